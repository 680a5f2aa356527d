/*
 * Presenter for cancelling one order: it keeps an attachable view and the last order returned by
 * the order lookup. The order lookup must succeed before confirmCancel, because the cancel request
 * reuses that stored order's fields. Both requests read the current session user and report back
 * through TradingApi.ConfirmCallback objects, which forward results to the view only while it is
 * attached.
 */
package callevex.ordercancel

import java.util.Locale

import callevex.api.xmlmodel.OrderResponse
import callevex.data.callbacks.TradingApi
import callevex.data.remote.factory.TradeDataSourceImpl
import callevex.extensions.toFixed
import callevex.session.SessionManager

/**
 * Loads an order through viewOrder, then sends the cancel through cancelOrder using that order
 * and the entered password.
 */
class OrderCancelPresenter(private val mTradingRepository : TradeDataSourceImpl, private val mSession: SessionManager) {

    /**
     * Stays null after detach, so callbacks that arrive late are dropped rather than touching a
     * destroyed view.
     */
    private var view: CancelOrderView? = null

    // Order details loaded for cancellation
    private var order: OrderResponse? = null

    fun attach(view: CancelOrderView) {
        this.view = view
    }

    fun detach() {
        view = null
    }

    private fun showOrder(order: OrderResponse?) {

        if(order != null) {

            // Only a side of "B", in any case, becomes "BUY"; every other value is shown as
            // "SELL".
            val sideVal = if(order.side.equals("B", true)) { "BUY" } else {"SELL"}
            val secCodeVal = order.secCode.uppercase(Locale.getDefault())

            var quantityVal = order.quantity.toFixed(0)

            // The text takes the form "<quantity> (<webMaxQty>) @ P <price>", leaving out the
            // bracketed part when webMaxQty is empty or exactly "0".
            if(order.webMaxQty.isNotEmpty() && order.webMaxQty != "0") {
                quantityVal += " (" + order.webMaxQty.toFixed(0) + ")"
            }
            quantityVal += " @ P " + order.price.toFixed()

            view?.showOrder(sideVal, secCodeVal.uppercase(Locale.getDefault()), quantityVal)

        } else {

            view?.showMessage("Trade Error", "System Error: An unknown error has occurred.")
        }
    }

    fun confirmCancel(password: String) {
        // Credentials must exist and loadOrder must have loaded an order first, or these
        // assertions throw.
        val credentials = mSession.getCurrentUser()!!
        val orderTmp = order!!
        val quantity = orderTmp.quantity?.toFixed(0).toString()
        val price = orderTmp.price?.toFixed().toString()

        mTradingRepository.cancelOrder(credentials.username,
            password,
            credentials.brokerId,
            credentials.accountCode,
            credentials.sessionId,
            orderTmp.orderIdNumber,
            orderTmp.secCode,
            orderTmp.side,
            quantity,
            price,
            orderTmp.board,
            orderTmp.terms,
            credentials.portfolioClient,
            credentials.accountType,
            object : TradingApi.ConfirmCallback {
                override fun onError(title: String, message: String) {
                    view?.showMessage(title, message)
                }

                // The response itself is not used; close shows the confirmation and dismisses the
                // dialog.
                override fun onConfirmed(orderResponse: OrderResponse) {
                    view?.close()
                }
            })
    }

    fun loadOrder(orderNum: String) {
        val credentials = mSession.getCurrentUser()!!
        mTradingRepository.viewOrder(credentials.username,
            credentials.sessionId,
            credentials.brokerId,
            credentials.accountCode,
            orderNum,
            object : TradingApi.ConfirmCallback {
                override fun onError(title: String, message: String) {
                    view?.showMessage(title, message)
                }

                override fun onConfirmed(orderResponse: OrderResponse) {
                    // Set-up the UI to display the results.
                    showOrder(orderResponse)
                    // Stored after the view is updated, and confirmCancel depends on this value.
                    order = orderResponse
                }
            })
    }

}
