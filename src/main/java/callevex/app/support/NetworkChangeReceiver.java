/*
 * Forwards each received broadcast's context and intent to one optional listener; with no listener
 * set, broadcasts are dropped. Which broadcasts arrive depends on how the receiver is registered.
 */
package callevex.app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives broadcasts and notifies a callback.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
    public interface Listener {
        void onConnectivityChanged(Context context, Intent intent);
    }

    private Listener listener;

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (listener != null) listener.onConnectivityChanged(context, intent);
    }
}
