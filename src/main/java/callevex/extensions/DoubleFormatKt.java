/*
 * Formats a double as grouped text with a chosen or derived number of decimals, through a
 * DecimalFormat pattern built on each call.
 */
package callevex.extensions;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressWarnings("unused")
public final class DoubleFormatKt {
   @SuppressWarnings("unused")
   public static final String formatDouble(double value, Integer decimals) {
      if (Double.isNaN(value)) {
         return "";
      } else if (decimals != null && decimals == -1 && value == 0.0D) {
         return "";
      } else {
         BigDecimal bigDecimal = BigDecimal.valueOf(value);
         int digits;
         if (decimals != null) {
            digits = decimals;
         } else if (bigDecimal.abs().compareTo(BigDecimal.valueOf(0.5D)) <= 0) {
            digits = 4;
         } else {
            digits = 2;
         }

         String pattern = "#,##0";
         // A zero or negative count, such as -1 with a nonzero value, leaves the integer pattern.
         if (digits > 0) {
            pattern = "#,##0" + '.';
         }

         int i = 0;

         for(int count = digits; i < count; ++i) {
            pattern = pattern + '0';
         }

         return (new DecimalFormat(pattern)).format(bigDecimal);
      }
   }
}
