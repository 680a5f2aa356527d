/*
 * Dagger AndroidInjector for StocksFragment; its Factory creates an injector bound to one fragment
 * instance.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.stocks.search.StocksFragment;

public interface StocksFragmentSubcomponent extends AndroidInjector<StocksFragment> {
   interface Factory extends AndroidInjector.Factory<StocksFragment> {
   }
}
