/*
 * Drives an order-entry form for one security code: it reads the form's fields, validates the
 * board choice, and hands requests such as quote bounds, login and order placement to
 * MarginOrderPresenter, which answers through the NewOrderView callbacks below. Views are looked
 * up through a per-fragment cache that is cleared whenever the view hierarchy may have been
 * replaced. onViewCreated attaches the presenter, then each onStart rebinds listeners, resets the
 * form and logs in. The presenter's loading, bounds, balance and margin-level callbacks update the
 * form, and showBalances also sets the account-type flag that the board listener reads.
 */
package callevex.order.margin

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import com.kyleduo.switchbutton.SwitchButton
import javax.inject.Inject
import kotlin.math.abs
import callevex.abcap.mobile.R
import callevex.app.extensions.dpToPx
import callevex.app.extensions.getColor
import callevex.app.extensions.getDrawable
import callevex.app.extensions.gone
import callevex.app.extensions.hide
import callevex.app.extensions.show
import callevex.app.extensions.toCalculable
import callevex.app.extensions.toFixed
import callevex.app.extensions.toNumber
import callevex.app.view.BaseFragment
import callevex.trade.TradeRedirect
import callevex.mobile.views.custom.ClearableFocusEditText
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout

class NewOrderFragment : BaseFragment(), NewOrderView {

    @Inject
    lateinit var presenter: MarginOrderPresenter

    private var tradeRedirect: TradeRedirect? = null
    private var marginAccount = false

    /**
     * Lazily created map from view id to found view; it holds references into the current
     * hierarchy only, so it must be cleared whenever that hierarchy is rebuilt.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Holds the code watcher added at the last start so the next start can remove that exact
     * instance before adding a new one.
     */
    private var secCodeWatcher: TextWatcher? = null

