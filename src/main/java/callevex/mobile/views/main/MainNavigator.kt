/*
 * Switches the main screen between full-screen tab fragments and the overlays stacked above them,
 * and carries the selected stock code, broker and trade side from one screen to the next. Each
 * screen comes from a dagger.Lazy provider, so every visit reuses one cached instance. The shared
 * listener is bound to each fragment before it is added, so fragment actions route back here and
 * become navigation calls. attach must run before any navigation; until then fragmentManager is
 * null and every transaction call is skipped by the safe calls.
 */
package callevex.mobile.views.main

import android.view.View
import androidx.fragment.app.FragmentManager
import java.util.Locale
import callevex.abcap.mobile.R
import callevex.data.callbacks.StockSource
import callevex.data.remote.factory.StockRepository
import callevex.logging.Logger
import callevex.session.SessionManager
import callevex.app.view.BaseFragment
import callevex.app.companyprofile.CompanyProfileFragment
import callevex.indices.IndicesFragment
import callevex.orders.PriceAlertFragment
import callevex.mobile.views.settings.SettingsFragment
import callevex.stocks.search.StocksFragment
import callevex.trade.TradeFragment
import callevex.watchlist.WatchlistFragment
import callevex.mobile.views.ticker.TickerFragment

class MainNavigator(
    private val mLogger: Logger,
    private val mSession: SessionManager,
    private val mIndicesProvider: dagger.Lazy<IndicesFragment>,
    private val mStocksProvider: dagger.Lazy<StocksFragment>,
    private val mTickerProvider: dagger.Lazy<TickerFragment>,
    private val mTradeProvider: dagger.Lazy<TradeFragment>,
    private val mWatchlistProvider: dagger.Lazy<WatchlistFragment>,
    private val mPriceAlertProvider: dagger.Lazy<PriceAlertFragment>,
    private val mSettingsProvider: dagger.Lazy<SettingsFragment>,
    private val mCompanyProfileProvider: dagger.Lazy<CompanyProfileFragment>,
    private val mStocksRepository: StockRepository
) {

    /**
     * Null until attach; every use goes through a safe call, so view updates made before attach
     * are dropped.
     */
    private var mainView: MainView? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * True for any side other than "B", so "S" or an unexpected value both mean sell.
     */
    private var sellSide = false
    // When set, the stocks screen is refreshed by broker instead of by stock code
    private var pendingBroker = false
    /**
     * Set by onTradeOrder and cleared by showTrade or by refreshCurrent when the trade screen is
     * current, so the handed-off code is applied once.
     */
    private var tradePending = false
    /**
     * Guards showSettings against adding settings twice; only hideOverlays (when it removes the
     * settings fragment) and reset clear it.
     */
    private var settingsShown = false
    /**
     * -1 until attach supplies the real container of the tab screens.
     */
    private var containerId = -1
    /**
     * Shared by the stocks and trade screens: a stock picked on one is what the other opens with.
     */
    private var stockCode: String = ""
    private var broker: String = ""

    /**
     * One listener instance is bound to every fragment shown, so all fragment actions funnel into
     * these handlers.
     */
    private val listener = object : BaseFragment.ActionListener {
        override fun onStockActions(view: View, secCode: String, showInfo: Boolean) {
            mainView?.showStockActions(view, secCode, showInfo)
        }

        override fun onOpenWatchlist() {
            // Overlays are removed first so they do not cover the watchlist in the opened drawer.
            hideOverlays()
            mainView?.setDrawerOpen(true)
        }

        override fun onPriceAlert(secCode: String, last: String, position: Int) {
            // Other overlays are left alone here; showPriceAlert clears only the slide-in
            // container itself.
            mainView?.setDrawerOpen(false)
            showPriceAlert(secCode, last, position)
        }

        override fun onTradeOrder(secCode: String, side: String) {
            hideOverlays()
            mainView?.setDrawerOpen(false)
            stockCode = secCode
            sellSide = side != "B"
            // Stays set after showTradeOrder, which applies the code directly, so a later
            // showTrade or refresh of the trade screen applies it again and then clears it.
            tradePending = true
            showTradeOrder(secCode, side)
        }

        override fun onCompanyProfile(secCode: String, last: String) {
            hideOverlays()
            showCompanyProfile(secCode, last)
        }

        override fun onBrokerSelected(brokerCode: String) {
            broker = brokerCode
            pendingBroker = true
            // The stocks tab is marked with the flag already set, so the refresh that follows
            // selects by broker rather than by code.
            mainView?.updateTabSelected(R.id.action_stocks, false)
        }

        override fun onBack() {
            hideOverlays()
        }

        override fun onStockSelected(secCode: String) {
            // Validation is asynchronous; state changes only on success, and a failed check leaves
            // the code, broker flag and screens untouched.
            mStocksRepository.checkStock(secCode, object : StockSource.BooleanCallback {
                override fun onResult(success: Boolean) {
                    if (success) {
                        hideOverlays()
                        // Stored uppercased, e.g. "abc" becomes "ABC", so the stocks screen
                        // receives one spelling.
                        stockCode = secCode.uppercase(Locale.getDefault())
                        // Cleared so the stocks tab refresh selects the uppercased code, not a
                        // broker left over from onBrokerSelected.
                        pendingBroker = false
                        mainView?.setDrawerOpen(false)
                        mainView?.updateTabSelected(R.id.action_stocks, true)
                    } else {
                        mainView?.showMessage("Stock Error", "Invalid code. Please try again.")
                    }
                }
            })
        }
    }

    /**
     * The listener is bound before the transaction so the fragment has it once added. commitNow
     * commits synchronously, otherwise the commit is queued; both tolerate state loss. The final
     * executePendingTransactions flushes the queue so refreshCurrent, called right after, finds
     * the new screen in the container.
     */
    private fun showScreen(screen: BaseFragment, commitNow: Boolean) {
        val transaction = fragmentManager?.beginTransaction()
        screen.bindListener(listener)
        if (commitNow) {
            transaction?.replace(containerId, screen)
            transaction?.commitNowAllowingStateLoss()
        } else {
            transaction?.replace(containerId, screen)
            transaction?.commitAllowingStateLoss()
        }
        fragmentManager?.executePendingTransactions()
    }

    /**
     * Drops the fragment manager and container and clears the broker and all flags, so the next
     * attach starts without handoff state; stockCode is kept.
     */
    fun reset() {
        hideOverlays()
        fragmentManager = null
        containerId = -1
        broker = ""
        sellSide = false
        pendingBroker = false
        tradePending = false
        settingsShown = false
    }

    /**
     * Uses commit, not the state-loss variant, so this must run before the host saves its state.
     * Each get() returns the same cached fragment, so details and listener are set on the instance
     * that is added.
     */
    fun showCompanyProfile(secCode: String, last: String) {
        val transaction = fragmentManager?.beginTransaction()
        transaction?.setCustomAnimations(R.anim.slide_in_bottom_to_top, R.anim.slide_out_top_to_bottom)
        mCompanyProfileProvider.get().bindListener(listener)
        mCompanyProfileProvider.get().setStockDetails(secCode, last)
        transaction?.replace(R.id.slideInContainer, mCompanyProfileProvider.get())
        transaction?.commit()
    }

    fun showIndices() {
        // Indices do not require a session; when there is none, overlays are only cleared before
        // switching. The !! throws if the session state holds no value yet.
        if (!mSession.state.value!!.isSuccess) {
            hideOverlays()
        }
        mLogger.logMessage(MainNavigator::class.java, "Going to indices")
        showScreen(mIndicesProvider.get(), false)
    }

    fun showLogin() {
        mainView?.showLogin()
    }

    /**
     * Any fragment in the slide-in container, such as a company profile, is removed in the same
     * animated transaction that adds the price alert.
     */
    fun showPriceAlert(secCode: String, last: String, position: Int) {
        val fragment = fragmentManager?.findFragmentById(R.id.slideInContainer)
        val transaction = fragmentManager?.beginTransaction()
        transaction?.setCustomAnimations(R.anim.slide_in_bottom_to_top, R.anim.slide_out_top_to_bottom)
        if (fragment != null) {
            transaction?.remove(fragment)
        }
        mPriceAlertProvider.get().setSecurity(secCode, last, position)
        mPriceAlertProvider.get().bindListener(listener)
        transaction?.replace(R.id.slideInContainer, mPriceAlertProvider.get())
        transaction?.commit()
    }

    /**
     * Repeated calls are no-ops while settingsShown is true, so the fragment is not replaced
     * mid-animation.
     */
    fun showSettings() {
        if (!settingsShown) {
            hideOverlays()
            val transaction = fragmentManager?.beginTransaction()
            transaction?.setCustomAnimations(R.anim.slide_in_bottom_to_top, R.anim.slide_out_top_to_bottom)
            mSettingsProvider.get().bindListener(listener)
            transaction?.replace(R.id.settingsContainer, mSettingsProvider.get())
            transaction?.commit()
            settingsShown = true
        }
    }

    /**
     * Without a session the login screen is shown instead. Otherwise the current stockCode is
     * reused, and refreshCurrent picks broker or code depending on pendingBroker.
     */
    fun showStocks() {
        if (!mSession.state.value!!.isSuccess) {
            showLogin()
        } else {
            mLogger.logMessage(MainNavigator::class.java, "Going to stocks")
            mStocksProvider.get().setSelectedCode(stockCode)
            showScreen(mStocksProvider.get(), false)
            refreshCurrent()
        }
    }

    /**
     * Unlike onStockSelected, the code is stored as given without uppercasing, and the broker flag
     * is cleared so the refresh selects by code.
     */
    fun showStockDetail(secCode: String) {
        if (!mSession.state.value!!.isSuccess) {
            showLogin()
        } else {
            mLogger.logMessage(MainNavigator::class.java, "Going to stocks")
            stockCode = secCode
            mStocksProvider.get().setSelectedCode(stockCode)
            pendingBroker = false
            showScreen(mStocksProvider.get(), false)
            refreshCurrent()
        }
    }

    /**
     * Visiting the tab without a pending order shows the trade screen with whatever state it
     * already holds.
     */
    fun showTrade() {
        if (!mSession.state.value!!.isSuccess) {
            showLogin()
        } else {
            showScreen(mTradeProvider.get(), false)
            // Applies the code from onTradeOrder only once; later visits to the tab keep the trade
            // screen's own state.
            if (tradePending) {
                mTradeProvider.get().setTradeCode(stockCode, sellSide)
                tradePending = false
            }
        }
    }

    /**
     * Committed synchronously so the trade fragment is in the container before setTradeCode runs.
     * tradePending is not touched here.
     */
    fun showTradeOrder(secCode: String, side: String) {
        if (!mSession.state.value!!.isSuccess) {
            showLogin()
        } else {
            mLogger.logMessage(MainNavigator::class.java, "Trading $secCode $side")
            showScreen(mTradeProvider.get(), true)
            mainView?.updateTabSelected(R.id.action_trade, false)
            mTradeProvider.get().setTradeCode(secCode, side != "B")
        }
    }

    fun refreshCurrent() {
        // Assumes whatever sits in the container is a BaseFragment; with no fragment, or before
        // attach, nothing is refreshed.
        val current = fragmentManager?.findFragmentById(containerId) as BaseFragment?
        if (current != null) {
            if (current is StocksFragment) {
                if (pendingBroker) {
                    // Broker selection takes priority over the stored code while pendingBroker is
                    // set, e.g. after onBrokerSelected("X") the stocks screen selects broker "X".
                    mStocksProvider.get().setSelectedBroker(broker)
                    mStocksProvider.get().selectBroker()
                } else {
                    mStocksProvider.get().setSelectedCode(stockCode)
                    mStocksProvider.get().selectStock()
                }
            } else if (current is TradeFragment) {
                mTradeProvider.get().setTradeCode(stockCode, sellSide)
                // Refreshing the trade screen consumes the pending handoff, so a later showTrade
                // does not apply the code again.
                tradePending = false
            }
        }
    }

    fun hideOverlays() {
        val slide = fragmentManager?.findFragmentById(R.id.slideInContainer)
        val settings = fragmentManager?.findFragmentById(R.id.settingsContainer)
        val search = fragmentManager?.findFragmentById(R.id.searchContainer)
        // Change password lives in the settings fragment's child manager, so it must be looked up,
        // and later removed, through that manager.
        val changePassword = settings?.childFragmentManager?.findFragmentById(R.id.changePasswordFragmentContainer)

        val transaction = fragmentManager?.beginTransaction()
        transaction?.setCustomAnimations(R.anim.slide_in_bottom_to_top, R.anim.slide_out_top_to_bottom)
        if (slide != null) {
            transaction?.remove(slide)
        }
        if (changePassword != null) {
            // Committed separately on its own manager because the main transaction cannot remove a
            // child of another fragment.
            changePassword.parentFragmentManager.beginTransaction().remove(changePassword).commitAllowingStateLoss()
        }
        // Settings is removed only when this class added it, which keeps settingsShown in step
        // with what is on screen.
        if (settings != null && settingsShown) {
            transaction?.remove(settings)
            settingsShown = false
        }
        if (search != null) {
            transaction?.remove(search)
        }
        transaction?.commitAllowingStateLoss()
        // Flushed at once so callers that switch screens right after see the overlays already
        // gone.
        fragmentManager?.executePendingTransactions()
    }

    /**
     * Must be called before any show method; a second call replaces the manager, container and
     * view.
     */
    fun attach(fragmentManager: FragmentManager, containerId: Int, mainView: MainView) {
        this.fragmentManager = fragmentManager
        this.containerId = containerId
        this.mainView = mainView
    }

    /**
     * Showing uses plain commit, while hiding removes the cached instance and tolerates state
     * loss, so hiding still works after the host has saved its state.
     */
    fun setTickerVisible(visible: Boolean) {
        val transaction = fragmentManager?.beginTransaction()

        if (visible) {
            mTickerProvider.get().bindListener(listener)
            transaction?.replace(R.id.tickerContainer, mTickerProvider.get())
            transaction?.commit()
        } else {
            transaction?.remove(mTickerProvider.get())
            transaction?.commitAllowingStateLoss()
        }
    }

    /**
     * Same pattern as the ticker: the single cached watchlist fragment is added to its own
     * container or removed from it.
     */
    fun setWatchlistVisible(visible: Boolean) {
        val transaction = fragmentManager?.beginTransaction()

        if (visible) {
            mWatchlistProvider.get().bindListener(listener)
            transaction?.replace(R.id.watchlistContainer, mWatchlistProvider.get())
            transaction?.commit()
        } else {
            transaction?.remove(mWatchlistProvider.get())
            transaction?.commitAllowingStateLoss()
        }
    }
}
