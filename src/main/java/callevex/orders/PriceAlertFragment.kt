/*
 * Shows one security's price alerts in a list and lets the user add, delete or reset them, passing
 * every request to PriceAlertPresenter and redrawing when the presenter calls back through the
 * PriceAlertView methods. setSecurity must run before onActivityCreated, which attaches the
 * presenter, installs a PriceAlertAdapter and then wires the views in setupViews. The mode given
 * to setSecurity decides whether the add form opens at once or the list is loaded first. Delete
 * and reset go through a yes/no dialog that is kept in a field so onDestroy can close it.
 */
package callevex.orders

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.android.synthetic.main.pricealert_layout.*
import callevex.abcap.mobile.R
import callevex.mobile.extensions.gone
import callevex.mobile.extensions.show
import callevex.model.PriceAlert
import callevex.app.view.BaseFragment
import callevex.app.view.BaseFragment.ActionListener
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout

class PriceAlertFragment : BaseFragment(), PriceAlertView {

    /**
     * Set only by setSecurity and read when setupViews fills the title, so an unset value throws
     * there.
     */
    private lateinit var mLast: String
    /**
     * 0 opens the add form on start; any other value loads the alert list instead.
     */
    private var mode: Int = 0
    /**
     * Security code sent with every presenter request; it is lateinit, so setSecurity has to be
     * called first.
     */
    private lateinit var mSecCode: String
    /**
     * Holds only the most recently shown confirmation dialog.
     */
    private var dialog: AlertDialog? = null

    lateinit var mPriceAlertPresenter: PriceAlertPresenter

    /**
     * Must run before onActivityCreated, since setupViews reads all three values.
     */
    fun setSecurity(secCode: String, last: String, mode: Int) {
        this.mSecCode = secCode
        this.mLast = last
        this.mode = mode
    }

