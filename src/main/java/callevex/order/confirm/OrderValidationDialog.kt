/*
 * Shows an order for confirmation and sends it once the user enters a password. The host calls
 * showOrder to store the response and fill the fields, and submitOrder passes the password,
 * response and disclosed quantity to the presenter. The presenter answers through display, which
 * forwards to the host's ConfirmCallback, or through showMessage, which brings the form back.
 * setOrderCallbacks must be called before display, or the lateinit field throws.
 */
package callevex.order.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.order_validation_dialog.*
import callevex.abcap.mobile.R
import callevex.data.callbacks.TradingApi
import callevex.api.xmlmodel.OrderResponse
import callevex.mobile.extensions.formatFloat
import callevex.mobile.extensions.getColor
import callevex.mobile.extensions.gone
import callevex.mobile.extensions.hide
import callevex.mobile.extensions.show
import callevex.mobile.extensions.toFixed

class OrderValidationDialog : dagger.android.support.DaggerDialogFragment(), ConfirmView {

    @Inject
    lateinit var mOrderValidationPresenter: OrderPresenter

    /**
     * Null until showOrder runs, and while it is null a submit with a password does nothing.
     */
    private var orderResponse: OrderResponse? = null

    private lateinit var mOrderCallbacks: TradingApi.ConfirmCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_validation_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter stays attached from here until onDestroyView, which is the span in which
        // placeOrder results can reach display and showMessage.
        mOrderValidationPresenter.attachView(this)
        dialog.let {
            it?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        setupListeners()
    }

    override fun onDestroyView() {
        mOrderValidationPresenter.clearView()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Returns to the spinner state and blanks the fields and the password, so a resumed dialog
        // needs showOrder again.
        clearForm()
    }

    override fun showMessage(title: String, message: String) {
        // Undoes the spinner that submitOrder shows, so the user can retry after an error, and
        // does nothing once the view is gone.
        progress?.let {
            it.hide()
            scrollView.show()
        }
        // No alert is built while the fragment is being removed.
        if (isRemoving) return

        val builder = AlertDialog.Builder(context as Context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("OK", DismissClickListener)
        builder.show()
    }

    private fun clearForm() {
        progress.show()
        scrollView.gone()
        secCode.text = ""
        quantity.text = ""
        discQty.text = ""
        price.text = ""
        totChrg.text = ""
        totValue.text = ""
        term.text = ""
        board.text = ""
        password.setText("")
    }

    private fun setupListeners() {
        cancelButton.setOnClickListener {
            dismiss()
        }
        submitButton.setOnClickListener {
            submitOrder()
        }
        password.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitOrder()
                handled = true
            }
            handled
        }
    }

    private fun populateOrder(discQtyText: String, totalOrderValue: Double) {
        // The update is queued on the progress bar's UI thread, and if the view does not exist yet
        // the response is still stored but nothing is shown.
        progress?.let { progressBar ->
            progressBar.post {
                progress.gone()
                scrollView.show()

                val quantityDecimals = 0
                // An empty disclosed quantity hides its whole row, and any other value is shown
                // with no decimals, as the quantity is.
                if (discQtyText.isEmpty()) {
                    discQty.gone()
                    discQtyContainer.gone()
                } else {
                    discQtyContainer.show()
                    discQty.show()
                    discQty.text = discQtyText.toFixed(noOfDecimals = quantityDecimals)
                }
                // Side "B" in any case means BUY and anything else means SELL, while a null
                // response or side makes the cast throw.
                val isBuy = this.orderResponse?.side?.equals("B", ignoreCase = true) as Boolean
                val buySellColor = getColor(if (isBuy) R.color.marketUp else R.color.marketDown, context as Context)
                val buySell = if (isBuy) "BUY" else "SELL"

                // Order term codes shown as their labels
                val termName = when (this.orderResponse?.terms) {
                    "D" -> "DAY"
                    "W" -> "GTW"
                    "M" -> "GTM"
                    else -> ""
                }

                // Board "3" is Main and every other value is Oddlot, and a null board also makes
                // the cast throw.
                val boardName = if (this.orderResponse?.board?.equals("3") as Boolean) "Main" else "Oddlot"

                side.setTextColor(buySellColor)
                secCode.text = this.orderResponse?.secCode
                quantity.text = this.orderResponse?.quantity?.toFixed(noOfDecimals = quantityDecimals)
                side.text = buySell
                price.text = this.orderResponse?.price?.toFixed()
                // Comes from the caller's totalOrderValue, not from the response, unlike totValue
                // below.
                value.text = formatFloat(totalOrderValue.toFloat())
                totChrg.text = this.orderResponse?.totalCharges?.toFixed(doSign = true)
                totValue.text = this.orderResponse?.totalValue?.toFixed()
                term.text = termName
                board.text = boardName
            }
        }
    }

    private fun submitOrder() {
        // An empty password gives an error alert and sends nothing.
        if (password.text.toString().isNotEmpty()) {
            if (orderResponse != null) {
                // The form stays hidden until showMessage restores it or the host acts on
                // onConfirmed.
                progress.show()
                scrollView.gone()
                mOrderValidationPresenter.placeOrder(
                    password = password.text.toString(),
                    orderResponse = orderResponse as OrderResponse,
                    discQty = discQty.text.toString()
                )
            }
        } else {
            showMessage("Trade Error", "Please fill up the fields.")
        }
    }

    override fun display(orderResponse: OrderResponse) {
        // The dialog does not dismiss itself on success, so closing it is left to the callback.
        mOrderCallbacks.onConfirmed(orderResponse)
    }

    fun showOrder(discQty: String, totalOrderValue: Double, orderResponse: OrderResponse) {
        this.orderResponse = orderResponse
        populateOrder(discQty, totalOrderValue)
    }

    fun setOrderCallbacks(orderCallbacks: TradingApi.ConfirmCallback) {
        mOrderCallbacks = orderCallbacks
    }
}
