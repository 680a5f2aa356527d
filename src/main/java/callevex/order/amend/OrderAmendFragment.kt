/*
 * Shows an existing order in an amend dialog, lets the user edit quantity, disclosed quantity and
 * price, and submits the change with a password through the injected presenter. The host must call
 * setOrderNumber before the view is created. onViewCreated attaches the presenter, binds listeners
 * and loads that order, or dismisses at once when none is set. The presenter answers through the
 * AmendOrderView methods: the loaded order arrives in showAmendPreview, recalculated charges in
 * showOrderDetails, price limits in showBounds, failures in showMessage and success in close. The
 * fragment and presenter hold the same OrderResponse object, so edits written into it here are
 * what the presenter sends for charges and for the amend. Fields are blanked on pause and reloaded
 * on a later resume.
 */
package callevex.order.amend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import dagger.android.support.DaggerDialogFragment
import java.util.Locale
import javax.inject.Inject
import callevex.abcap.mobile.R
import callevex.extensions.getColor
import callevex.extensions.ViewKt.gone
import callevex.extensions.ViewKt.show
import callevex.extensions.toFixed
import callevex.api.xmlmodel.OrderResponse
import callevex.mobile.views.custom.ClearableFocusEditText
import callevex.orders.ui.AmendDialogListener

class OrderAmendFragment : DaggerDialogFragment(), AmendOrderView {
    /**
     * Injected by Dagger when the fragment attaches, so it is ready before onViewCreated uses it.
     */
    @Inject lateinit var mOrderAmendPresenter: OrderAmendPresenter
    /**
     * Must be set before the view is created; when it is null, onViewCreated dismisses the dialog
     * without loading.
     */
    private var orderNumber: String? = null
    // The first resume of a view follows the load made in onViewCreated; a later one loads again.
    private var loadOnResume = false

    /**
     * Told through onDismissed only after a successful amend, when the user presses OK on the
     * confirmation alert.
     */
    private var callback: AmendDialogListener? = null

    /**
     * The same object the presenter stored on load; the focus and submit handlers write the edited
     * values into it.
     */
    private var orderResponse: OrderResponse? = null

    /**
     * The original values, captured when the preview arrives; submitAmend sends them as the old
     * quantity, disclosed quantity and price alongside the edited ones.
     */
    private var quantity: String? = null
    private var discQuantity: String? = null
    private var price: String? = null

    override fun onDestroyView() {
        // Detaching first means presenter callbacks that arrive later find no view and are
        // dropped. Resetting the flag makes the next view's first resume skip the reload, because
        // its onViewCreated already loads.
        mOrderAmendPresenter.detachView()
        loadOnResume = false
        super.onDestroyView()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.order_amend_layout, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mOrderAmendPresenter.attachView(this)
        bindListeners()
        // With no order number there is nothing to amend, so the dialog closes at once.
        orderNumber?.let {
            mOrderAmendPresenter.loadOrder(it)
        } ?: dismiss()
    }


    override fun showOrderDetails(response: OrderResponse?){
        // The response must be non-null; it is the presenter's order with merged totals, and only
        // the two charge totals are redrawn.
        val orderResponse = response as OrderResponse
        requireView().findViewById<TextView>(R.id.totChrg).text = orderResponse.totalCharges.toFixed(null, true)
        requireView().findViewById<TextView>(R.id.totVal).text = orderResponse.totalValue.toFixed()
    }

