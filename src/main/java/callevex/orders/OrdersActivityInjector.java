package callevex.orders;

public final class OrdersActivityInjector {
  /**
   * Writes the fragment's presenter field directly, so that field cannot be private.
   */
  public static void setViewModel(PriceAlertFragment instance, PriceAlertPresenter viewModel) {
    instance.mPriceAlertPresenter = viewModel;
  }
}
