/*
 * Serves broker lists from an in-memory map keyed by brokerId, falling back to a local source and
 * then a remote source. getBrokers uses the map unless it is missing or stale. The local path
 * fills only the map, while a remote result replaces both the map and the local source. invalidate
 * forces the remote path, and saveBroker and clearBrokers write through to the local source and
 * the map.
 */
package callevex.data.remote.factory

import android.util.Log
import callevex.data.callbacks.BrokerSource
import callevex.model.BrokerInfo

class BrokerRepository(mRemoteDataSource: BrokerSource,
                       mLocalDataSource: BrokerSource) : BrokerSource {

    private var remoteDataSource: BrokerSource = mRemoteDataSource

    private var localDataSource: BrokerSource = mLocalDataSource

    /**
     * Null means nothing has been loaded yet. Any non-null map, even an empty one, is served as
     * the answer.
     */
    private var brokers: LinkedHashMap<String, BrokerInfo>? = null

    private var stale = false

    override fun getBrokers(callback: BrokerSource.BrokersCallback) {
        dagger.internal.Preconditions.checkNotNull(callback)

        // After clearBrokers the cache is empty but not null, so callers get an empty list here until
        // invalidate is called.
        if (brokers != null && !stale) {
            callback.onBrokers(brokers!!.values.toList())
            return
        }
        if (stale) {
            fetchBrokersFromRemote(callback)
        } else {
            localDataSource.getBrokers(object : BrokerSource.BrokersCallback {
                override fun onBrokers(brokerList: List<BrokerInfo>) {
                    replaceCachedBrokers(brokerList)
                    // Hands on the local list itself rather than the map's values, so two entries
                    // sharing a brokerId come back twice here but only once from the remote path.
                    callback.onBrokers(brokerList)
                }

                override fun onError(title: String, message: String) {
                    fetchBrokersFromRemote(callback)
                }
            })
        }
    }

    private fun fetchBrokersFromRemote(callback: BrokerSource.BrokersCallback) {
        remoteDataSource.getBrokers(object : BrokerSource.BrokersCallback {
            override fun onBrokers(brokerList: List<BrokerInfo>) {

                Log.d("STOOOOOOOOOCKS", "brokerList " + brokerList.size)

                replaceCachedBrokers(brokerList)
                replaceLocalBrokers(brokerList)

                // Answers from the map, so brokers sharing a brokerId collapse to the last one
                // received, placed where the first one appeared.
                callback.onBrokers(brokers!!.values.toList())
            }

            override fun onError(title: String, message: String) {
                // The stale flag is left as it was on failure, so a stale repository tries the
                // remote source again on the next getBrokers.
                callback.onError(title, message)
            }
        })
    }

    private fun replaceCachedBrokers(list: List<BrokerInfo>) {
        if (brokers == null) {
            brokers = LinkedHashMap()
        }
        brokers?.clear()
        for (broker in list) {
            brokers?.put(broker.brokerId, broker)
        }
        // This is the only place the flag is cleared, so only a successful load makes a stale
        // repository fresh again.
        stale = false
    }

    private fun replaceLocalBrokers(list: List<BrokerInfo>) {
        localDataSource.clearBrokers()
        for (broker in list) {
            localDataSource.saveBroker(broker)
        }
    }

    override fun clearBrokers() {
        localDataSource.clearBrokers()
        if (brokers == null){
            brokers = LinkedHashMap()
        }
        brokers?.clear()
    }

    override fun saveBroker(broker: BrokerInfo) {
        localDataSource.saveBroker(broker)

        if (brokers == null){ brokers = LinkedHashMap() }
        // A broker with a brokerId already in the map replaces that entry and keeps its position.
        brokers?.put(broker.brokerId,broker)
    }

    /**
     * The next getBrokers skips both the cache and the local source and goes to the remote
     * source.
     */
    fun invalidate() {
        stale = true
    }
}
