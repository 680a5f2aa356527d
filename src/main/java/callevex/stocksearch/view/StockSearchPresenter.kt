/*
 * Turns the search screen's events into repository calls and results for the view and the host
 * listener. Buy, sell and plain row clicks go straight to the listener with the code uppercased.
 * Watchlist adds take two passes: first a confirmation through the view, then, once confirmed, a
 * watchlist fetch that allows the add only while the list has fewer than 30 entries. Results come
 * back through callbacks and reach the view only while it is attached, because every view call
 * goes through the nullable reference that detachView clears.
 */
package callevex.stocksearch.view

import callevex.app.view.BaseFragment
import callevex.data.callbacks.StockSource
import callevex.data.callbacks.WatchlistSource
import callevex.data.remote.factory.StockRepository
import callevex.data.remote.factory.WatchlistRepository
import callevex.logging.Logger
import callevex.model.StockInfo
import callevex.model.StockQuote
import callevex.session.SessionManager

class StockSearchPresenter(private val stocksRepository: StockRepository,
                           private val logger: Logger,
                           private val session: SessionManager,
                           private val watchlistRepository: WatchlistRepository) {

    private var view: StockSearchView? = null
    private var resultListener: BaseFragment.ActionListener? = null

    fun setResultListener(resultListener: BaseFragment.ActionListener?) {
        this.resultListener = resultListener
    }

    fun onBuyClick(secCode: String) {
        // B marks a buy order; onSellClick sends S to the same listener method.
        resultListener?.onTradeOrder(secCode.toUpperCase(), "B")
    }

    /**
     * Callbacks that arrive after this still run, but their view calls are skipped.
     */
    fun detachView() {
        view = null
    }

    fun onRowClick(secCode: String) {
        // True only when the watchlist opened this search. Otherwise the row click
        // opens the stock through onError instead of offering the watchlist.
        val watchlistMode = view?.isWatchlistMode() as Boolean
        if (watchlistMode) {
            // isTab is true here, so a successful add closes the search instead of showing a
            // message.
            requestWatchlistAdd(secCode.toUpperCase(), true, false)
        } else {
            resultListener?.onStockSelected(secCode.toUpperCase())
        }
    }

    fun loadStocks(pullToRefresh: Boolean) {
        if (pullToRefresh) {
            // Drops the cached stocks so the fetch below returns fresh data.
            stocksRepository.invalidate()
        }
        stocksRepository.getStocks(object : StockSource.StocksCallback {
            override fun onError(title: String, message: String) {
                // Errors are only logged, and the view is not told about them.
                logger.logMessage(StockSearchPresenter::class.java, message)
            }

            override fun onStocks(stockList: MutableList<StockInfo>) {
                view?.showItems(stockList)
            }
        })
    }

    fun onSellClick(secCode: String) {
        resultListener?.onTradeOrder(secCode.toUpperCase(), "S")
    }

    fun attachView(instance: StockSearchView) {
        view = instance
    }

    // Without confirmation the view asks first; once confirmed, the watchlist size is checked before adding
    fun requestWatchlistAdd(secCode: String, isTab: Boolean, confirmed: Boolean) {
        if (!confirmed) {
            view?.confirmWatchlistAdd(secCode.toUpperCase(), isTab)
        } else {
            val currentUser = session.getCurrentUser()
            // With no logged-in user, nothing happens and no message is shown.
            if (currentUser != null) {
                watchlistRepository.getWatchlist(currentUser.username, currentUser.sessionId, object : WatchlistSource.QuoteCallback {
                    override fun onError(title: String, message: String) {
                        view?.showMessage(title, message)
                    }

                    override fun onQuotes(watchlist: List<StockQuote>) {
                        // A watchlist of 29 entries lets the add go ahead; 30 or more shows the
                        // limit message.
                        if (watchlist.size < 30) {
                            addToWatchlist(secCode.toUpperCase(), isTab)
                        } else {
                            view?.showMessage("Watchlist Error", "Watchlist limit exceeded!")
                        }
                    }
                })
            }
        }
    }

    private fun addToWatchlist(secCode: String, isTab: Boolean) {
        val currentUser = session.getCurrentUser()
        if (currentUser != null) {
            watchlistRepository.addToWatchlist(currentUser.username, secCode.toUpperCase(), currentUser.sessionId, object : WatchlistSource.AddCallback {
                override fun onError(title: String, message: String) {
                    // Shows the repository's message under a fixed Info title and ignores the
                    // title it passed.
                    view?.showMessage("Info", message)
                }

                override fun onAdded() {
                    // Clears cached watchlist data so the next snapshot includes the new code. A
                    // tab-driven add closes the search; otherwise the user gets a confirmation.
                    watchlistRepository.invalidate()
                    if (isTab) {
                        view?.closeSearch()
                    } else {
                        view?.showMessage("Info", "${secCode.toUpperCase()} added to Watchlist.")
                    }
                }
            })
        }
    }
}
