/*
 * MainPresenter drives the main screen from the session state, the navigator and a periodic market
 * poll. startSession subscribes to session.state, and each result either restores the selected tab
 * or, for stop-type errors, logs out through sessionDataSource and resets the screen to indices.
 * Each poll timeout runs a heartbeat, a market status refresh and a watchlist load. attachView
 * gives the navigator the view's fragment manager, and detachView stops polling and disposes the
 * subscription. Several methods cast session.state.value to SessionResult, so they need that state
 * to already hold one.
 */
package callevex.mobile.views.main

import androidx.fragment.app.FragmentManager
import callevex.abcap.mobile.R
import callevex.data.callbacks.StockSource
import callevex.data.callbacks.WatchlistSource
import callevex.data.callbacks.SessionApi
import callevex.data.callbacks.TradingApi
import callevex.data.remote.factory.SessionDataSourceImpl
import callevex.data.remote.factory.StockRepository
import callevex.data.remote.factory.TradeDataSourceImpl
import callevex.data.remote.factory.WatchlistRepository
import callevex.logging.Logger
import callevex.market.ExpiryListener
import callevex.market.MarketStatusPoller
import callevex.model.MarketStatus
import callevex.model.StockInfo
import callevex.model.StockQuote
import callevex.session.SessionError
import callevex.session.SessionManager
import callevex.session.SessionResult

