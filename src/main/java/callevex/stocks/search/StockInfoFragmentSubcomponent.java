package callevex.stocks.search;

import callevex.stockdetail.StockInfoFragment;

/**
 * Declares no members; its Factory adds none either.
 */
public interface StockInfoFragmentSubcomponent extends dagger.android.AndroidInjector<StockInfoFragment> {

    interface Factory extends dagger.android.AndroidInjector.Factory<StockInfoFragment> {
    }
}
