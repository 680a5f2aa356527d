package callevex.ordercancel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import dagger.android.support.DaggerDialogFragment

import callevex.abcap.mobile.R
import callevex.extensions.getColor
import callevex.extensions.gone
import callevex.extensions.show
import callevex.mobile.views.custom.ClearableFocusEditText
import callevex.orders.ui.CancelDialogListener

/**
 * Shows the details of one order for cancellation and sends the cancel with the password the user
 * enters. The order number must be set before the view is created, or no order is loaded.
 */
class OrderCancelFragment: DaggerDialogFragment(), CancelOrderView {

    lateinit var mOrderCancelPresenter: OrderCancelPresenter
    private var orderNum: String? = null
    // The first resume of a view follows the request made in onViewCreated; a later one loads again.
    private var loadOnResume = false

    private var callback: CancelDialogListener? = null

    /**
     * A shared stateless listener; a dialog button using it only dismisses the dialog.
     */
    private object DismissClickListener: DialogInterface.OnClickListener {
        override fun onClick(dlg: DialogInterface, which: Int) {
            dlg.dismiss()
        }
    }

    override fun showOrder(sideVal: String, secCodeVal: String, quantityVal: String) {
        val fragV = requireView()

        val loadMask = fragV.findViewById<ProgressBar>(R.id.progress)
        loadMask.gone()

        val detailsLayout = fragV.findViewById<LinearLayout>(R.id.cancelOrderContainer)
        detailsLayout.show()

        val side = fragV.findViewById<TextView>(R.id.side)
        side.text = sideVal

        val secCode = fragV.findViewById<TextView>(R.id.secCode)
        secCode.text = secCodeVal

        val quantity = fragV.findViewById<TextView>(R.id.quantity)
        quantity.text = quantityVal

        // Only a case-insensitive "BUY" gets the up colour; any other side text gets the down
        // colour.
        val colorId : Int
        if (sideVal.equals("BUY", ignoreCase = true)) {
            colorId = R.color.marketUp
        } else {
            colorId = R.color.marketDown
        }
        side.setTextColor(getColor(colorId, context!!))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.order_cancel_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attach before requesting, because the presenter reports results only to an attached view
        // and drops them otherwise.
        mOrderCancelPresenter.attach(this)
        bindListeners()

        // With no order number, no order is loaded.
        if (orderNum != null) {
            mOrderCancelPresenter.loadOrder(orderNum!!)
        } else {
            dismiss()
        }
    }

    /**
     * Clear the entry fields to prepare for the next input
     *
     */
    private fun clearFields() {
        val fragV = requireView()

        fragV.findViewById<TextView>(R.id.side).text = ""
        fragV.findViewById<TextView>(R.id.secCode).text = ""
        fragV.findViewById<TextView>(R.id.quantity).text = ""
        fragV.findViewById<ClearableFocusEditText>(R.id.password).setText("")

        val loadMask = fragV.findViewById<ProgressBar>(R.id.progress)
        loadMask.show()

        val detailsLayout = fragV.findViewById<LinearLayout>(R.id.cancelOrderContainer)
        detailsLayout.gone()
    }

    /**
     * Resets to the loading state with empty fields each time onResume runs, so stale order details and
     * the password are not shown.
     * A later resume of the same view (back from the background) loads the order again.
     */
    override fun onResume() {
        super.onResume()
        clearFields()
        if (loadOnResume) orderNum?.let { mOrderCancelPresenter.loadOrder(it) }
        loadOnResume = true
    }

    /**
     * Detach before super so callbacks that arrive late no longer reach this fragment.
     */
    override fun onDestroyView() {
        mOrderCancelPresenter.detach()
        loadOnResume = false
        super.onDestroyView()
    }

    private fun bindListeners() {
        val fragV = requireView()

        fragV.findViewById<Button>(R.id.details_dismiss_button).setOnClickListener {
            dismiss()
        }

        fragV.findViewById<Button>(R.id.details_sell_buy_button).setOnClickListener {
            submitCancel()
        }

        // "Done" keyboard action on the password input has the same effect as the submit button
        fragV.findViewById<ClearableFocusEditText>(R.id.password).setOnEditorActionListener {
                _, actionId, _ ->

            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitCancel()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * Request cancellation of the order with given password
     *
     */
    private fun submitCancel() {
        // Hides the form behind the progress bar until showMessage or close restores or ends it.
        // The password is sent as typed, even when empty.
        val fragV = requireView()

        val loadMask = fragV.findViewById<ProgressBar>(R.id.progress)
        loadMask.show()

        val detailsLayout = fragV.findViewById<LinearLayout>(R.id.cancelOrderContainer)
        detailsLayout.gone()

        val passwordText = fragV.findViewById<ClearableFocusEditText>(R.id.password)
        val password = passwordText.text.toString()
        mOrderCancelPresenter.confirmCancel(password)
    }

    fun setOrderNum(orderNum: String) {
        this.orderNum = orderNum
    }

    fun setOrderCancelCallback(orderCancelCallback: CancelDialogListener) {
        callback = orderCancelCallback
    }

    override fun close() {

        // This is null when context is null.
        val msg = context?.getString(R.string.order_cancelled)

        // onDismissed fires only from this alert's OK button, and the alert is built only when
        // isRemoving is false.
        if (!isRemoving) {
            AlertDialog.Builder(context!!).apply {
                setMessage(msg)
                setCancelable(false)
                setPositiveButton("OK") { _, _ ->
                    callback?.onDismissed()
                }
                show()
            }
        }

        // Release any fields that may be holding sensitive data
        clearFields()
        dismiss()
    }

    override fun showMessage(title: String, message: String) {

        val fragV = view

        // Show the details form again and clear the password, if the view still exists
        if (fragV?.findViewById<ProgressBar>(R.id.progress) != null) {

            val mask = fragV.findViewById<ProgressBar>(R.id.progress)
            mask.gone()
            val detailsLayout = fragV.findViewById<LinearLayout>(R.id.cancelOrderContainer)
            detailsLayout.show()
            fragV.findViewById<ClearableFocusEditText>(R.id.password).setText("")

        }

        // The form is reset whether or not the alert can be shown.
        if (context != null && !isRemoving) {

            AlertDialog.Builder(context!!).apply {
                setTitle(title)
                setMessage(message)
                setPositiveButton("OK", DismissClickListener)
                show()
            }
        }

    }

}
