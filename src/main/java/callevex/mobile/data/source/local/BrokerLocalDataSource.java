/*
 * Adapts BrokerDao to the asynchronous BrokerSource interface: every DAO call runs on the disk I/O
 * executor so database work stays off the main thread, and only getBrokers reports back, posting
 * its result through the main-thread executor.
 */
package callevex.mobile.data.source.local;

import callevex.data.callbacks.BrokerSource;
import callevex.model.BrokerInfo;
import callevex.app.support.AppExecutors;

import java.util.List;

public final class BrokerLocalDataSource implements BrokerSource {

    private AppExecutors appExecutors;
    private BrokerDao brokerDao;

    public BrokerLocalDataSource(AppExecutors mAppExecutors, BrokerDao mBrokerDao) {
        this.appExecutors = mAppExecutors;
        this.brokerDao = mBrokerDao;
    }

    @Override
    public void getBrokers(final BrokersCallback callback) {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                final List<BrokerInfo> list = brokerDao.getAllBrokers();
                appExecutors.getMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // An empty table is reported as an error rather than as an empty list, so
                        // callers never receive onBrokers with no items.
                        if (!list.isEmpty()) {
                            callback.onBrokers(list);
                        } else {
                            callback.onError("System Error", "Unable to load brokers list");
                        }
                    }
                });
            }
        };

        appExecutors.getDiskIO().execute(action);
    }

    @Override
    public void clearBrokers() {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                brokerDao.clearBrokers();
            }
        };

        // Fire-and-forget: no callback signals completion or failure of the delete.
        appExecutors.getDiskIO().execute(action);
    }

    @Override
    public void saveBroker(BrokerInfo broker) {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                // As with clearBrokers, the outcome of the insert is not reported to the caller.
                brokerDao.insertBroker(broker);
            }
        };

        appExecutors.getDiskIO().execute(action);
    }
}
