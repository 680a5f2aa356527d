/*
 * Hosts a four-button segmented control whose choice is passed to TradePresenter, which fills this
 * fragment's child fragment manager. The presenter is attached in onViewCreated and detached in
 * onDestroyView. Listeners and the default New order choice are set in onStart, so segment changes
 * reach the presenter only after that. A code given to setTradeCode stays in pendingCode and
 * sellSide and is requested again at each onStart until onDestroy clears it.
 */
package callevex.trade

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentManager
import callevex.abcap.mobile.R
import callevex.app.view.BaseFragment
import callevex.app.view.BaseFragment.ActionListener

class TradeFragment : BaseFragment(),
    TabView,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Must be assigned before onViewCreated, the first lifecycle method here that uses it.
     */
    lateinit var presenter: TradePresenter

    /**
     * Empty means there is no trade code to reload in onStart.
     */
    private var pendingCode = ""
    private var sellSide = false
    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.trade_layout,
        container,
        false
    )

    override fun onDestroyView() {
        // Detaching before the view is torn down means the presenter's redirect callback no longer
        // calls reset, which relies on requireView.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun trackSegment(contentName: String) {
        trackContent(contentName, "TRADE")
    }

    override fun bindListener(listener: ActionListener?) {
        // Only stored here; the presenter receives it in onViewCreated, so a listener bound later
        // reaches the presenter at the next view creation.
        actionListener = listener
    }



    override fun reset() {
        // Checking orderCtrl fires the group listener set in onStart, which moves the presenter to
        // the orders segment; the presenter's redirect callback calls this.
        val segmentControl = requireView().findViewById<RadioGroup>(R.id.tradeSegmentedControl)
        segmentControl.findViewById<RadioButton>(R.id.orderCtrl).isChecked = true
    }

    override fun onDestroy() {
        // Safe calls are used because the view may already be gone when onDestroy runs.
        view?.findViewById<RadioGroup>(R.id.tradeSegmentedControl)?.clearCheck()
        pendingCode = ""
        sellSide = false
        super.onDestroy()
    }

    override fun getScreenName(): String = "TradeFragment"
    /**
     * RadioGroup unchecks the previous button, so one call makes the new choice bold and another
     * makes the old one plain.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            buttonView?.typeface = Typeface.DEFAULT_BOLD
        } else {
            buttonView?.typeface = Typeface.DEFAULT
        }
    }

    override fun onStart() {
        super.onStart()

        // Segment control responds to taps
        requireView().findViewById<RadioGroup>(R.id.tradeSegmentedControl).setOnCheckedChangeListener { _, checkedId ->
            presenter.onSegmentSelected(checkedId)
            hideKeyboard()
        }

        requireView().findViewById<RadioGroup>(R.id.tradeSegmentedControl).findViewById<RadioButton>(R.id.newOrderCtrl)
            .setOnCheckedChangeListener(this)

        requireView().findViewById<RadioGroup>(R.id.tradeSegmentedControl).findViewById<RadioButton>(R.id.orderCtrl)
            .setOnCheckedChangeListener(this)

        requireView().findViewById<RadioGroup>(R.id.tradeSegmentedControl).findViewById<RadioButton>(R.id.portfolioCtrl)
            .setOnCheckedChangeListener(this)

        requireView().findViewById<RadioGroup>(R.id.tradeSegmentedControl).findViewById<RadioButton>(R.id.tradesCtrl)
            .setOnCheckedChangeListener(this)

        // By default, the "New order" segment is selected
        requireView().findViewById<RadioGroup>(R.id.tradeSegmentedControl).findViewById<RadioButton>(R.id.newOrderCtrl).isChecked = true
        // If a trade code was set earlier, load it again
        if (pendingCode != "") {
            // Runs after the default choice, so the code request is the last one sent to the
            // navigator.
            presenter.loadTrade(pendingCode, sellSide)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        presenter.setListener(actionListener)
    }

    override fun provideFragmentManager(): FragmentManager {
        return childFragmentManager
    }

    override fun showMessage(title: String, message: String) {
        showAlert(title, message)
    }

    /**
     * Loads a trade by code. The code is kept in "pendingCode"
     * so it is loaded again in onStart.
     */
    fun setTradeCode(code: String, sellSide: Boolean) {
        pendingCode = code
        this.sellSide = sellSide
        val segmentControl = view?.findViewById<RadioGroup>(R.id.tradeSegmentedControl)
        if (segmentControl != null) {
            segmentControl.findViewById<RadioButton>(R.id.newOrderCtrl).isChecked = true
        }
        presenter.loadTrade(pendingCode, this.sellSide)
    }
}
