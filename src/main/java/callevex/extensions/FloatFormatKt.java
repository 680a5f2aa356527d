/*
 * Float counterparts of the number formatting, plus a dip-to-pixel conversion. formatFloat picks
 * one of a few fixed DecimalFormat patterns instead of building one. formatFloat$default fills in
 * an omitted decimals argument before it delegates.
 */
package callevex.extensions;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.text.DecimalFormat;

@SuppressWarnings("unused")
public final class FloatFormatKt {
   // Applies the default argument selected by the mask.
   public static String formatFloat$default(float value, Integer decimals, int mask, Object marker) {
      // Bit 1 of the mask means decimals was omitted, so it becomes null and the size of value
      // decides the count.
      if ((mask & 1) != 0) {
         decimals = null;
      }

      return formatFloat(value, decimals);
   }

   @SuppressWarnings("unused")
   public static final String formatFloat(float value, Integer decimals) {
      // NaN yields empty text; there is no special case for zero.
      if (Float.isNaN(value)) {
         return "";
      } else {
         int digits;
         if (decimals != null) {
            digits = decimals;
         } else if (Math.abs(value) <= 0.5F) {
            digits = 4;
         } else {
            digits = 2;
         }

         // Only 0 and 4 get their own patterns. Any other count, including 3 or -1, formats with
         // two decimals, so decimals 3 turns 1.2345 into 1.23.
         if (digits != 0) {
            String formatted;
            if (digits != 2) {
               if (digits != 4) {
                  formatted = (new DecimalFormat("#,##0.00")).format(value);
               } else {
                  formatted = (new DecimalFormat("#,##0.0000")).format(value);
               }
            } else {
               formatted = (new DecimalFormat("#,##0.00")).format(value);
            }

            return formatted;
         } else {
            return (new DecimalFormat("#,##0")).format(value);
         }
      }
   }

   /**
    * The unit is dip, so the result scales by display density: 10 at density 2.0 gives 20 pixels.
    */
   @SuppressWarnings("unused")
   public static final float dpToPx(float value, Context context) {
      Resources resources = context.getResources();
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics());
   }
}
