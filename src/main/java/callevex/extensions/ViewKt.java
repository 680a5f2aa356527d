/*
 * Shorthands for the three View visibility states; hide keeps the view's layout space, while gone
 * releases it.
 */
package callevex.extensions;

import android.view.View;

public final class ViewKt {
   @SuppressWarnings("unused")
   public static final void show(View view) {
      view.setVisibility(View.VISIBLE);
   }

   @SuppressWarnings("unused")
   public static final void hide(View view) {
      view.setVisibility(View.INVISIBLE);
   }

   @SuppressWarnings("unused")
   public static final void gone(View view) {
      view.setVisibility(View.GONE);
   }
}
