/*
 * Shows the broker list in a ListView with pull to refresh, and lets a caller narrow it to one
 * broker code. mBrokerSearchPresenter must be injected before onViewCreated, which attaches this
 * view to it. onResume then installs a fresh, empty BrokerSearchAdapter and asks the presenter to
 * load, and the presenter answers through showBrokers or showMessage. filterByCode runs the
 * adapter's filter and shows a status message when nothing matches. onDestroyView detaches from
 * the presenter before the view is torn down.
 */
package callevex.brokers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Filter
import android.widget.ListView
import android.widget.TextView
import callevex.abcap.mobile.R
import callevex.mobile.extensions.gone
import callevex.mobile.extensions.show
import callevex.model.BrokerInfo
import callevex.app.view.BaseFragment
import callevex.app.view.BaseFragment.ActionListener
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout

class BrokerSearchFragment: BaseFragment(),
    BrokerListView {

    /**
     * Read in onViewCreated, onResume and the refresh listener, and reading it before it is set
     * throws.
     */
    lateinit var mBrokerSearchPresenter: BrokerListPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.listview_layout, container, false)
    }

    private fun setupSwipeRefresh() {
        requireView().findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)
            .setScrollUpChild(requireView().findViewById(R.id.searchListView))
        requireView().findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)
            .setOnRefreshListener { mBrokerSearchPresenter.loadBrokers(true) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBrokerSearchPresenter.attachView(this)
        mBrokerSearchPresenter.setListener(actionListener)
    }

    override fun showBrokers(brokerList: List<BrokerInfo>) {
        val adapter = requireView().findViewById<ListView>(R.id.searchListView).adapter as BrokerSearchAdapter
        // A reload (pull to refresh) replaces the rows instead of adding them a second time.
        adapter.clear()
        brokerList.forEach { adapter.add(it) }
        // Given to the adapter here because onResume creates a new adapter each time, and a new
        // adapter starts without a presenter.
        adapter.setPresenter(mBrokerSearchPresenter)
        adapter.notifyDataSetChanged()

        requireView().findViewById<TextView>(R.id.status).gone()
        hideRefreshIndicator()
    }

    /**
     * Uses the nullable view, so it does nothing once the view is gone, unlike the requireView
     * calls elsewhere.
     */
    fun hideRefreshIndicator() {
        view?.findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
    }

    /**
     * Must run before onViewCreated for the presenter to receive this listener, because
     * onViewCreated passes the field on at that point.
     */
    override fun bindListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    override fun getScreenName(): String {
        return "BrokerSearchFragment"
    }

    override fun showMessage(title: String, message: String) {
        hideRefreshIndicator()
        showAlert(title, message)
    }

    override fun onPause() {
        super.onPause()
        val inputMethodManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(this.view?.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<ListView>(R.id.searchListView).apply {
            // A new adapter on every resume drops earlier rows and any earlier filter, so the list
            // always comes from the load that follows.
            val data = arrayListOf<BrokerInfo>()
            adapter = BrokerSearchAdapter(this@BrokerSearchFragment.context as Context, R.layout.broker_item_layout, data)
        }

        setupSwipeRefresh()
        mBrokerSearchPresenter.loadBrokers(false)
    }

    override fun onDestroyView() {
        mBrokerSearchPresenter.clearView()
        super.onDestroyView()
    }

    fun filterByCode(code: String) {
        val list = view?.findViewById<ListView>(R.id.searchListView)

        list?.apply {
            (adapter as BrokerSearchAdapter).filter.filter(code, object : Filter.FilterListener {
                override fun onFilterComplete(count: Int) {
                    this@BrokerSearchFragment.view?.findViewById<TextView>(R.id.status)?.apply {
                        if (count == 0) {
                            show()
                            text = "Code does not exists."
                        } else {
                            gone()
                        }
                    }
                }
            })
        }
    }

}
