/*
 * Serves a user's watchlist quotes from an in-memory map keyed by secCode, backed by a local and a
 * remote source, and starts stale so the first load is remote. A remote load rewrites the map and
 * the local source, and on the way sets each quote's index and isUpdated flag from its price
 * alerts. Adding or deleting a code is forwarded to both sources and marks the snapshot stale.
 * Single-item lookups and quote fetches each go straight to one source without touching the map.
 */
package callevex.data.remote.factory

import callevex.data.callbacks.WatchlistSource
import callevex.model.StockQuote

class WatchlistRepository(mRemoteDataSource: WatchlistSource,
                          mLocalDataSource: WatchlistSource) : WatchlistSource {

    private val remoteDataSource: WatchlistSource = mRemoteDataSource

    private val localDataSource: WatchlistSource = mLocalDataSource

    /**
     * Null until the first successful load. After that it is non-null, even when empty, and can be
     * served directly.
     */
    private var watchlists: LinkedHashMap<String, StockQuote>? = null

    /**
     * Starts stale, so the first getWatchlist always goes to the remote source.
     */
    private var stale: Boolean = true

    /**
     * On success the caller gets the map's values, with duplicate codes collapsed. On failure the
     * error passes through and stale keeps its value.
     */
    private fun fetchWatchlistsFromRemote(username: String, sessionID: String, callback: WatchlistSource.QuoteCallback) {
        remoteDataSource.getWatchlist(username, sessionID, object : WatchlistSource.QuoteCallback {

            override fun onQuotes(watchlist: List<StockQuote>) {

                replaceCachedWatchlists(watchlist)
                replaceLocalWatchlists(watchlist)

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
        // The local source is cleared before any quote is saved to it.
        localDataSource.clearWatchlist()
        for (quote in list) {
            // index becomes the number of price alerts on the quote, so a quote with 3 alerts gets
            // index 3.
            quote.index = quote.priceAlertList.priceAlerts.size
            // flag the quote when any of its price alerts has been hit
            for (alert in quote.priceAlertList.priceAlerts.map { it.isHitStatus }){
                if (alert){
                    // The loop keeps running after a hit, and isUpdated is only ever set to true
                    // here, so a quote already flagged stays flagged.
                    quote.isUpdated = true
                }
            }
            localDataSource.saveWatchlistItem(quote)
        }
    }

    override fun clearWatchlist() {}

    override fun addToWatchlist(username: String, secCode: String, sessionID: String, callback: WatchlistSource.AddCallback) {
        dagger.internal.Preconditions.checkNotNull(callback)
        // The same callback is handed to both sources, remote first, and stale is raised without
        // waiting for either of them to answer.
        remoteDataSource.addToWatchlist(username, secCode, sessionID, callback)
        localDataSource.addToWatchlist(username, secCode, sessionID, callback)
        // An added code marks the snapshot stale, so the next getWatchlist reloads from the
        // remote source.
        stale = true
    }

    override fun deleteFromWatchlist(username: String, secCode: String, sessionID: String, callback: WatchlistSource.DeleteCallback) {
        dagger.internal.Preconditions.checkNotNull(callback)
        remoteDataSource.deleteFromWatchlist(username, secCode, sessionID, callback)
        localDataSource.deleteFromWatchlist(username, secCode, sessionID, callback)
        // As with adding, stale is raised right away, whatever either source reports.
        stale = true
    }

    override fun getWatchlistItem(secCode: String, callback: (StockQuote) -> Unit) {
        dagger.internal.Preconditions.checkNotNull(callback)
        // getWatchlistItem is local only. fetchQuotes below is remote only and bypasses the cache.
        localDataSource.getWatchlistItem(secCode, callback)
    }

    override fun fetchQuotes(secCodes: List<String>, callback: WatchlistSource.QuoteListCallback) {
        dagger.internal.Preconditions.checkNotNull(callback)
        remoteDataSource.fetchQuotes(secCodes, callback)
    }

    override fun getWatchlist(username: String, sessionID: String, watchlistCallback: WatchlistSource.QuoteCallback) {
        dagger.internal.Preconditions.checkNotNull(watchlistCallback)

        if (watchlists != null && !stale) {
            watchlistCallback.onQuotes(watchlists!!.values.toList())
            return
        }
        if (stale) {
            fetchWatchlistsFromRemote(username, sessionID, watchlistCallback)
        } else {
            localDataSource.getWatchlist(username, sessionID, object : WatchlistSource.QuoteCallback {
                override fun onQuotes(watchlist: List<StockQuote>) {
                    // An empty local list counts as a miss and falls through to the remote source.
                    // An empty remote result, by contrast, is cached as an empty map and served
                    // from then on.
                    if (watchlist.isNotEmpty()) {
                        replaceCachedWatchlists(watchlist)
                        watchlistCallback.onQuotes(watchlist)
                    } else {
                        fetchWatchlistsFromRemote(username, sessionID, watchlistCallback)
                    }
                }

                override fun onError(title: String, message: String) {
                    // Local errors never reach the caller; only an error from the remote source
                    // does.
                    fetchWatchlistsFromRemote(username, sessionID, watchlistCallback)
                }


            })
        }
    }

    override fun saveWatchlistItem(watchlist: StockQuote) {}

    /**
     * Has the same effect as an add or delete: the next getWatchlist skips both the map and the
     * local source.
     */
    fun invalidate() {
        stale = true
    }
}
