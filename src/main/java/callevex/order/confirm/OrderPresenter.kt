/*
 * Sends an order to the trading data source, combining the session user's account fields with the
 * order's own fields and the disclosed quantity. It then passes either the confirmed order or an
 * error title and message to whichever view is attached. attachView must come before placeOrder
 * for a result to be shown, and after clearView any result is dropped.
 */
package callevex.order.confirm

import callevex.api.xmlmodel.OrderResponse
import callevex.data.callbacks.TradingApi.ConfirmCallback
import callevex.data.remote.factory.TradeDataSourceImpl
import callevex.session.SessionManager

class OrderPresenter(
    private val mSession: SessionManager,
    private val mTradingRepository: TradeDataSourceImpl
) {
    private var view: ConfirmView? = null

    fun placeOrder(password: String, orderResponse: OrderResponse, discQty: String) {
        val user = mSession.getCurrentUser()
        // If there is no current user, or its username is null, the cast throws before any request
        // is sent.
        mTradingRepository.placeWebOrder(
            user?.username as String,
            password,
            user.brokerId,
            user.accountCode,
            user.accountType,
            user.sessionId,
            orderResponse.secCode,
            orderResponse.side,
            orderResponse.quantity,
            orderResponse.price,
            orderResponse.board,
            orderResponse.terms,
            orderResponse.webMinQty,
            discQty,
            user.portfolioClient,
            object : ConfirmCallback {
                override fun onConfirmed(orderResponse: OrderResponse) {
                    view?.display(orderResponse)
                }

                override fun onError(title: String, message: String) {
                    view?.showMessage(title, message)
                }
            }
        )

    }

    fun clearView() {
        view = null
    }

    fun attachView(view: ConfirmView) {
        this.view = view
    }
}
