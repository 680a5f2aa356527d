/*
 * Turns a View click into a Callback call that also passes the list position fixed when the
 * listener was created.
 */
package callevex.listeners;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    final int position;
    final Callback callback;

    public interface Callback {
        void onItemClick(int position, View view);
    }

    public ItemClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.callback.onItemClick(this.position, v);
    }
}
