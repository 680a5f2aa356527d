/*
 * Turns segment choices and trade codes into TabsNavigator calls and keeps a nullable TabView
 * between attachView and detachView. attachView must run first: it gives the navigator the view's
 * fragment manager with tradeViewContainer and registers callback as the trade redirect. A
 * redirect then resets the view to the orders segment, or does nothing once detached.
 */
package callevex.trade

import callevex.abcap.mobile.R
import callevex.app.view.BaseFragment.ActionListener

class TradePresenter(
    private val navigator: TabsNavigator
) {
    private var view: TabView? = null

    private var listener: ActionListener? = null

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    fun onSegmentSelected(checkedId: Int) {
        // Refreshed on each choice so the navigator uses the latest listener; unknown ids do only
        // this.
        navigator.setNavigator(listener)
        when (checkedId) {
            R.id.orderCtrl -> {
                navigator.showOrders()
                view?.trackSegment("VIEW ORDERS")
            }
            R.id.newOrderCtrl -> {
                navigator.showNewOrder(callback)
                view?.trackSegment("NEW ORDER")
            }
            R.id.portfolioCtrl -> {
                navigator.showPortfolio()
                view?.trackSegment("PORTFOLIO")
            }
            R.id.tradesCtrl -> {
                navigator.showTrades()
                view?.trackSegment("TRADES")
            }
        }
    }

    fun detachView() {
        view = null
    }

    fun loadTrade(code: String, sellSide:Boolean) {
        navigator.showNewOrderFor(code, sellSide, callback)
    }

    fun attachView(view: TabView) {
        this.view = view
        navigator.setTradeRedirect(callback)
        showContainer()
    }

    private fun showContainer() {
        navigator.setContainer(
            view?.provideFragmentManager()!!, R.id.tradeViewContainer
        )
    }

    /**
     * After detachView, redirect does nothing.
     */
    private val callback = object : TradeRedirect {
        override fun redirect() {
            view?.reset()
        }

    }
}
