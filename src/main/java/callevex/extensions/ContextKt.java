package callevex.extensions;

import android.content.Context;

import androidx.core.content.ContextCompat;

@SuppressWarnings("unused")
public final class ContextKt {
   /**
    * Pass a color resource id, not a color int; the lookup goes through ContextCompat with this
    * context.
    */
   @SuppressWarnings("unused")
   public static final int resColor(Context context, int colorRes) {
      return ContextCompat.getColor(context, colorRes);
   }
}
