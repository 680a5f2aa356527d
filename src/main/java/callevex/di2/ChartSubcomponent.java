package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.stocks.search.StocksFragment;

public interface ChartSubcomponent extends AndroidInjector<StocksFragment> {
   interface Factory extends AndroidInjector.Factory<StocksFragment> {
   }
}
