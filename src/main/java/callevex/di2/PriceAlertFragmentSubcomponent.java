/*
 * Declares an injector for PriceAlertFragment along with the factory interface used to create it.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.orders.PriceAlertFragment;

public interface PriceAlertFragmentSubcomponent extends AndroidInjector<PriceAlertFragment> {
   interface Factory extends AndroidInjector.Factory<PriceAlertFragment> {
   }
}
