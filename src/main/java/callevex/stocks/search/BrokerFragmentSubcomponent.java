package callevex.stocks.search;

import callevex.broker.BrokerFragment;

/**
 * Declares no members; its Factory adds none either.
 */
public interface BrokerFragmentSubcomponent extends dagger.android.AndroidInjector<BrokerFragment> {

    interface Factory extends dagger.android.AndroidInjector.Factory<BrokerFragment> {
    }
}
