/*
 * DAO contract for broker_table: list all brokers, delete every row, insert one broker; Companion
 * holds only its own INSTANCE.
 */
package callevex.mobile.data.source.local;

import callevex.model.BrokerInfo;

import java.util.List;

public interface BrokerDao {

    List<BrokerInfo> getAllBrokers();

    void clearBrokers();

    void insertBroker(BrokerInfo broker);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