class MainPresenter (
    mSession: SessionManager,
    mLogger: Logger,
    mMainNavigator: MainNavigator,
    mMarketStatusPoller: MarketStatusPoller,
    mSessionDataSource: SessionDataSourceImpl,
    mTradeDataSource: TradeDataSourceImpl,
    mWatchlistRepository: WatchlistRepository,
    mStocksRepository: StockRepository,
) : Navigator, MainPresenterContract
{
    private val session = mSession
    private val logger = mLogger
    private val mainNavigator = mMainNavigator
    private val marketStatusPoller = mMarketStatusPoller
    private val sessionDataSource = mSessionDataSource
    private val tradeDataSource = mTradeDataSource
    private val watchlistRepository = mWatchlistRepository
    private val stocksRepository = mStocksRepository

    // Null between detachView and attachView, so every view call is a safe call and does nothing
    // while detached.
    private var view: MainView? = null
    private var subscription: io.reactivex.disposables.Disposable? = null
    // The last item passed to canNavigate, which restoreTab reopens. It starts on indices.
    private var selectedItemId : Int = R.id.action_indices
    // Flipped by the ticker item in canNavigate and cleared by onSessionStopped.
    private var tickerEnabled = false
    // Only ever incremented, so across the presenter's lifetime the stock list is retried at most
    // three times.
    private var retryCount = 0


    // Runs after every successful session result and always ends by starting the market status
    // poll.
    private fun restoreTab() {
        this.view?.updateTabSelected(selectedItemId, false)

        when (selectedItemId) {
            // Ticker is skipped because canNavigate on ticker toggles tickerEnabled instead of
            // opening a screen, so restoring it would flip the ticker.
            R.id.action_ticker -> {
                // do nothing
            }
            else -> {
                this.canNavigate(selectedItemId, false, false)
                this.applyTickerState()
            }
        }

        startMarketStatusPolling()
    }

    // Puts the screen into its logged-out layout: ticker and watchlist hidden, ticker flag
    // cleared, indices selected, overlays hidden and polling stopped. Both logout callbacks call
    // it, so it runs whether or not the server logout succeeded.
    private fun onSessionStopped() {
        logger.logMessage(MainPresenter::class.java, "Session Stopped")

        this.mainNavigator.setTickerVisible(false)
        this.mainNavigator.setWatchlistVisible(false)
        this.tickerEnabled = false

        this.view?.updateTabSelected(R.id.action_indices, true)
        this.view?.setTickerSpaceVisible(false)
        this.view?.setDrawerOpen(false)
        this.canNavigate(R.id.action_indices, false, false)

        this.mainNavigator.hideOverlays()
        this.stopMarketStatusPolling()
    }

    private fun startMarketStatusPolling() {
        // The three requests start in this order on each timeout, but each answers through its own
        // callback, so their results can arrive in any order.
        marketStatusPoller.startPolling(object : ExpiryListener {
            override fun onTimeout() {
                checkHeartbeat()
                refreshMarketStatus()
                loadWatchlist()
            }
        })
    }

    private fun stopMarketStatusPolling() {
        marketStatusPoller.stopPolling()
    }

    // Without a current user nothing is fetched. The repository is invalidated before each fetch,
    // and both the quotes and any error are dropped here.
    private fun loadWatchlist() {
        val user = session.getCurrentUser(false)
        if (user != null) {
            watchlistRepository.invalidate()
            watchlistRepository.getWatchlist(user.username, user.sessionId, object: WatchlistSource.QuoteCallback {
                override fun onQuotes(watchlist: MutableList<StockQuote>) {

                }

                override fun onError(title: String, message: String) {}
            })
        }
    }

    // No request is sent without a current user. Both failure paths report ERR_HEARTBEAT_STOPPED,
    // which startSession handles by logging out with logout description "S".
    private fun checkHeartbeat() {
        val user = session.getCurrentUser(false)
        if (user != null) {
            sessionDataSource.heartbeat(user.username, user.accountCode, user.sessionId, object : SessionApi.BooleanCallback {
                override fun onError(title: String, message: String) {
                    // Any heartbeat error, not only a false result, counts as a stopped heartbeat.
                    session.fail(SessionError.ERR_HEARTBEAT_STOPPED, message)
                }

                override fun onResult(isAlive: Boolean) {
                    logger.logMessage(MainPresenter::class.java, "Heartbeat isAlive: $isAlive")

                    if (!isAlive) {
                        session.fail(SessionError.ERR_HEARTBEAT_STOPPED, "Heartbeat is invalid.")
                    }
                }
            })
        }
    }

    // The status code goes to the poller as well as to the view. On error nothing changes, so the
    // last shown status stays.
    private fun refreshMarketStatus() {
        tradeDataSource.loadMarketStatus(object: TradingApi.MarketStatusCallback {
            override fun onMarketStatus(marketStatus: MarketStatus) {
                logger.logMessage(MainPresenter::class.java, "Market status: ${marketStatus.marketStatusCode}")
                marketStatusPoller.setMarketStatusCode(marketStatus.marketStatusCode)
                view?.showMarketStatus(marketStatus)
            }

            override fun onError(title: String, message: String) {
                // silent
            }
        })
    }

    // The stock list request starts first. The navigator then receives the view's fragment
    // manager, the fragmentContainer id and the view itself.
    private fun showMainContent() {
        loadStockList()
        this.mainNavigator.attach(this.view?.tabFragmentManager as FragmentManager, R.id.fragmentContainer, this.view as MainView)
    }

    private fun loadStockList() {
        this.stocksRepository.invalidate()
        this.stocksRepository.getStocks(object : StockSource.StocksCallback {
            override fun onStocks(stockList: List<StockInfo?>) {
                logger.logMessage(MainPresenter::class.java, "Stock list loaded")
            }

            override fun onError(title: String, message: String) {
                // The first failure raises retryCount from 0 to 1 and retries. When the third
                // retry fails, retryCount is 3 and loading stops, so at most four requests are
                // made.
                if (retryCount < 3) {
                    retryCount++
                    loadStockList()
                }
            }
        })
    }

    // The codes sent with the logout depend on the error: ERR_HEARTBEAT_STOPPED sends type "A" and
    // description "S", ERR_MANUAL_LOGOUT sends "M" and "V", and any other error sends "A" and "A".
    private fun showSessionAlert(error: SessionError, alertMessage: String) {
        val user = session.getCurrentUser(false)
        // codes sent along with the logout request
        var logoutType: String = "A"
        var logoutDesc: String = "A"
        when (error) {
            SessionError.ERR_HEARTBEAT_STOPPED -> {
                logoutDesc = "S"
            }
            SessionError.ERR_MANUAL_LOGOUT -> {
                logoutType = "M"
                logoutDesc = "V"
            }
            else -> {}
        }

        // Without a current user, no logout is sent, no message is shown and onSessionStopped does
        // not run.
        if (user != null) {
            // Success shows alertMessage under the title "Info", while an error shows the server's
            // own title and message. Both then reset the screen.
            sessionDataSource.logout(user.username, user.sessionId, user.brokerId, user.accountCode, logoutType, logoutDesc, object: SessionApi.VoidCallback {
                override fun onSuccess() {
                    view?.showMessage("Info", alertMessage)
                    onSessionStopped()
                }

                override fun onError(title: String, message: String) {
                    view?.showMessage(title, message)
                    onSessionStopped()
                }
            })
        }
    }

    private fun selectIndices() {
        view?.updateTabSelected(R.id.action_indices, true)
        this.canNavigate(R.id.action_indices, false, false)
    }

    fun refreshCurrent() {
        this.mainNavigator.refreshCurrent()
    }

    // Because validateSession runs in doOnSubscribe, its result arrives on the subscription just
    // made. Any exception in the handler is swallowed, which skips the rest of that emission,
    // including updateView, but keeps the subscription alive.
    fun startSession() {
        logger.logMessage(MainPresenter::class.java,"Calling session start")

        subscription = session.state.doOnSubscribe{
            session.validateSession()
        }.subscribe {
            try {
                if (it.isSuccess) {
                    // A success carrying ERR_NO_TRADING still falls through to restoreTab. canNavigate has
                    // just set selectedItemId to indices, so the restore opens indices.
                    if (it.error != null) {
                        when (it.error?.error) {
                            SessionError.ERR_NO_TRADING -> {
                                view?.showMessage("Info", it.error?.message!!)
                                view?.updateTabSelected(R.id.action_indices, true)
                                this.canNavigate(R.id.action_indices, false, false)
                            }
                            else -> {}
                        }
                    }


                    restoreTab()
                } else {
                    if (it.error != null) {
                        when (it.error?.error) {
                            SessionError.ERR_STOPPED,
                            SessionError.ERR_MANUAL_LOGOUT,
                            SessionError.ERR_HEARTBEAT_STOPPED,
                            SessionError.ERR_TIMEOUT -> {
                                // If the error carries no message, this default text is shown.
                                val message = it!!.error?.message ?: "Your session has timed out."
                                showSessionAlert(it.error?.error!!, message)
                            }
                            // A missing session and a failure with no error both go to indices
                            // without logging out.
                            SessionError.ERR_NO_SESSION -> {
                                this.selectIndices()
                            }
                            else -> {}
                        }
                    } else {
                        this.selectIndices()
                    }
                }
                // Runs after every handled emission, whether or not a branch matched.
                updateView()
            } catch (e: Exception) {
            }
        }
    }

    override fun checkNetwork() {
        if (!session.isNetworkAvailable()) {
            this.view?.showNoNetworkDialog()
        }
    }

    // The logged-in flag shown on the view is read from the current session state. A logged-out
    // state also hides any overlays.
    override fun updateView() {
        logger.logMessage(MainPresenter::class.java,"Is updating view, Logged In: ${(session.state.value as SessionResult).isSuccess}")
        view?.setLoggedIn((session.state.value as SessionResult).isSuccess)

        if (!(session.state.value as SessionResult).isSuccess) {
            this.mainNavigator.hideOverlays()
        }
    }

    override fun attachView(mainView: MainView) {
        this.view = mainView
        showMainContent()
    }

    // The view is cleared first, so callbacks that arrive later find it null. Disposing the
    // subscription means the next startSession subscribes again and validates again.
    override fun detachView() {
        this.view?.setTickerSpaceVisible(false)
        this.view?.setDrawerOpen(false)
        this.view = null
        stopMarketStatusPolling()
        session.checkSession()
        session.cancelTimer()
        subscription?.dispose()
        subscription = null
    }

    override fun showSettings() {
        this.mainNavigator.showSettings()
    }

    fun resetNavigator() {
        this.mainNavigator.reset()
    }

    override fun hideWatchlist() {
        this.mainNavigator.setWatchlistVisible(false)
    }

    override fun showWatchlist() {
        this.mainNavigator.setWatchlistVisible(true)
    }

    // True when any fragment is present in searchContainer, whatever its type.
    override fun isSearchVisible(): Boolean {
        val fragment = this.view?.tabFragmentManager?.findFragmentById(R.id.searchContainer)
        return (fragment != null)
    }

    // Returns false for openLogin, ticker and watchlist, true when silent, and otherwise whether the
    // session is logged in. selectedItemId is stored first, even for openLogin and ticker.
    override fun canNavigate(
        itemId: Int,
        openLogin: Boolean,
        silent: Boolean,
    ): Boolean {
        this.selectedItemId = itemId

        if (openLogin) {
            this.mainNavigator.showLogin()
            return false
        }

        // An id not listed here opens no screen and falls through to the silent and login checks.
        when (itemId) {
            R.id.action_indices -> {
                mainNavigator.showIndices()
            }
            R.id.action_stocks -> {
                mainNavigator.showStocks()
            }
            R.id.action_trade -> {
                mainNavigator.showTrade()
            }
            R.id.action_ticker -> {
                // When logged in, each tap flips the flag; for example, false becomes true and
                // both the ticker and its space are shown. When logged out, the login screen opens
                // instead.
                if ((session.state.value as SessionResult).isSuccess) {
                    this.tickerEnabled = !this.tickerEnabled
                    this.applyTickerState()
                } else {
                    this.mainNavigator.showLogin()
                }
                return false
            }
            R.id.action_watchlist -> {
                // The watchlist is shown by opening the drawer instead of navigating to a screen.
                if ((session.state.value as SessionResult).isSuccess) {
                    this.view?.setDrawerOpen(true)
                } else {
                    this.mainNavigator.showLogin()
                }
                return false
            }
        }

        if (silent) {
            return true
        }

        return (session.state.value as SessionResult).isSuccess
    }

    // Keeps the navigator's ticker and the view's reserved ticker space in step with
    // tickerEnabled.
    override fun applyTickerState() {
        this.mainNavigator.setTickerVisible(this.tickerEnabled)
        this.view?.setTickerSpaceVisible(this.tickerEnabled)
    }

    override fun openStock(secCode: String) {
        mainNavigator.showStockDetail(secCode)
    }

    override fun placeOrder(secCode: String, isBuy: Boolean) {
        // The side passed to the order screen is "B" for buy and "S" for sell.
        mainNavigator.showTradeOrder(secCode, if (isBuy) "B" else "S")
    }

    // The timer restarts only while the session is successful. Otherwise it is cancelled.
    override fun updateSessionTimer() {
        if ((session.state.value as SessionResult).isSuccess) {
            session.restartTimer()
        } else {
            session.cancelTimer()
        }
    }
}
