/*
 * Assigns the given presenter straight to the fragment's presenter field, replacing any earlier
 * value.
 */
package callevex.stocksearch.view;

public final class StockSearchFragmentInjector {
  public static void injectPresenter(StockSearchFragment instance, StockSearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
