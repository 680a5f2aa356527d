/*
 * Puts a view model into OtpActivity's public field, which getViewModel needs to be set.
 */
package callevex.mobile.views.otp;

public final class OtpViewModelBinder {
   public static void setViewModel(OtpActivity activity, OtpViewModel viewModel) {
      activity.viewModel = viewModel;
   }
}
