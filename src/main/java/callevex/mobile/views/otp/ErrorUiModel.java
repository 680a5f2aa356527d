/*
 * Holds an error code and a message, which must not be null, for the inline error on the OTP
 * screen. OtpActivity reads it in showErrorMessage. There, code -1 means the message is shown as
 * it is, any other code counts down the retries, and 909 also opens a dialog. Equality and hashing
 * use both fields.
 */
package callevex.mobile.views.otp;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorUiModel {
   private final int errorCode;
   private final String message;

   public ErrorUiModel(int errorCode, String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      this.errorCode = errorCode;
      this.message = message;
   }

   public final int getErrorCode() {
      return this.errorCode;
   }

   public final String getMessage() {
      return this.message;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ErrorUiModel) {
            ErrorUiModel model = (ErrorUiModel)other;
            if (this.errorCode == model.errorCode && Intrinsics.areEqual(this.message, model.message)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      int code = this.errorCode;
      String msg = this.message;
      int messageHash = 0;
      if (msg != null) {
         messageHash = msg.hashCode();
      }

      // Combines the two hashes with multiplier 31. For example, code 2 with a message hashing to
      // 5 gives 2*31+5 = 67.
      return code * 31 + messageHash;
   }

   @Override
   public String toString() {
      return "ErrorUiModel(errorCode=" + this.errorCode + ", message=" + this.message + ")";
   }

}
