/*
 * Assigns the fragment's two public dependency fields directly. StocksFragmentFactory calls both
 * methods right after creating each fragment.
 */
package callevex.stocks.search;

import callevex.util.GuidelineTransition;

public final class StocksFragmentInjector {

    public static void injectPresenter(StocksFragment instance, SearchPresenter presenter) {
        instance.mStocksPresenter = presenter;
    }

    public static void injectConstraintSetHelper(StocksFragment instance, GuidelineTransition
            constraintSetHelper) {
        instance.mConstraintSetHelper = constraintSetHelper;
    }
}
