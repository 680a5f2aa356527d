/*
 * Member injection: writes the presenter straight into the fragment's field.
 */
package callevex.orders;

public final class PriceAlertFragmentInjector {
  public static void injectPresenter(PriceAlertFragment instance, PriceAlertPresenter presenter) {
    instance.mPriceAlertPresenter = presenter;
  }
}
