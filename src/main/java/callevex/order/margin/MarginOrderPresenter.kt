/*
 * Runs a margin order screen: it logs in to trading, fetches the cash balance, checks market
 * status, loads price bounds, places orders and swaps margin detail fragments into one container.
 * The screen is held in a nullable field that attachView sets and detachView clears, so after
 * detaching, every screen call is silently skipped while server callbacks may still arrive.
 * loginTrade must run first: it shows loading, stores the logged-in user and calls
 * refreshCashBalance, whose response is cached and later handed to the margin guide. An order
 * opens the validation dialog, asks the server for a ticket that fills the dialog, and the
 * dialog's confirm callback closes it and shows an acknowledgement.
 */
package callevex.order.margin

import android.annotation.SuppressLint
import androidx.fragment.app.DialogFragment
import dagger.Lazy
import callevex.abcap.mobile.R
import callevex.data.callbacks.StockSource
import callevex.data.callbacks.TradingApi
import callevex.api.xmlmodel.BoundsResponse
import callevex.api.xmlmodel.CashResponse
import callevex.api.xmlmodel.OrderResponse
import callevex.data.remote.factory.StockRepository
import callevex.data.remote.factory.TradeDataSourceImpl
import callevex.app.extensions.toFixed
import callevex.logging.Logger
import callevex.market.MarketStatusPoller
import callevex.model.UserInfo
import callevex.session.SessionManager
import callevex.app.view.BaseFragment.ActionListener
import callevex.order.confirm.OrderValidationDialog
import callevex.margin.guide.MarginGuideFragment
import callevex.margin.levels.MarginLevelFragment
import callevex.marginguide.view.MarginStockGuideFragment

/**
 * Each dagger Lazy hands back the same instance on every get(), so repeated get() calls in one
 * method, and across methods, all reach one dialog or fragment.
 */
