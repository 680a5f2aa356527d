package callevex.stocks.search;

import callevex.broker.BrokerFragment;

/**
 * Declares no members; its Builder adds none either.
 */
public interface BrokerFragmentSubcomponent extends g.b.b<BrokerFragment> {

    interface Builder extends g.b.b.a<BrokerFragment> {
    }
}
