package callevex.stocks.search;

import callevex.stockdetail.StockInfoFragment;

/**
 * Declares no members; its Builder adds none either.
 */
public interface StockInfoFragmentSubcomponent extends dagger.android.AndroidInjector<StockInfoFragment> {

    interface Builder extends dagger.android.AndroidInjector.Factory<StockInfoFragment> {
    }
}