class MarginOrderPresenter(
    private val logger: Logger,
    private val marketStatusPoller: MarketStatusPoller,
    private val tradingRepository: TradeDataSourceImpl,
    private val stocksRepository: StockRepository,
    private val session: SessionManager,
    private val orderValidationProvider: Lazy<OrderValidationDialog>,
    private val marginLevelProvider: Lazy<MarginLevelFragment>,
    private val marginGuideProvider: Lazy<MarginGuideFragment>,
    private val marginStockGuideProvider: Lazy<MarginStockGuideFragment>
) {
    private var view: NewOrderView? = null
    private var codeListener: ActionListener? = null
    private var tradeUser: UserInfo? = null
    /**
     * Null until the first cash response arrives; showMarginGuide passes it on as it stands, so
     * the guide can receive null.
     */
    private var cashUpdate: CashResponse? = null

    /**
     * Saves the given user into the session and then reads the session's current user back, so the
     * request uses whatever the session returns; if that is null, no request is sent.
     */
    fun refreshCashBalance(tradeUser: UserInfo) {
        session.updateUser(tradeUser)
        val user = session.getCurrentUser()

        if (user != null) {
            tradingRepository.updateCashBalance(user.username,
                user.brokerId,
                user.accountCode,
                user.sessionId,
                object : TradingApi.CashBalanceCallback {
                    // Errors are only logged; the screen gets no message.
                    override fun onError(title: String, message: String) {
                        logger.logMessage(MarginOrderPresenter::class.java, "Error: $message")

                    }

                    override fun onCashBalance(cashUpdateResponse: CashResponse) {
                        // This hideLoading pairs with the showLoading in loginTrade. If the login or
                        // cash request fails, it is never called.
                        view?.hideLoading()
                        cashUpdate = cashUpdateResponse
                        val cash = toFixed(cashUpdateResponse.originalCash)
                        val limit = toFixed(cashUpdateResponse.limit)
                        view?.showBalances(cash, limit, user.isMarginCreditFlag)
                        // Comparing with true treats a null flag as false, so the margin level is
                        // shown only for a flag that is set.
                        if (user.isMarginCreditFlag == true) {
                            view?.setMarginLevel(cashUpdate?.marginLevel?.toInt() as Int)
                        }
                    }
                })
        }
    }

    interface Callback {
        fun onCallback()
    }

    fun detachView() {
        this.view = null
    }

    fun setCodeListener(codeListener: ActionListener?) {
        this.codeListener = codeListener
    }

    /**
     * Returns whether an order from the given control may be sent now; a null status allows
     * everything. Prefixes are matched ignoring case, so "halt" and "HALT" both reject, and a
     * ctrlId of -1 lets callers check a halted market without showing a message.
     */
    fun validateMarketState(ctrlId: Int): Boolean {
        val status = marketStatusPoller.getMarketStatusCode()

        if (status != null) {
            when {
                status.startsWith("H", true) -> {
                    if (ctrlId != -1) {
                        view?.showMessage("Trade Error",
                            "Orders are not accepted while market is halted or in recess. Please try again later.")
                    }
                    return false
                }
                // A closed status rejects every control, but only iceberg and odd-lot controls get
                // a message.
                status.startsWith("C", true) -> {
                    if (ctrlId == R.id.icebergOrderCtrl || ctrlId == R.id.oddlotOrderCtrl ) {
                        view?.showMessage("Trade Error", "Oddlot/Iceberg are not allowed this time.")
                    }
                    return false
                }
                // An open status allows every control and falls through to return true.
                status.startsWith("O", true) -> {
                }
                else -> {
                    // Odd-lot orders are refused while the status is "P", "E" or "R"
                    if (ctrlId == R.id.oddlotOrderCtrl) {
                        // Unlike the prefix checks, these are exact, case-sensitive matches:
                        // status "P" blocks an odd-lot order, but "p" or "PX" lets it through.
                        if ("P" == status || "E" == status || "R" == status) {
                            view?.showMessage("Trade Error",
                                "Oddlot transactions are not allowed at this time.")
                            return false
                        }
                    }
                }
            }
        }

        return true
    }

    /**
     * Bounds are requested only when checkStock reports the code as valid; an invalid code shows
     * nothing. The code is upper-cased for both calls.
     */
    fun loadMarginBounds(secCode: String) {
        stocksRepository.checkStock(secCode.toUpperCase(),
            object : StockSource.BooleanCallback {
                override fun onResult(validated: Boolean) {
                    if (validated) {
                        tradingRepository.loadBounds(secCode.toUpperCase(), false, object : TradingApi.BoundsCallback {
                            override fun onError(title: String, message: String) {
                                view?.showMessage(title, message)
                            }
                            override fun onBounds(boundsResponse: BoundsResponse) {
                                val upperBounds = toFixed(boundsResponse.upperBound)
                                val lowerBounds = toFixed(boundsResponse.lowerBound)
                                view?.showBounds(upperBounds, lowerBounds)
                            }
                        })
                    }
                }
            })
    }

    fun notifyCodeSelected(code: String) {
        codeListener?.onStockSelected(code)
    }

    /**
     * Replaces whatever fragment sits in the details container. commitAllowingStateLoss lets the
     * commit go through even after the activity state has been saved.
     */
    fun showMarginGuide() {
        val transaction = view?.fragmentManager?.beginTransaction()
        transaction?.setCustomAnimations(R.anim.slide_in_top_to_bottom,R.anim.slide_out_bottom_to_top)

        marginGuideProvider.get().setCallback(dismissListener)
        marginGuideProvider.get().setModel(cashUpdate)
        transaction?.replace(R.id.marginDetailsContainer, marginGuideProvider.get())?.commitAllowingStateLoss()
    }
    /**
     * Follows the same pattern as showMarginGuide, but without a model.
     */
    fun showMarginLevel() {
        val transaction = view?.fragmentManager?.beginTransaction()
        transaction?.setCustomAnimations(R.anim.slide_in_top_to_bottom,R.anim.slide_out_bottom_to_top)

        marginLevelProvider.get().setCallback(dismissListener)
        transaction?.replace(R.id.marginDetailsContainer, marginLevelProvider.get())?.commitAllowingStateLoss()
    }
    fun showMarginStockGuide() {
        val transaction = view?.fragmentManager?.beginTransaction()
        transaction?.setCustomAnimations(R.anim.slide_in_top_to_bottom,R.anim.slide_out_bottom_to_top)

        marginStockGuideProvider.get().setCallback(dismissListener)
        transaction?.replace(R.id.marginDetailsContainer, marginStockGuideProvider.get())?.commitAllowingStateLoss()
    }

    // Removes the margin details panel and closes the view when a details fragment is dismissed
    private val dismissListener = object : Callback {
        // Any of the three detail fragments fires this when dismissed, because each gets the same
        // listener.
        override fun onCallback() {
            removeMarginDetails()
            view?.clearMarginSelection()
        }
    }

    fun attachView(view: NewOrderView) {
        this.view = view
        logger.logMessage(MarginOrderPresenter::class.java, "Taking view")
    }

    /**
     * If there is no current user, loading stays shown and no request is made.
     */
    fun loginTrade() {
        logger.logMessage(MarginOrderPresenter::class.java, "Trade login")

        view?.showLoading()

        val user = session.getCurrentUser()
        if (user != null) {

            tradingRepository.tradeLogin(user.username,
                user.brokerId,
                user.accountCode,
                    user.sessionId,
                user.hashPassword,

                object : TradingApi.TradeLoginCallback {
                    // This parameter shadows the session user read above; the freshly logged-in
                    // user is what refreshCashBalance writes back into the session.
                    override fun onLoggedIn(user: UserInfo) {
                        this@MarginOrderPresenter.tradeUser = user
                        refreshCashBalance(user)
                    }

                    // Login errors go to the session, not to the screen.
                    override fun onError(title: String, message: String) {
                        session.reportError(title, message)
                    }
                })
        }
    }

    /**
     * Code, quantity and price must be non-empty, and the disclosed quantity is required only for
     * iceberg orders. The dialog is shown before the request, so it can fill in when the ticket
     * arrives.
     */
    fun placeOrder(ctrlId: Int, isSell: Boolean, secCode: String, qty: String, discQty: String, price: String, termsId: Int) {
        if (secCode.length > 0 && qty.length > 0 && price.length > 0) {

            val isIceberg = ctrlId == R.id.icebergOrderCtrl

            if (isIceberg && discQty.length == 0) {
                view?.showMessage("Trade Error", "Please fill up the fields.")
                return
            }

            val user = session.getCurrentUser()
            // For example, the odd-lot control gives type "4", and every other control, iceberg
            // included, gives "3".
            val type = if (ctrlId == R.id.oddlotOrderCtrl) "4" else "3"

            // Defaults to "D"; the gtm control gives "M" and the gtw control gives "W", so an
            // unknown termsId still sends "D".
            var terms = "D"
            when (termsId) {
                R.id.gtmCtrl -> terms = "M"
                R.id.gtwCtrl -> terms = "W"
            }

            val ticketCallback = object : TradingApi.TicketCallback {
                override fun onError(title: String, message: String) {
                    // A ticket error closes the dialog, while a confirm error below leaves it open
                    // and only shows the message.
                    orderValidationProvider.get().dismiss()
                    view?.showMessage(title, message)
                }

                override fun onTicket(orderResponse: OrderResponse) {
                    // For example, qty "100" and price "2.5" give an order value of 250.0,
                    // computed from the raw strings the user typed.
                    val orderValue = qty.toDouble() * price.toDouble()
                    showOrderResponse(discQty, orderValue, orderResponse)
                }
            }

            val confirmCallback = object : TradingApi.ConfirmCallback {
                override fun onError(title: String, message: String) {
                    view?.showMessage(title, message)
                }

                override fun onConfirmed(orderResponse: OrderResponse) {
                    orderValidationProvider.get().dismiss()
                    view?.showAcknowledgement()
                }
            }

            if (user != null) {
                showOrderValidation()

                // The confirm callback is attached before validation starts, so it is in place
                // when the user confirms from the filled dialog.
                orderValidationProvider.get().setOrderCallbacks(confirmCallback)

                // The disclosed quantity is sent only for iceberg orders; other orders send an
                // empty string in its place.
                tradingRepository.validateOrder(user.username,
                    user.brokerId,
                    user.accountCode,
                    secCode.toUpperCase(),
                    if (isSell) "S" else "B",
                    qty,
                    price,
                    type,
                    terms,
                    "0",
                    if (isIceberg) discQty else "",
                    user.minimumCharge,
                    user.commissionRate,
                    ticketCallback)
            }
        } else {
            // Shown when any one of code, quantity or price is empty.
            view?.showMessage("Trade Error", "Please fill up the fields.")
        }
    }
    private fun showOrderResponse(discQty: String, orderValue: Double, orderResponse: OrderResponse) {
        orderValidationProvider.get().showOrder(discQty, orderValue, orderResponse)
    }
    /**
     * Removes the fragment currently in the details container; if there is none, an empty
     * transaction is still committed.
     */
    private fun removeMarginDetails() {

        val fragment = view?.fragmentManager?.findFragmentById(R.id.marginDetailsContainer)
        val transaction = view?.fragmentManager?.beginTransaction()
        transaction?.setCustomAnimations(R.anim.slide_in_top_to_bottom,R.anim.slide_out_bottom_to_top)
        fragment?.let {
            transaction?.remove(fragment)
        }
        transaction?.commit()

    }
    @SuppressLint("PrivateResource")
    private fun showOrderValidation() {
        val transaction = view?.fragmentManager?.beginTransaction()
        transaction?.let {
            val prevOrderValidationDialog = view?.fragmentManager?.findFragmentByTag("orderValidation")
            if (prevOrderValidationDialog != null) {
                orderValidationProvider.get().dismiss()
            }
            transaction.addToBackStack(null)
            val dialog = orderValidationProvider.get()
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)

            dialog.show(transaction, "orderValidation")
        }
    }
}
