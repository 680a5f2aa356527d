/*
 * String helpers for numeric text. Commas are stripped before matching or parsing, and isNumeric
 * and isExponential decide what may be parsed. The parsed double goes to
 * DoubleFormatKt.formatDouble for display.
 */
package callevex.extensions;

public final class StringKt {
   // Applies the default arguments selected by the mask.
   public static String toFixed$default(String value, Integer decimals, boolean force, int mask, Object marker) {
      // Bit 1 stands for an omitted decimals and bit 2 for an omitted force.
      if ((mask & 1) != 0) {
         decimals = null;
      }

      if ((mask & 2) != 0) {
         force = false;
      }

      return toFixed(value, decimals, force);
   }

   @SuppressWarnings("unused")
   public static final String toTimeoutMessage(String message) {
      return message.contains("timeout") ? "Request Timed Out. Please check your Internet connection." : (message.contains("failed to connect") ? "Failed to connect to server. Please check your Internet connection." : message);
   }

   @SuppressWarnings("unused")
   public static final double toCalculable(String value) {
      return value.length() > 0 && isNumeric(value) ? Double.parseDouble(removeCommas(value)) : 0.0D;
   }

   @SuppressWarnings("unused")
   public static final String toFixed(String value, Integer decimals, boolean force) {
      // force skips the numeric checks, so text that Double.parseDouble rejects throws
      // NumberFormatException; other non-numeric text comes back unchanged.
      return value.length() > 0 && (force || isNumeric(value) || isExponential(value)) ? DoubleFormatKt.formatDouble(Double.parseDouble(removeCommas(value)), decimals) : value;
   }

   @SuppressWarnings("unused")
   public static final double toNumber(String value) {
      if (value.length() > 0) {
         if (".".equals(value)) {
            return 0.0D;
         } else {
            // Commas are not removed here, so 1,000 makes parseDouble throw.
            return Double.parseDouble(value);
         }
      } else {
         return 0.0D;
      }
   }

   @SuppressWarnings("unused")
   public static final String removeCommas(String value) {
      return value.replace(",", "");
   }

   public static final boolean isNumeric(String value) {
      // Accepts an optional leading minus, digits, and an optional fraction with at least one
      // digit: 1,234.5 passes, while .5 and +5 do not.
      return removeCommas(value).matches("-?\\d+(\\.\\d+)?");
   }

   public static final boolean isExponential(String value) {
      return removeCommas(value).contains("E") || removeCommas(value).contains("e");
   }
}
