/*
 * Serves stock lists and membership checks from an in-memory map keyed by secCode, backed by a
 * local and a remote source. getStocks returns the map when it is present and fresh. Otherwise it
 * loads from the local source, or from the remote source on a local error or after invalidate, and
 * a remote result also rewrites the local source. checkStock answers from the map once it exists
 * and asks the local source only before that. saveStock and clearStocks write through to both the
 * local source and the map.
 */
package callevex.data.remote.factory

import android.util.Log
import callevex.data.callbacks.StockSource
import callevex.model.StockInfo

class StockRepository(mRemoteDataSource: StockSource,
                      mLocalDataSource: StockSource) : StockSource {

    /**
     * Forwards the local source's answer unchanged to the caller's callback.
     */
    class StockCheckCallback(private val callback: StockSource.BooleanCallback) : StockSource.BooleanCallback {
        override fun onResult(result: Boolean) {
            callback.onResult(result)
        }
    }

    private var remoteDataSource: StockSource = mRemoteDataSource

    private var localDataSource: StockSource = mLocalDataSource

    private var stocks: LinkedHashMap<String, StockInfo>? = null

    /**
     * Set only by invalidate and cleared only by replaceCachedStocks, so after a failed remote
     * fetch the next getStocks tries the remote source again.
     */
    private var stale: Boolean = false

    private fun fetchStocksFromRemote(callback: StockSource.StocksCallback) {
        remoteDataSource.getStocks(object : StockSource.StocksCallback {
            override fun onError(title: String, message: String) {
                callback.onError(title, message)
            }

            override fun onStocks(stockList: List<StockInfo>) {

                Log.d("STOOOOOOOOOCKS", "stockList " + stockList.size)

                replaceCachedStocks(stockList)
                replaceLocalStocks(stockList)

                // Returns the map's values, so stocks sharing a secCode collapse to the last one
                // received, placed where the first appeared.
                callback.onStocks(stocks!!.values.toList())
            }
        })
    }

    private fun replaceCachedStocks(list: List<StockInfo>) {
        if (stocks == null) {
            stocks = LinkedHashMap()
        }
        stocks?.clear()
        for (stock in list) {
            // Map keys are case sensitive, so codes differing only in case are stored as separate
            // entries even though checkStock treats them as equal.
            stocks?.put(stock.secCode, stock)
        }
        stale = false
    }

    private fun replaceLocalStocks(list: List<StockInfo>) {
        localDataSource.clearStocks()
        for (stock in list) {
            localDataSource.saveStock(stock)
        }
    }

    override fun saveStock(stock: StockInfo) {
        localDataSource.saveStock(stock)
        if (stocks == null) {
            stocks = LinkedHashMap()
        }
        stocks?.put(stock.secCode, stock)
    }

    override fun checkStock(secCode: String, callback: StockSource.BooleanCallback) {
        // Once the cache exists, membership is answered only from it, even when it is empty after
        // clearStocks. The local source is then never asked.
        if (stocks != null){

            var found = false

            // found is overwritten on each pass, but the loop stops at the first match, so the
            // result is true exactly when some cached code matches. An empty cache gives false.
            for (stock in stocks!!.values.toList()){
                // The match ignores case, so "abc" matches "ABC".
                found = stock.secCode.equals(secCode,true)
                if (found) { break }
            }
            callback.onResult(found)
            return
        }
        // The local source is asked only before the first cache fill, saveStock or clearStocks.
        localDataSource.checkStock(secCode, StockCheckCallback(callback))
    }

    override fun getStocks(callback: StockSource.StocksCallback) {
        dagger.internal.Preconditions.checkNotNull(callback)

        if (stocks != null && !stale) {
            callback.onStocks(stocks!!.values.toList())
            return
        }
        if (stale) {
            fetchStocksFromRemote(callback)
        } else {
            localDataSource.getStocks(object : StockSource.StocksCallback {
                override fun onError(title: String, message: String) {
                    // A local error, whatever its title and message, is not passed to the caller
                    // and is replaced by a remote attempt.
                    fetchStocksFromRemote(callback)
                }

                override fun onStocks(stockList: List<StockInfo>) {
                    replaceCachedStocks(stockList)
                    // Passes on the local list as received, while the map keeps only one stock per
                    // secCode.
                    callback.onStocks(stockList)
                }
            })
        }
    }

    override fun clearStocks() {
        localDataSource.clearStocks()
        // An empty map here makes later getStocks calls return an empty list and checkStock answer
        // false until invalidate triggers a remote reload.
        if (stocks == null){
            stocks = LinkedHashMap()
        }
        stocks?.clear()
    }

    /**
     * Forces the next getStocks to go to the remote source even when a cache exists.
     */
    fun invalidate() {
        stale = true
    }
}
