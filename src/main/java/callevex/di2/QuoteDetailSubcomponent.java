package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.stocksearch.view.StockSearchFragment;

public interface QuoteDetailSubcomponent extends AndroidInjector<StockSearchFragment> {
    interface Factory extends AndroidInjector.Factory<StockSearchFragment> {
    }
}