    /**
     * Returns the add form to its defaults: the greater-than criterion and an empty price.
     */
    private fun resetCriteria() {
        val criteriaSelect = criteriaSegmentedControl.findViewById<RadioButton>(R.id.greaterThanCtrl)
        criteriaSelect.isChecked = true

        price.setText("")
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        val alertListView = priceAlertList
        // onActivityCreated installs this adapter before calling setupViews; without it this cast
        // fails.
        val adapter = alertListView.adapter as PriceAlertAdapter

        adapter.setActionsCallback(object : PriceAlertAdapter.ActionsCallback {

            override fun onDelete(alertID: String) {
                // The builder needs the fragment's context, so no dialog is built once the
                // fragment is detached.
                if (!isDetached) {

                    val builder = AlertDialog.Builder(context as Context)

                    builder.setTitle("Price Alert")
                    builder.setMessage("Are you sure you want to delete this price alert?")
                    // The alert is deleted only after YES; on success the presenter reloads the
                    // list.
                    builder.setPositiveButton(
                        "YES",
                        DialogInterface.OnClickListener { _, _ ->
                            mPriceAlertPresenter.deletePriceAlert(mSecCode, alertID)
                        })

                    builder.setNegativeButton(
                        "NO",
                        DialogInterface.OnClickListener { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        })
                    // Stored so onDestroy can dismiss it if it is still open.
                    dialog = builder.show()
                }
            }

            override fun onReset(alertID: String) {
                if (!isDetached) {

                    val builder = AlertDialog.Builder(context as Context)

                    builder.setTitle("Price Alert")
                    builder.setMessage("Are you sure you want to reset this price alert?")
                    builder.setPositiveButton(
                        "YES",
                        DialogInterface.OnClickListener { _, _ ->
                            mPriceAlertPresenter.resetPriceAlert(mSecCode, alertID)
                        })

                    builder.setNegativeButton(
                        "NO",
                        DialogInterface.OnClickListener { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        })
                    dialog = builder.show()
                }
            }
        })

        filter_button.setOnClickListener(View.OnClickListener { })

        trade_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                actionListener?.onOpenWatchlist()
            }
        })

        val swipeRefreshLayout: ScrollChildSwipeRefreshLayout = swipeRefresh
        swipeRefreshLayout.setScrollUpChild(alertListView)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh fetches the list again; the presenter turns the spinner on and
                // off.
                mPriceAlertPresenter.loadPriceAlerts(mSecCode)
            }
        })

        // Replaces the empty listener set above, so a tap on the filter button opens the add form.
        filter_button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val addContainer = addPriceAlertContainer
                addContainer.show()
            }
        })

        addPriceAlert_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val addContainer = addPriceAlertContainer
                // Closing hides the form and clears its entries so it reopens blank.
                addContainer.gone()

                resetCriteria()
            }
        })

        // For example, mode 0 opens the add form and loads nothing; mode 1 leaves the form hidden
        // and loads alerts with the spinner showing.
        if (mode == 0) {
            val addContainer = addPriceAlertContainer
            addContainer.show()
        } else
            mPriceAlertPresenter.loadPriceAlerts(mSecCode)

        plusButton_pricealert.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val criteria: RadioGroup = criteriaSegmentedControl

                val criteriaCtrlId = criteria.getCheckedRadioButtonId()
                // With nothing checked the group returns -1, which falls to else, so the criterion
                // defaults to ">="; with lessThanCtrl checked, "<=" is sent.
                val selectedCriteria = when (criteriaCtrlId) {
                    R.id.greaterThanCtrl -> ">="
                    R.id.lessThanCtrl -> "<="
                    else -> ">="
                }

                // The price text is sent as typed; the presenter refuses only an empty string.
                mPriceAlertPresenter.addPriceAlert(mSecCode, selectedCriteria, price.text.toString())
            }
        })

        val title: TextView = details
        // For example, code "ABC" with last "12.50" shows "ABC 12.50".
        title.text = "$mSecCode $mLast"
    }

    /**
     * Called by the presenter after an add succeeds; resetting first means the form is blank the
     * next time it opens.
     */
    override fun hideAddForm() {
        resetCriteria()

        val addPriceAlert = addPriceAlertContainer
        addPriceAlert.gone()
    }

    override fun showPriceAlerts(priceAlerts: List<PriceAlert?>) {

        val alertListView = priceAlertList
        val adapter = alertListView.adapter as PriceAlertAdapter
        // The list is rebuilt from scratch and redrawn once; an empty result leaves it empty.
        adapter.clear()

        for (alert in priceAlerts) {
            adapter.add(alert)
        }

        adapter.notifyDataSetChanged()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Attached before setupViews because any mode other than 0 starts a load right away, and
        // that load reports through this view.
        mPriceAlertPresenter.attachView(this)
        mPriceAlertPresenter.setListener(actionListener)

        val alertListView = priceAlertList
        // Starts with an empty list that showPriceAlerts fills later.
        val adapter = PriceAlertAdapter(context as Context,
            R.layout.pricealert_item_layout, ArrayList())
        alertListView.adapter = adapter

        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pricealert_layout, container, false)
    }

    /**
     * Results no longer arrive once the view is gone, since onDestroyView detaches the presenter.
     */
    override fun hideLoading() {
        // The synthetic lookup yields null when no layout is inflated, so the spinner is touched
        // only while the view exists.
        if (swipeRefresh != null) {
            val swipeRefreshLayout: ScrollChildSwipeRefreshLayout = swipeRefresh
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun showLoading() {
        if (swipeRefresh != null) {
            val swipeRefreshLayout: ScrollChildSwipeRefreshLayout = swipeRefresh
            swipeRefreshLayout.isRefreshing = true
        }
    }

    /**
     * Answers that arrive after this are dropped by the presenter.
     */
    override fun onDestroyView() {
        mPriceAlertPresenter.detachView()
        super.onDestroyView()
    }

    override fun showMessage(title: String, message: String) {
        showAlert(title, message)
    }

    override fun onDestroy() {
        // Closes a confirmation still on screen so it does not outlive the fragment.
        if (dialog != null)
            dialog?.dismiss()

        super.onDestroy()
    }

    override fun getScreenName(): String {
        return "PriceAlertFragment"
    }

    override fun bindListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }
}
