package callevex.extensions;

import android.content.Context;

import support.core.content.ContextColors;

@SuppressWarnings("unused")
public final class ContextKt {
   /**
    * Pass a color resource id, not a color int; the lookup goes through ContextColors with this
    * context.
    */
   @SuppressWarnings("unused")
   public static final int resColor(Context context, int colorRes) {
      return ContextColors.getColor(context, colorRes);
   }
}
