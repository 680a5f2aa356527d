/*
 * Assigns a presenter straight to a TradeFragment's presenter field; TradeFragmentFactory.get()
 * calls it after construction.
 */
package callevex.trade;

public final class TradeFragmentInjector {

  public static void injectPresenter(TradeFragment instance, TradePresenter presenter) {
    instance.presenter = presenter;
  }
}
