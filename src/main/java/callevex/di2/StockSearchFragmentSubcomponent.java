/*
 * Dagger AndroidInjector for StockSearchFragment; its Factory creates an injector bound to one
 * fragment instance.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.stocksearch.view.StockSearchFragment;

public interface StockSearchFragmentSubcomponent extends AndroidInjector<StockSearchFragment> {
    interface Factory extends AndroidInjector.Factory<StockSearchFragment> {
    }
}
