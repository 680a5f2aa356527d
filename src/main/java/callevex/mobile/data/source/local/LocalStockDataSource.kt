/*
 * Implements StockSource on top of stockDao by wrapping each DAO call in a Runnable that runs on
 * appExecutors.diskIO. The read methods, checkStock and getStocks, then switch to
 * appExecutors.mainThread to hand their results to the callback. The write methods, saveStock and
 * clearStocks, report nothing back, so callers get no signal when they finish.
 */
package callevex.mobile.data.source.local

import callevex.app.support.AppExecutors
import callevex.data.callbacks.StockSource
import callevex.model.StockInfo

class LocalStockDataSource(private val appExecutors: AppExecutors, private val stockDao: StockDao) : StockSource {
    override fun saveStock(stock: StockInfo) {
        val addTask = Runnable {
            stockDao.insertStock(stock)
        }
        appExecutors.diskIO.execute(addTask)
    }

    // Reports on the main thread whether a stock with the given code is stored
    override fun checkStock(secCode: String, callback: StockSource.BooleanCallback) {
        val loadTask = Runnable {
            // The code is upper-cased before the lookup, so "abc" and "ABC" query the same row.
            val stock = stockDao.getStock(secCode.toUpperCase())
            appExecutors.mainThread.execute {
                callback.onResult(stock != null)
            }
        }
        appExecutors.diskIO.execute(loadTask)
    }

    override fun getStocks(callback: StockSource.StocksCallback) {
        val loadAllTask = Runnable {
            val list = stockDao.getAllStocks()
            appExecutors.mainThread.execute {
                // An empty list is reported through onError rather than as an empty result.
                if (list.isNotEmpty())
                    callback.onStocks(list)
                else
                    callback.onError("System Error", "Unable to load stock list")
            }
        }
        appExecutors.diskIO.execute(loadAllTask)
    }

    override fun clearStocks() {
        val refreshTask = Runnable {
            stockDao.clearStocks()
        }
        appExecutors.diskIO.execute(refreshTask)
    }

}
