/*
 * Sets the fragment's mMarginStockGuidePresenter field directly, for the fragment factory to call
 * after construction.
 */
package callevex.marginguide.view;

public final class MarginStockGuideFragmentInjector {
    public static void injectPresenter(MarginStockGuideFragment fragment, MarginPresenter presenter) {
        fragment.mMarginStockGuidePresenter = presenter;
    }
}
