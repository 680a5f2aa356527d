/*
 * Bridges the amend dialog and the trading repository, with credentials drawn from the session's
 * current user on every call. Loading an order chains three requests: viewOrder, then
 * computeCharges on the loaded order, then loadBounds on it. Each answer is pushed to whatever
 * view is attached. The presenter keeps the latest order in orderResponse, and charge results are
 * merged into that object rather than replacing it. amendOrder submits the edited order and closes
 * the view only on confirmation.
 */
package callevex.order.amend

import java.util.Locale
import callevex.data.callbacks.TradingApi
import callevex.data.remote.factory.TradeDataSourceImpl
import callevex.extensions.toFixed
import callevex.logging.Logger
import callevex.api.xmlmodel.BoundsResponse
import callevex.api.xmlmodel.OrderResponse
import callevex.session.SessionManager

class OrderAmendPresenter(mTradingRepository: TradeDataSourceImpl,
                          mLogger: Logger, mSession: SessionManager)
{


    /**
     * Null while detached; every callback reaches the view through a safe call, so late answers
     * are dropped.
     */
    private var view: AmendOrderView? = null
    private val session = mSession
    private var orderResponse: OrderResponse? = null
    private val tradingRepository = mTradingRepository



    fun attachView(v: AmendOrderView) {
        view = v
    }
    fun detachView() {
        view = null
    }

    fun loadOrder(orderNum: String) {
        // Requires a logged-in user; its username, session, broker and account identify the
        // request.
        val user = session.getCurrentUser()
        tradingRepository.viewOrder(
            user!!.username,
            user.sessionId,
            user.brokerId,
            user.accountCode,
            orderNum,
            object : TradingApi.ConfirmCallback {
                override fun onError(title: String, message: String) {
                    view?.showMessage(title,message)
                }

                override fun onConfirmed(orderResponse: OrderResponse) {
                    // Charges are requested before the preview is shown, and the same object goes
                    // to both.
                    updateOrder(orderResponse)
                    view?.showAmendPreview(orderResponse)
                }
            }
        )
    }
    fun updateOrder(orderResponse: OrderResponse){
        // Stored first so the charge callback merges totals into this order, not into the charges
        // response.
        this.orderResponse = orderResponse
        val user = session.getCurrentUser()
        tradingRepository.computeCharges(
            user!!.accountCode,
            orderResponse.side,
            orderResponse.quantity,
            orderResponse.price,
            user.minimumCharge,
            user.commissionRate,
            object : TradingApi.ConfirmCallback {
            override fun onError(title: String, message: String) {
                view?.showMessage(title, message)
            }
            override fun onConfirmed(orderResponse: OrderResponse) {
                // Only the two totals are taken from the charges response. The merged order is
                // then shown and its bounds fetched, so bounds follow every successful charge
                // update.
                this@OrderAmendPresenter.orderResponse?.totalCharges = orderResponse.totalCharges
                this@OrderAmendPresenter.orderResponse?.totalValue = orderResponse.totalValue
                view?.showOrderDetails(this@OrderAmendPresenter.orderResponse)
                this@OrderAmendPresenter.orderResponse?.let {
                    fetchBounds(it)
                }
            }
        })
    }
    fun fetchBounds(orderResponse: OrderResponse){
        // Only board "4" counts as odd lot for the bounds lookup.
        val isOddLot= orderResponse.board == "4"

        tradingRepository.loadBounds(orderResponse.secCode.uppercase(Locale.getDefault()), isOddLot, object : TradingApi.BoundsCallback{
            override fun onBounds(boundsResponse: BoundsResponse) {
                view?.showBounds(
                    boundsResponse.upperBound.toFixed(),
                    boundsResponse.lowerBound.toFixed()
                )
            }
            override fun onError(title: String, message: String) {
                view?.showMessage(title,message)
            }
        })
    }

    /**
     * The new quantity, disclosed quantity and price come from the order, and the old ones from
     * the arguments. The password is the one the user typed, not taken from the session.
     */
    fun amendOrder(oldQuantity: String, oldDiscQuantity: String, oldPrice: String, password: String, orderResponse: OrderResponse) {
        val user = session.getCurrentUser()

        tradingRepository.amendOrder(
            user!!.username,
            password,
            user.brokerId,
            user.accountCode,
            user.sessionId,
            orderResponse.orderIdNumber,
            orderResponse.secCode.uppercase(Locale.getDefault()),
            orderResponse.side,
            orderResponse.quantity,
            oldQuantity,
            orderResponse.webMaxQty, oldDiscQuantity, orderResponse.price, oldPrice, orderResponse.board,
            orderResponse.terms, user.portfolioClient, user.accountType,
            object : TradingApi.ConfirmCallback {
                override fun onError(title: String, message: String) {
                    view?.showMessage(title, message)
                }

                override fun onConfirmed(orderResponse: OrderResponse) {
                    // Only a confirmed amend closes the view; errors leave the dialog open through
                    // showMessage.
                    view?.close()
                }
            })

    }

}
