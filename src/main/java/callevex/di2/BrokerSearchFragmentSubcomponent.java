/*
 * Declares the injector type for BrokerSearchFragment and the factory type that creates such
 * injectors.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.brokers.BrokerSearchFragment;

public interface BrokerSearchFragmentSubcomponent extends AndroidInjector<BrokerSearchFragment> {
    interface Factory extends AndroidInjector.Factory<BrokerSearchFragment> {
    }
}
