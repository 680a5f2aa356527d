package callevex.data.remote.factory

import callevex.data.callbacks.QuoteApi
import callevex.model.StockQuote

class WatchlistRepository(mRemoteDataSource: QuoteApi,
                          mLocalDataSource: QuoteApi) : QuoteApi {

    private val remoteDataSource: QuoteApi = mRemoteDataSource

    private val localDataSource: QuoteApi = mLocalDataSource

    private var watchlists: LinkedHashMap<String, StockQuote>? = null

    /**
     * Starts stale, so the first fetchSnapshot always goes to the remote source.
     */
    private var stale: Boolean = true

    private fun fetchWatchlistsFromRemote(username: String, sessionID: String, callback: QuoteApi.QuoteCallback) {
        remoteDataSource.fetchSnapshot(username, sessionID, object : QuoteApi.QuoteCallback {

            override fun onQuotes(watchlist: List<StockQuote>) {

                replaceCachedWatchlists(watchlist)
                replaceLocalWatchlists(watchlist)

                // The local source is updated before the caller is answered, so the caller gets
                // the deduplicated cache.
                callback.onQuotes(watchlists!!.values.toList())
            }

            override fun onError(title: String, message: String) {
                callback.onError(title,message)
            }
        })
    }

    private fun replaceCachedWatchlists(list: List<StockQuote>) {
        if (watchlists == null) {
            watchlists = LinkedHashMap()
        }
        watchlists?.clear()
        for (stock in list) {
            watchlists?.put(stock.secCode, stock)
        }
        stale = false
    }

    private fun replaceLocalWatchlists(list: List<StockQuote>) {
        // The local source is connected before any quote is published to it.
        localDataSource.connect()
        for (quote in list) {
            // index becomes the alert count; for example, three alerts gives index 3.
            quote.index = quote.priceAlertList.priceAlerts.size
            // flag the quote when any of its price alerts has been hit
            for (alert in quote.priceAlertList.priceAlerts.map { it.isHitStatus }){
                if (alert){
                    quote.isUpdated = true
                }
            }
            localDataSource.publishQuote(quote)
        }
    }

    override fun connect() {}

    override fun subscribeQuotes(username: String, secCode: String, sessionID: String, callback: QuoteApi.SubscriptionCallback) {
        dagger.internal.Preconditions.checkNotNull(callback)
        remoteDataSource.subscribeQuotes(username, secCode, sessionID, callback)
        localDataSource.subscribeQuotes(username, secCode, sessionID, callback)
        // A new subscription marks the snapshot stale, so the next fetchSnapshot reloads from the
        // remote source.
        stale = true
    }

    override fun subscribeDepth(username: String, secCode: String, sessionID: String, callback: QuoteApi.StreamCallback) {
        dagger.internal.Preconditions.checkNotNull(callback)
        remoteDataSource.subscribeDepth(username, secCode, sessionID, callback)
        localDataSource.subscribeDepth(username, secCode, sessionID, callback)
        stale = true
    }

    override fun observeQuote(secCode: String, callback: (StockQuote) -> Unit) {
        dagger.internal.Preconditions.checkNotNull(callback)
        // Observation is local only. fetchQuotes below is remote only and bypasses the cache.
        localDataSource.observeQuote(secCode, callback)
    }

    override fun fetchQuotes(secCodes: List<String>, callback: QuoteApi.QuoteListCallback) {
        dagger.internal.Preconditions.checkNotNull(callback)
        remoteDataSource.fetchQuotes(secCodes, callback)
    }

    override fun fetchSnapshot(username: String, sessionID: String, watchlistCallback: QuoteApi.QuoteCallback) {
        dagger.internal.Preconditions.checkNotNull(watchlistCallback)

        if (watchlists != null && !stale) {
            watchlistCallback.onQuotes(watchlists!!.values.toList())
            return
        }
        if (stale) {
            fetchWatchlistsFromRemote(username, sessionID, watchlistCallback)
        } else {
            localDataSource.fetchSnapshot(username, sessionID, object : QuoteApi.QuoteCallback {
                override fun onQuotes(watchlist: List<StockQuote>) {
                    // An empty local snapshot counts as missing and falls back to the remote
                    // source.
                    if (watchlist.isNotEmpty()) {
                        replaceCachedWatchlists(watchlist)
                        watchlistCallback.onQuotes(watchlist)
                    } else {
                        fetchWatchlistsFromRemote(username, sessionID, watchlistCallback)
                    }
                }

                override fun onError(title: String, message: String) {
                    // Local errors are not reported; only remote errors reach the caller.
                    fetchWatchlistsFromRemote(username, sessionID, watchlistCallback)
                }


            })
        }
    }

    override fun publishQuote(watchlist: StockQuote) {}

    fun invalidate() {
        stale = true
    }
}