    override fun showAmendPreview(response: OrderResponse?) {
        // Posting on the progress bar queues the whole update on the UI thread's message queue.
        requireView().findViewById<ProgressBar>(R.id.progress).post {
            gone(requireView().findViewById<ProgressBar>(R.id.progress))
            show(requireView().findViewById<ScrollView>(R.id.scrollView))
            val orderResponse = response as OrderResponse
            this.orderResponse = orderResponse
            // Later edits do not touch these originals, so submitAmend can still send them as the
            // old values.
            quantity = orderResponse.quantity
            discQuantity = orderResponse.webMaxQty
            price = orderResponse.price

            // An empty or "0" disclosed quantity hides the field. Any other value, such as "100",
            // shows the field prefilled with that value.
            if(orderResponse.webMaxQty.isEmpty() ||  orderResponse.webMaxQty == "0"){
                gone(requireView().findViewById<LinearLayout>(R.id.discQtyContainer))
            }
            else{
                show(requireView().findViewById<LinearLayout>(R.id.discQtyContainer))
                requireView().findViewById<ClearableFocusEditText>(R.id.discQty).setText(orderResponse.webMaxQty)
            }

            // Side matches "B" ignoring case, so "b" also gives BUY with marketUp; any other
            // value, empty included, gives SELL with marketDown.
            val sideColor = when {
                orderResponse.side.equals("B", true) -> R.color.marketUp
                else -> R.color.marketDown
            }.getColor(requireContext())
            val side = if(orderResponse.side.equals("B", true)) "BUY" else "SELL"
            // Any term code other than D, W or M, empty included, shows as GTD.
            val term = when (orderResponse.terms){
                "D" -> "DAY"
                "W" -> "GTW"
                "M" -> "GTM"
                else -> "GTD"
            }
            // Only board "3" is Main; every other code shows as Oddlot.
            val board = if(orderResponse.board == "3") "Main" else "Oddlot"
            val orderValue = orderResponse.price.toDouble() * orderResponse.quantity.toDouble()
            requireView().findViewById<TextView>(R.id.side).let {
                it.text = side
                it.setTextColor(sideColor)
            }
            requireView().findViewById<TextView>(R.id.secCode).text = orderResponse.secCode.uppercase(Locale.getDefault())
            requireView().findViewById<ClearableFocusEditText>(R.id.quantity).setText(orderResponse.quantity)
            requireView().findViewById<ClearableFocusEditText>(R.id.price).setText(orderResponse.price)

            requireView().findViewById<TextView>(R.id.value).text = orderValue.toString().toFixed()
            requireView().findViewById<TextView>(R.id.totChrg).text = orderResponse.totalCharges.toFixed(null, true)
            requireView().findViewById<TextView>(R.id.totVal).text = orderResponse.totalValue.toFixed()
            requireView().findViewById<TextView>(R.id.term).text = term
            requireView().findViewById<TextView>(R.id.board).text = board
        }
    }

    override fun showMessage(title: String, message: String){
        // Restores the form only when the view still exists. The password is blanked, so a failed
        // submit needs it typed again.
        if(view?.findViewById<ProgressBar>(R.id.progress) != null) {
            gone(requireView().findViewById<ProgressBar>(R.id.progress))
            show(requireView().findViewById<ScrollView>(R.id.scrollView))
            requireView().findViewById<ClearableFocusEditText>(R.id.password).setText("")
        }

        // The alert needs an attached context, so it is skipped once the fragment is no longer
        // added.
        if(isAdded){
            AlertDialog.Builder(requireContext()).apply {
                setTitle(title)
                setMessage(message)
                setPositiveButton("OK", DismissClickListener)
                show()
            }
        }

    }

    override fun showBounds(upperBoundValue: String, lowerBoundValue: String){
        requireView().findViewById<TextView>(R.id.upperBound).text = upperBoundValue
        requireView().findViewById<TextView>(R.id.lowerBound).text = lowerBoundValue
    }

    override fun onPause() {
        // Blanks every field while the dialog is in the background; onResume reloads them on
        // return.
        clearFields()

        super.onPause()
    }

    /**
     * A later resume of the same view (back from the background) loads the order again, since
     * onPause has blanked it.
     */
    override fun onResume() {
        super.onResume()
        if (loadOnResume) orderNumber?.let { mOrderAmendPresenter.loadOrder(it) }
        loadOnResume = true
    }

