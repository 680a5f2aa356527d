/*
 * Shows the margin stock guide as a list that a presenter fills. onViewCreated installs an empty
 * adapter and then attaches this fragment as the presenter's view. onStart wires the back button
 * and asks for the stocks. The presenter then reports through showLoading, hideLoading,
 * showMarginStocks and showMessage. onDestroyView detaches the fragment again, so the presenter
 * must be assigned before the view is created.
 */
package callevex.marginguide.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import callevex.abcap.mobile.R
import callevex.mobile.extensions.gone
import callevex.mobile.extensions.show
import callevex.model.MarginStock
import callevex.app.view.BaseFragment
import callevex.order.margin.MarginOrderPresenter

class MarginStockGuideFragment : BaseFragment(), MarginStocksView {
    lateinit var mMarginStockGuidePresenter: MarginPresenter

    private fun setupListeners() {
        requireView().findViewById<Button>(R.id.backButton).setOnClickListener {
            // If setCallback was never called, the back button does nothing.
            callback?.onCallback()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.margin_stock_guide_layout, container, false)

    override fun hideLoading() {
        // With no view this call does nothing.
        view?.findViewById<ProgressBar>(R.id.progress)?.gone()
    }

    override fun showLoading() {
        view?.findViewById<ProgressBar>(R.id.progress)?.show()
    }

    override fun onDestroyView() {
        // The presenter is detached before the view is torn down, so later results are not sent to
        // a view that is being destroyed.
        mMarginStockGuidePresenter.detachView()
        super.onDestroyView()
    }

    override fun showMarginStocks(marginStocks: List<MarginStock>) {
        // requireView throws when no view exists, and the cast needs the adapter from
        // onViewCreated, so this works only between onViewCreated and onDestroyView.
        val listView = requireView().findViewById<ListView>(R.id.marginStockList)
        val adapter: MarginStockGuideAdapter = listView.adapter as MarginStockGuideAdapter

        // The old rows are cleared first, so a second load replaces the list instead of adding to
        // it.
        adapter.clear()
        marginStocks.forEach {
            adapter.add(it)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showMessage(title: String, message: String) {
        showAlert(title, message)
    }

    override fun bindListener(listener: BaseFragment.ActionListener?) {
        actionListener = listener
    }

    override fun getScreenName(): String = "MarginStockGuideFragment"

    override fun onStart() {
        super.onStart()
        // The listener is set again on each start, and each new listener replaces the one before.
        setupListeners()

        // Because loading is started in onStart, the list is requested again each time the
        // fragment comes back to the foreground.
        mMarginStockGuidePresenter.loadMarginStocks()
    }

    private var callback: MarginOrderPresenter.Callback? = null

    fun setCallback(callback: MarginOrderPresenter.Callback) {
        this.callback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listView = requireView().findViewById<ListView>(R.id.marginStockList)
        // The adapter starts with an empty mutable list, so showMarginStocks can later add to it.
        listView.adapter =
            MarginStockGuideAdapter(
                context as Context,
                R.layout.margin_stock_guide_item,
                ArrayList()
            )

        // The presenter is attached only after the adapter exists, so any results it delivers find
        // a list to fill.
        mMarginStockGuidePresenter.attachView(this)
    }
}
