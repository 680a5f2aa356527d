/*
 * Shows the searchable stock list and carries out what the presenter asks for: rows, alerts, the
 * watchlist confirmation dialog and closing itself. The presenter must be assigned before the view
 * is created. It is attached in onViewCreated, where it also receives the action listener, and
 * detached in onDestroyView, so later repository callbacks no longer reach a destroyed view. Each
 * onResume builds a fresh adapter and reloads the stocks, and swipe-to-refresh reloads with the
 * cache cleared. filterList narrows the rows by code and shows the status text when nothing
 * matches.
 */
package callevex.stocksearch.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import callevex.abcap.mobile.R
import callevex.app.view.BaseFragment
import callevex.mobile.extensions.gone
import callevex.mobile.extensions.show
import callevex.model.StockInfo
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout

class StockSearchFragment : BaseFragment(), StockSearchView {

    lateinit var presenter: StockSearchPresenter
    private var watchlistMode = false

    private fun setupList() {
        val stocksList = requireView().findViewById<ListView>(R.id.searchListView)
        // A new, empty adapter is created on every resume. Rows stay empty until showItems fills
        // them from the load started below.
        stocksList.adapter = StockSearchAdapter(context as Context, R.layout.stock_item_layout, arrayListOf())
        requireView().findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh).setScrollUpChild(requireView().findViewById(R.id.searchListView))
        requireView().findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            // Passing true makes the presenter clear the stock cache before fetching.
            presenter.loadStocks(true)
        }
        presenter.loadStocks(false)
    }

    override fun isWatchlistMode(): Boolean {
        return watchlistMode
    }

    fun getHostFragmentManager(): FragmentManager? {
        return fragmentManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.listview_layout, container, false)
    }

    fun hideRefreshing() {
        val refreshBar = view?.findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)
        refreshBar?.isRefreshing = false
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun showItems(stockList: List<StockInfo>) {
        val stocksList = requireView().findViewById<ListView>(R.id.searchListView)
        val stockAdapter = stocksList.adapter as StockSearchAdapter
        // A reload (pull to refresh) replaces the rows instead of adding them a second time.
        stockAdapter.clear()
        stockList.forEach {
            stockAdapter.add(it)
        }
        stockAdapter.setPresenter(presenter)
        stockAdapter.notifyDataSetChanged()
        // Rows are now present, so any earlier no-results status is hidden and the refresh spinner
        // is stopped.
        requireView().findViewById<TextView>(R.id.status).gone()
        hideRefreshing()
    }

    override fun showMessage(title: String, message: String) {
        showAlert(title, message)
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard so it does not stay open after the fragment leaves the
        // foreground.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun getScreenName(): String {
        return "StockSearchFragment"
    }

    override fun onResume() {
        super.onResume()
        this.setupList()
    }

    override fun bindListener(listener: BaseFragment.ActionListener?) {
        this.actionListener = listener
    }

    override fun confirmWatchlistAdd(secCode: String, isTab: Boolean) {
        // The request can arrive after the fragment is detached, when there is no context to build
        // a dialog from.
        if (isAdded) {
            // YES repeats the request with confirmed set to true, which leads to the size check
            // and the add. NO only cancels the dialog.
            AlertDialog
                    .Builder(context as Context)
                    .setTitle("Info")
                    .setMessage("Add $secCode to watchlist?")
                    .setPositiveButton("YES") { _, _ ->
                        presenter.requestWatchlistAdd(secCode, isTab, true)
                    }
                    .setNegativeButton("NO", CancelClickListener)
                    .show()
        }
    }

    fun filterList(formattedCode: String) {
        val stocksList = view?.findViewById<ListView>(R.id.searchListView)
        stocksList?.let {
            val stockAdapter = stocksList.adapter as StockSearchAdapter
            // Filtering is asynchronous. The callback receives the match count: 0 shows the status
            // text and any other count hides it. The view may be gone by then, which is why it is
            // checked for null.
            stockAdapter.filter.filter(formattedCode) { count ->
                val noResultsMessage = view?.findViewById<TextView>(R.id.status)
                if (noResultsMessage != null) {
                    if (count == 0) {
                        noResultsMessage.show()
                        noResultsMessage.text = "Code does not exists."
                    } else {
                        noResultsMessage.gone()
                    }
                }
            }
        }
    }

    override fun closeSearch() {
        getHostFragmentManager()?.beginTransaction()
                ?.remove(this)
                ?.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // presenter is lateinit, so it must be assigned before this point or this line throws.
        presenter.attachView(this)
        presenter.setResultListener(actionListener)
    }

    /**
     * The presenter reads this on each row click, so it must be set before the user taps a row.
     */
    fun setWatchlistMode(watchlistMode: Boolean) {
        this.watchlistMode = watchlistMode
    }
}