    /**
     * Clears both the inputs and the displayed results; the in-memory orderResponse and the
     * original values are kept.
     */
    private fun clearFields(){
        requireView().findViewById<ClearableFocusEditText>(R.id.quantity).setText("")
        requireView().findViewById<ClearableFocusEditText>(R.id.discQty).setText("")
        requireView().findViewById<ClearableFocusEditText>(R.id.price).setText("")
        requireView().findViewById<ClearableFocusEditText>(R.id.password).setText("")
        requireView().findViewById<TextView>(R.id.value).text = ""
        requireView().findViewById<TextView>(R.id.upperBound).text = ""
        requireView().findViewById<TextView>(R.id.lowerBound).text = ""
        requireView().findViewById<TextView>(R.id.secCode).text = ""
        requireView().findViewById<TextView>(R.id.totChrg).text = ""
        requireView().findViewById<TextView>(R.id.totVal).text = ""
        requireView().findViewById<TextView>(R.id.term).text = ""
        requireView().findViewById<TextView>(R.id.board).text = ""
    }

    /**
     * Call before the dialog's view is created; onViewCreated reads the value once, and onResume
     * reads it on later resumes.
     */
    fun setOrderNumber(orderNum: String) {
        orderNumber = orderNum
    }

    fun setCallback(callback: AmendDialogListener){
        this.callback = callback
    }

    private fun bindListeners(){
        // Cancel dismisses without sending an amend.
        requireView().findViewById<Button>(R.id.cancelButton).setOnClickListener { dismiss() }
        requireView().findViewById<Button>(R.id.submitButton).run {
            setOnClickListener {
                submitAmend()
            }
        }
        val password = requireView().findViewById<ClearableFocusEditText>(R.id.password)
        // Recalculate charges with the edited price and quantity when the password field gains focus
        password.onFocusChangeListener = (object : View.OnFocusChangeListener {
            override  fun onFocusChange(v: View?, hasFocus: Boolean){
                if(hasFocus){
                    // Writes into the shared order, so the presenter's charge request and the
                    // later submit both see the edited price and quantity. This relies on the
                    // preview having loaded first.
                    orderResponse?.price = requireView().findViewById<ClearableFocusEditText>(R.id.price).text.toString()
                    orderResponse?.quantity = requireView().findViewById<ClearableFocusEditText>(R.id.quantity).text.toString()
                    mOrderAmendPresenter.updateOrder(orderResponse!!)
                }
            }
        })

        // The keyboard's done action on the password field submits like the submit button and
        // consumes the event; other actions fall through unhandled.
        password.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitAmend()
                handled = true
            }
            handled
        }
    }

    override fun close(){
        // Looked up before the added check; it is null when no context is attached.
        val message = context?.getString(R.string.order_amended)
        if(isAdded){
            AlertDialog.Builder(requireContext()).apply {
                setMessage(message)
                // Not cancelable, so the callback is reached only by pressing OK.
                setCancelable(false)
                setPositiveButton("OK") { _, _ ->
                    this@OrderAmendFragment.callback?.onDismissed()
                }
                show()
            }
        }


        // Fields are cleared and the dialog dismissed right away, without waiting for the user to
        // answer the success alert.
        clearFields()

        dismiss()
    }

    private fun submitAmend()
    {
        // The progress bar replaces the form until showMessage swaps them back or close dismisses
        // the dialog.
        show(requireView().findViewById<ProgressBar>(R.id.progress))
        gone(requireView().findViewById<ScrollView>(R.id.scrollView))
        // Edited values go into the shared order as the new ones, while the values captured at
        // preview time go as the old ones. For example, quantity edited from "100" to "150" sends
        // new "150" and old "100".
        orderResponse?.quantity = requireView().findViewById<ClearableFocusEditText>(R.id.quantity).text.toString()
        orderResponse?.webMaxQty = requireView().findViewById<ClearableFocusEditText>(R.id.discQty).text.toString()
        orderResponse?.price = requireView().findViewById<ClearableFocusEditText>(R.id.price).text.toString()
        mOrderAmendPresenter.amendOrder(
            quantity.orEmpty(),
            discQuantity.orEmpty(),
            price.orEmpty(),
            requireView().findViewById<ClearableFocusEditText>(R.id.password).text.toString(),
            orderResponse!!
        )
    }
}
