package callevex.stocks.search;

import callevex.broker.BrokerFragment;

/**
 * Declares no members; its Builder adds none either.
 */
public interface BrokerFragmentSubcomponent extends dagger.android.AndroidInjector<BrokerFragment> {

    interface Builder extends dagger.android.AndroidInjector.Factory<BrokerFragment> {
    }
}