    /**
     * A single instance shared by the quantity and price fields, so editing either one recomputes
     * the total.
     */
    private val totalWatcher = object : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            val qty = requireView().findViewById<ClearableFocusEditText>(R.id.qty)
            val quantity = qty.text.toString().toCalculable()
            val price = requireView().findViewById<ClearableFocusEditText>(R.id.price)
            // Total is quantity times price, e.g. qty 100 and price 2.5 give 250 before toFixed
            // formats the string; requireView throws if the watcher fires while no view exists.
            val total = (quantity * price.text.toString().toNumber()).toString().toFixed()
            req<TextView>(R.id.total)?.text = total
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    // Looks up a view of the fragment's layout, caching what was found.
    fun <T : View> req(id: Int): T? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found = cache[id]
        // A cached null counts as a miss, so ids not found earlier are looked up again on the next
        // call; with no view the method returns null without caching anything.
        if (found == null) {
            val root = view ?: return null
            found = root.findViewById<View>(id)
            cache[id] = found
        }
        @Suppress("UNCHECKED_CAST")
        return found as T?
    }

    /**
     * Views cached before a view rebuild would point at the old hierarchy, so callers clear this
     * before relying on fresh lookups.
     */
    private fun clearViewCache() {
        viewCache?.clear()
    }

    fun setTradeRedirect(tradeRedirect: TradeRedirect) {
        this.tradeRedirect = tradeRedirect
    }

    private fun setControlsEnabled(enabled: Boolean) {
        // Only the direct children of the refresh layout are toggled; their descendants keep their
        // own enabled state.
        req<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)
                ?.children?.forEach {
                    it.isEnabled = enabled
                    it.isClickable = enabled
                }
    }

    /**
     * Does nothing when no view exists; otherwise it returns every field to its default: empty
     * code, normal board, buy side, day term and empty amounts and bounds.
     */
    private fun resetForm() {
        if (view != null) {
            req<ClearableFocusEditText>(R.id.secCode)?.setText("")
            // Because onStart binds listeners before calling this, clearing and re-checking the
            // board runs the board listener, which hides the disclosed-quantity field again for
            // the normal board.
            req<RadioGroup>(R.id.boardGroup)?.run {
                clearCheck()
                findViewById<RadioButton>(R.id.normalOrderCtrl).isChecked = true
            }
            req<SwitchButton>(R.id.sideBtn)?.isChecked = false
            req<ClearableFocusEditText>(R.id.secCode)?.requestFocus()
            req<ClearableFocusEditText>(R.id.qty)?.setText("")
            req<ClearableFocusEditText>(R.id.discQty)?.setText("")
            req<ClearableFocusEditText>(R.id.price)?.setText("")
            req<TextView>(R.id.upperBound)?.text = ""
            req<TextView>(R.id.lowerBound)?.text = ""
            req<RadioGroup>(R.id.term)?.run {
                clearCheck()
                findViewById<RadioButton>(R.id.dayCtrl).isChecked = true
            }
            req<TextView>(R.id.total)?.text = ""
        }
    }

    /**
     * Asks for margin bounds only when a code has been typed and the odd-lot board is not
     * selected; otherwise nothing is requested.
     */
    private fun requestQuote() {
        req<ClearableFocusEditText>(R.id.secCode)?.let {
            if (it.text.toString().isNotEmpty()) {
                req<RadioGroup>(R.id.boardGroup)?.let {
                    if (it.checkedRadioButtonId != R.id.oddlotOrderCtrl) {
                        presenter.loadMarginBounds(req<ClearableFocusEditText>(R.id.secCode)?.text.toString())
                    }
                }
            }
        }
    }

    private fun setupListeners() {

        // Cleared first so every lookup below binds listeners to the views of the current
        // hierarchy.
        clearViewCache()

        val refreshView = req<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)

        req<ScrollView>(R.id.scrollView)?.let { refreshView?.setScrollUpChild(it) }

        refreshView?.setOnRefreshListener { presenter.loginTrade() }

        // Row heights depend on the refresh layout's size, so they are recomputed whenever it
        // resizes.
        refreshView?.onResized = {
            adjustGridHeights()
        }

        req<SwitchButton>(R.id.sideBtn)?.setOnCheckedChangeListener { _, checked ->
            if (!checked) {
                req<SwitchButton>(R.id.sideBtn)?.setThumbDrawableRes(R.drawable.ios_thumb_buy)
            } else {
                req<SwitchButton>(R.id.sideBtn)?.setThumbDrawableRes(R.drawable.ios_thumb_sell)
            }
        }

        req<Button>(R.id.displayDataButton)?.setOnClickListener {
            presenter.notifyCodeSelected(req<ClearableFocusEditText>(R.id.secCode)?.text.toString().toUpperCase())
        }

        req<Button>(R.id.resetButton)?.setOnClickListener { resetForm() }

        req<Button>(R.id.submitButton)?.setOnClickListener { submitOrder() }

        // Runs on every board change: it recolours the grid, shows the disclosed-quantity field
        // only for iceberg and always empties it, then validates the board and finally asks for a
        // quote.
        req<RadioGroup>(R.id.boardGroup)?.setOnCheckedChangeListener { _, checkedId ->

            onBoardChanged(checkedId)

            if (checkedId == R.id.icebergOrderCtrl) {
                req<TextView>(R.id.discQtyLabel)?.show()
                req<ClearableFocusEditText>(R.id.discQty)
                        ?.show()
            } else {
                req<TextView>(R.id.discQtyLabel)?.hide()
                req<ClearableFocusEditText>(R.id.discQty)
                        ?.hide()
            }

            req<ClearableFocusEditText>(R.id.discQty)?.setText("")

            // Bounds are made visible first; only the odd-lot case for a non-margin account hides
            // them again below.
            req<FrameLayout>(R.id.boundsContainer)?.show()

            if (checkedId != R.id.normalOrderCtrl) {
                // A board that fails the presenter's market-state check is replaced by the normal
                // board, and checking normal runs this listener again with normalOrderCtrl.
                if (presenter.validateMarketState(checkedId)) {
                    if (checkedId == R.id.oddlotOrderCtrl) {
                        if (!marginAccount) {
                            req<TextView>(R.id.upperBound)?.text = ""
                            req<TextView>(R.id.lowerBound)?.text = ""
                            req<FrameLayout>(R.id.boundsContainer)?.gone()
                        } else {
                            // Margin accounts cannot pick odd lot: the user is told why and the
                            // selection is switched back to normal, which re-enters this listener.
                            showMessage("Trade Error", "Oddlot transactions are not allowed for margin accounts.")
                            req<RadioGroup>(R.id.boardGroup)?.findViewById<RadioButton>(R.id.normalOrderCtrl)?.let { it.isChecked = true }
                        }
                    }
                } else {
                    req<RadioGroup>(R.id.boardGroup)?.findViewById<RadioButton>(R.id.normalOrderCtrl)?.let { it.isChecked = true }
                }
            }

            // Odd-lot orders skip the quote request; for other boards requestQuote still checks
            // that a code is present.
            if (checkedId != R.id.oddlotOrderCtrl) {
                requestQuote()
            }
        }

        // Each of the three margin actions first clears all three highlight backgrounds and then
        // highlights only its own, so at most one stays highlighted.
        req<FrameLayout>(R.id.marginLevels)?.setOnClickListener { v ->

            clearMarginSelection()
            req<FrameLayout>(R.id.bgMarginLevel)?.setBackgroundColor(getColor(R.color.attr_232429, v.context))

            presenter.showMarginLevel()
        }


        // Unlike the other two actions, this one highlights the clicked view itself rather than a
        // separate background view.
        req<TextView>(R.id.bgMarginStockGuide)?.setOnClickListener { v ->

            clearMarginSelection()
            v.setBackgroundColor(getColor(R.color.attr_232429, v.context))

            presenter.showMarginStockGuide()

        }

        req<FrameLayout>(R.id.marginStockGuide)?.setOnClickListener { v ->

            clearMarginSelection()
            req<FrameLayout>(R.id.bgMarginGuide)?.setBackgroundColor(getColor(R.color.attr_232429, v.context))

            presenter.showMarginGuide()
        }

        adjustGridHeights()
    }

    /**
     * Passes raw field text plus the checked board and term ids to the presenter; the `!!` on the
     * board and side controls throws if either view cannot be found.
     */
    private fun submitOrder() {

        val code = req<ClearableFocusEditText>(R.id.secCode)
        val qty = req<ClearableFocusEditText>(R.id.qty)
        val disclosure = req<ClearableFocusEditText>(R.id.discQty)
        val price = req<ClearableFocusEditText>(R.id.price)
        val board = req<RadioGroup>(R.id.boardGroup)
        val orderSideCtrl = req<SwitchButton>(R.id.sideBtn)
        val termGroup = req<RadioGroup>(R.id.term)
        presenter.placeOrder(board?.checkedRadioButtonId!!,
                orderSideCtrl?.isChecked!!,
                code?.text.toString(),
                qty?.text.toString(),
                disclosure?.text.toString(),
                price?.text.toString(),
                termGroup?.checkedRadioButtonId!!)
    }


    /**
     * Called on every start, so each watcher is removed before it is added again; otherwise
     * repeated starts would stack duplicate callbacks on the same field.
     */
    private fun setupSecCodeListeners() {

        req<ClearableFocusEditText>(R.id.secCode)?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                requestQuote()
            }
        }

        // The view outlives a stop, so the watchers added at the last start are removed first.
        req<ClearableFocusEditText>(R.id.secCode)?.removeTextChangedListener(secCodeWatcher)
        secCodeWatcher = object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Changing the code empties price, quantity and bounds, since they belong to the
                // previous security.
                req<ClearableFocusEditText>(R.id.price)?.setText("")
                req<ClearableFocusEditText>(R.id.qty)?.setText("")
                req<TextView>(R.id.upperBound)?.text = ""
                req<TextView>(R.id.lowerBound)?.text = ""
            }
        }
        req<ClearableFocusEditText>(R.id.secCode)?.addTextChangedListener(secCodeWatcher)

        req<ClearableFocusEditText>(R.id.qty)?.removeTextChangedListener(totalWatcher)
        req<ClearableFocusEditText>(R.id.price)?.removeTextChangedListener(totalWatcher)
        req<ClearableFocusEditText>(R.id.qty)?.addTextChangedListener(totalWatcher)
        req<ClearableFocusEditText>(R.id.price)?.addTextChangedListener(totalWatcher)

        // The keyboard's Done action on the price field submits the order; other actions return
        // false and keep their default handling.
        req<ClearableFocusEditText>(R.id.price)?.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            return@OnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitOrder()
                true
            } else {
                false
            }
        })

    }


    /**
     * Even-indexed grid children take the board colour and odd-indexed ones the second colour,
     * giving alternating stripes; e.g. with six children indexes 0, 2 and 4 get the first colour,
     * while the loop stops before the last child.
     */
    private fun onBoardChanged(checkedId: Int) {

        if (context != null) {
            val color1: Int = getColor(when (checkedId) {
                R.id.icebergOrderCtrl -> R.color.attr_C0EBFF
                R.id.normalOrderCtrl -> android.R.color.white
                R.id.oddlotOrderCtrl -> R.color.attr_C9C9CE
                else -> android.R.color.white
            }, requireContext())

            val color2 = when (checkedId) {
                R.id.icebergOrderCtrl -> getColor(R.color.attr_90E1FF, requireContext())
                else -> getColor(R.color.attr_E6E6E6, requireContext())
            }

            val grid = req<GridLayout>(R.id.gridLayout)
            for (i in 0 until (grid?.childCount!! - 1)) {
                grid.getChildAt(i).setBackgroundColor(if (i % 2 == 0) color1 else color2)
            }
        }

    }

    /**
     * Skipped when the fragment has no context or is being removed, so no dialog is built on a
     * detached fragment.
     */
    @SuppressLint("InflateParams")
    override fun showAcknowledgement() {

        if (context != null && isRemoving.not()) {

            val inflater = LayoutInflater.from(requireContext())
            val view = inflater.inflate(R.layout.order_acknowledgement, null, false)
            val dialog = AlertDialog.Builder(requireContext()).create()
            dialog.setView(view)
            // Not cancelable, so only the back and submit buttons close it, and both go through
            // dismiss.
            dialog.setCancelable(false)
            dialog.show()
            // Every dismissal, from either button, resets the form for the next order.
            dialog.setOnDismissListener { resetForm() }
            view.findViewById<Button>(R.id.back).setOnClickListener(DismissClickListener(dialog))
            // The redirect runs before dismiss, and dismiss then also resets the form through the
            // listener above.
            view.findViewById<Button>(R.id.submit).setOnClickListener { tradeRedirect?.redirect(); dialog.dismiss() }
        }
    }

    override fun clearMarginSelection() {
        req<FrameLayout>(R.id.bgMarginLevel)?.setBackgroundColor(getColor(android.R.color.transparent, requireContext()))
        req<TextView>(R.id.bgMarginStockGuide)?.setBackgroundColor(getColor(android.R.color.transparent, requireContext()))
        req<FrameLayout>(R.id.bgMarginGuide)?.setBackgroundColor(getColor(android.R.color.transparent, requireContext()))
    }

    /**
     * The cache is cleared because this may be called from outside the normal lifecycle, after the
     * view has been rebuilt.
     */
    fun prefillOrder(code: String, sellSide: Boolean) {

        clearViewCache()

        val codeText = req<ClearableFocusEditText>(R.id.secCode)
        val orderSideCtrl = req<SwitchButton>(R.id.sideBtn)

        // Nothing is set unless both views exist; setting the code runs the code watcher, which
        // empties price, quantity and bounds before the new bounds are requested.
        if (codeText != null && orderSideCtrl != null) {
            codeText.setText(code)
            orderSideCtrl.isChecked = sellSide

            presenter.loadMarginBounds(code)
        }
    }

    /**
     * Levels 1 to 3 select their own background; 0, negative and larger values all fall back to
     * the level-0 background, while the label shows the raw number.
     */
    override fun setMarginLevel(level: Int) {
        val drawable: Drawable? = getDrawable(
                when (level) {
                    1 -> R.drawable.margin_level_1_background
                    2 -> R.drawable.margin_level_2_background
                    3 -> R.drawable.margin_level_3_background
                    else -> R.drawable.margin_level_0_background
                }, requireContext())
        req<FrameLayout>(R.id.marginLevels)?.background = drawable

        req<TextView>(R.id.marginLevelLabel)?.text = "$level"
        req<FrameLayout>(R.id.marginLevels)?.children
                ?.forEach {
                    if (it is TextView) {
                        // Text turns white only for positive levels; a level of 0 leaves the text
                        // colour as it was.
                        if (level > 0) {
                            it.setTextColor(getColor(R.color.white, requireContext()))
                        }
                    }
                }
    }

    val viewFragmentManager: FragmentManager get() = childFragmentManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.new_order_layout, container, false)

    /**
     * Listeners are bound before resetForm, so the reset's check changes go through the board and
     * side listeners; the login then reloads account data.
     */
    override fun onStart() {
        super.onStart()
        setupListeners()
        setupSecCodeListeners()
        resetForm()
        presenter.loginTrade()
    }

    /**
     * Attaching here rather than in onStart means the presenter has a view for the whole life of
     * the view hierarchy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.setCodeListener(actionListener)
    }


    /**
     * The presenter is detached first so it stops calling into views being torn down, and the
     * cache is cleared last so no old views are kept.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Shows the refresh spinner and disables the form's top-level controls until hideLoading
     * re-enables them.
     */
    override fun showLoading() {
        req<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)?.run {
            isRefreshing = true
            setControlsEnabled(false)
        }
    }

    override fun hideLoading() {
        req<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)?.run {
            isRefreshing = false
            setControlsEnabled(true)
        }
    }

    override fun showBounds(upperBoundValue: String, lowerBoundValue: String) {
        req<TextView>(R.id.upperBound)?.text = upperBoundValue
        req<TextView>(R.id.lowerBound)?.text = lowerBoundValue
    }

    override fun showMessage(title: String, message: String) {
        if (isRemoving.not()) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton("OK", CancelClickListener)
            builder.show()
        }
    }

    override fun bindListener(listener: ActionListener?) {
        actionListener = listener
    }

    override fun onResume() {
        super.onResume()
        resetForm()
    }

    override fun getScreenName(): String = "NewOrderFragment"

    /**
     * The stored flag is what the board listener checks to refuse odd-lot orders for margin
     * accounts.
     */
    override fun showBalances(originalCash: String, limit: String, marginAccount: Boolean) {

        req<TextView>(R.id.cash)?.text = originalCash
        req<TextView>(R.id.buyingPower)?.text = limit
        this.marginAccount = marginAccount

        req<LinearLayout>(R.id.marginDetailsActions)?.run {
            if (marginAccount) {
                show()
            } else {
                gone()
            }
        }

        // Showing or hiding the margin actions changes the extra height used for the rows, so the
        // grid heights are recomputed afterwards.
        adjustGridHeights()
    }

    private fun adjustGridHeights() {

        // Deferred with post so the refresh layout's height is read later on the UI thread queue
        // rather than during this call.
        req<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)?.post {

            req<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)?.run {

                val refreshHeight = height

                var globalHeight: Int? = this@NewOrderFragment.context?.resources?.getDimension(R.dimen.global_height)?.toInt()

                val marginActions = req<LinearLayout>(R.id.marginDetailsActions)

                // The `!!` throws if the margin actions view is missing; when it is shown, 38dp
                // are added to the space the grid must leave.
                val extra: Float = if (marginActions?.isShown!!) dpToPx(38f, context = requireContext()) else 0f

                // Each row gets one sixth of the distance between three global heights plus the
                // extra space and the layout height, e.g. global 100px, extra 0, layout 1500px
                // gives |300 - 1500| / 6 = 200px.
                var rowHeight = globalHeight?.let { abs(it * 3 + extra - refreshHeight) }

                rowHeight = rowHeight?.div(6)

                // Rows below 150px fall back to a fixed 56dp, e.g. a 1000px layout gives 700 / 6 ≈
                // 116px, which is replaced.
                if (rowHeight!! < 150) {
                    rowHeight = dpToPx(56F, context = requireContext())
                }

                var rowsHeight = 0
                req<GridLayout>(R.id.gridLayout)?.children?.forEach {
                    val params = it.layoutParams
                    // Every grid child gets the same height, truncated to an Int, and rowsHeight
                    // sums those heights for the container below.
                    params.height = rowHeight.toInt()
                    rowsHeight += params.height
                    it.requestLayout()
                }

                // The margin details container is sized only when its actions are visible, to the
                // summed row heights plus two global heights.
                if (marginActions.isShown) {
                    req<FrameLayout>(R.id.marginDetailsContainer)?.run {
                        layoutParams.height = rowsHeight + (globalHeight?.times(2) ?: 0)
                        requestLayout()
                    }
                }
            }
        }
    }

}
