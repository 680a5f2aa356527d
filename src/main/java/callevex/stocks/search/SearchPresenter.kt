/*
 * Coordinates the stock screen's search area by swapping stock or broker search results in and out
 * of searchContainer. It also keeps the current stock code, broker code and action listener for
 * StocksNavigator. attachView must come first, since it stores the view whose childFragmentManager
 * every transaction uses and attaches the navigator to it. navigate copies the stored codes and
 * listener into the navigator before opening a screen. The search and set methods forward a code
 * either to the search fragments or to the navigator.
 */
package callevex.stocks.search

import androidx.fragment.app.FragmentManager
import dagger.Lazy
import callevex.abcap.mobile.R
import callevex.logging.Logger
import callevex.app.view.BaseFragment
import callevex.app.view.BaseFragment.ActionListener
import callevex.brokers.BrokerSearchFragment
import callevex.stocksearch.view.StockSearchFragment

class SearchPresenter(
    private val mLogger: Logger,
    private val mStocksNavigator: StocksNavigator,
    private val mStockSearchProvider: Lazy<StockSearchFragment>,
    private val mBrokerSearchProvider: Lazy<BrokerSearchFragment>
) {

    private var view: StocksView? = null
    private var stockCode: String? = null
    private var brokerCode: String? = null
    private var actionListener: ActionListener? = null

    /**
     * The navigator gets the view's childFragmentManager, as search results do: stocksViewContainer
     * is in the view's own layout, so the stock and broker screens shown there are its children.
     */
    private fun attachToNavigator() {
        // attachView sets view just before this call, so the cast does not meet null here.
        mStocksNavigator.attach(view?.childFragmentManager as FragmentManager, R.id.stocksViewContainer)
    }

    private fun showSearchResults(fragment: BaseFragment) {
        val transaction = view?.childFragmentManager?.beginTransaction()
        transaction?.apply {
            replace(R.id.searchContainer, fragment)
            // Replace drops whatever was in searchContainer. commitAllowingStateLoss lets this run
            // even after the view's state has been saved.
            commitAllowingStateLoss()
        }
    }

    fun removeSearchFragment() {
        val prevFragment = view?.childFragmentManager?.findFragmentById(R.id.searchContainer)
        val transaction = view?.childFragmentManager?.beginTransaction()
        if (prevFragment != null) transaction?.remove(prevFragment)
        transaction?.commitAllowingStateLoss()
    }

    fun setActionListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    fun navigate(viewId: Int) {
        mStocksNavigator.setActionListener(actionListener)
        mStocksNavigator.setStockCode(stockCode)
        mStocksNavigator.setBrokerCode(brokerCode)
        // Any id other than stockSearchContainer opens the broker screen.
        when(viewId) {
            R.id.stockSearchContainer -> mStocksNavigator.openStocks()
            else -> mStocksNavigator.openBrokers()
        }
    }

    fun detachView() {
        view = null
    }

    fun searchBrokers(code: String) {
        mBrokerSearchProvider.get().filterByCode(code)
    }

    fun normalizeBrokerCode(brokerCode: String?) {
        // Unlike setBrokerCode, this stores the code in upper case and does not filter. navigate
        // passes on whichever value was stored last.
        this.brokerCode = brokerCode?.toUpperCase()
    }

    fun updateSeccode(secCode: String?) {
        mLogger.logMessage(this.javaClass, "Seccode updated: $secCode")
        stockCode = secCode?.toUpperCase()
    }

    fun setBrokerCode(code: String?) {
        brokerCode = code
        if (code != null) {
            mStocksNavigator.filterBrokers(code)
        }
    }

    fun searchStocks(code: String) {
        mStockSearchProvider.get().filterList(code)
    }

    fun setStockCode(code: String?) {
        stockCode = code
        if (code != null) {
            mStocksNavigator.filterStocks(code)
        }
    }

    fun openBrokerSearch() {
        removeSearchFragment()
        // Lazy.get returns the same fragment each time, so the listener is bound on the instance
        // that is then shown and that searchBrokers later filters.
        mBrokerSearchProvider.get().bindListener(actionListener)
        showSearchResults(mBrokerSearchProvider.get())
    }

    fun openStockSearch() {
        removeSearchFragment()
        mStockSearchProvider.get().bindListener(actionListener)
        showSearchResults(mStockSearchProvider.get())
    }

    fun attachView(view: StocksView) {
        this.view = view
        attachToNavigator()
    }

}
