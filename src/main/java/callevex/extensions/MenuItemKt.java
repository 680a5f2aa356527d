package callevex.extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.core.graphics.drawable.DrawableCompat;

@SuppressWarnings("unused")
public final class MenuItemKt {
   /**
    * Items without an icon are left untouched. The color argument is a resource id, passed through
    * ContextKt.resColor.
    */
   @SuppressWarnings("unused")
   public static final void tintMenuItem(MenuItem menuItem, Context context, int colorRes) {
      Drawable icon = menuItem.getIcon();
      if (icon != null) {
         Drawable wrapped = DrawableCompat.wrap(icon);
         icon.mutate();
         DrawableCompat.setTint(wrapped, ContextKt.resColor(context, colorRes));
         menuItem.setIcon(wrapped);
      }

   }
}
