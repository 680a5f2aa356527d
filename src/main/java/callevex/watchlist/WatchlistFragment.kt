/*
 * Shows a stock watchlist as a list with search, swipe-to-refresh, a diff/percent toggle and an
 * edit mode, as the view side of WatchlistPresenter. The presenter is attached in onViewCreated
 * and detached in onDestroyView. In between, it pushes data back through showWatchlist and
 * removeStock, which rewrite the list adapter in place. Each onStart puts in a fresh, empty
 * WatchlistAdapter and only then wires the listeners, because the listener setup casts that
 * adapter. Search text goes to the presenter on every change, and the keyboard's search action
 * offers to add the typed code.
 */
package callevex.watchlist

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.watchlist_layout.*
import callevex.abcap.mobile.R
import callevex.mobile.extensions.gone
import callevex.mobile.extensions.show
import callevex.model.StockQuote
import callevex.app.view.BaseFragment

class WatchlistFragment : BaseFragment(), WatchlistView {

    /**
     * Must be set before onViewCreated runs, since that method attaches this view to it.
     */
    @Inject
    lateinit var mWatchlistPresenter: WatchlistPresenter

    override fun getScreenName(): String = "WatchlistFragment"

    /**
     * Holds only the latest add or remove dialog, so showing a second one drops the reference to
     * the first; onPause dismisses whichever is held.
     */
    private var dialog: AlertDialog? = null

    // The view outlives a stop, so the watcher added at the last start is removed before a new one.
    private var searchWatcher: TextWatcher? = null


    fun getHostFragmentManager(): FragmentManager? {
        return fragmentManager
    }

    /**
     * Replaces the adapter's contents with the given items and does nothing while no adapter is
     * set; an empty list just clears the rows.
     */
    override fun showWatchlist(watchlistItems: MutableList<StockQuote>) {
        if (watchlist.adapter != null) {
            val adapt = watchlist.adapter as WatchlistAdapter
            adapt.clear()
            for (item in watchlistItems) {
                adapt.add(item)
            }
            adapt.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.watchlist_layout, container, false)
    }

    override fun hideProgress() {
        swipeRefresh?.isRefreshing = false
    }

    override fun showProgress() {
        swipeRefresh?.isRefreshing = true
    }

    /**
     * The presenter is detached first, so it can no longer call back while the views are torn
     * down; clearCache then drops the cached synthetic view lookups.
     */
    override fun onDestroyView() {
        mWatchlistPresenter.detachView()
        super.onDestroyView()
        clearCache()
    }

    override fun showMessage(title: String, message: String) {
        hideProgress()
        showAlert(title, message)
    }

    override fun bindListener(listener: BaseFragment.ActionListener?) {
        actionListener = listener
    }

    override fun onPause() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        super.onPause()

        // Unchecking fires the toggle listeners, which leave edit mode and turn diff display
        // back on.
        editToggle.isChecked = false
        diffToggle.isChecked = false
        mWatchlistPresenter.removeSearchFragment()
    }

    /**
     * Items are copied out first because removing while indexing up to count would shift later
     * items and skip some. Every match is removed, so with rows A, B, A, removing A leaves B; null
     * items never match.
     */
    override fun removeStock(secCode: String) {
        val adapt = watchlist.adapter as WatchlistAdapter
        val list = (0 until adapt.count).map { adapt.getItem(it) }
        for (item in list) {
            if (item?.secCode == secCode) {
                adapt.remove(item)
            }
        }

        adapt.notifyDataSetChanged()
    }

    /**
     * Cached view lookups are cleared before touching views again. The new adapter starts empty
     * with its default flags until the presenter calls showWatchlist.
     */
    override fun onStart() {
        super.onStart()
        clearCache()
        watchlist.adapter = WatchlistAdapter(context as Context, R.layout.watchlist_item_layout, mutableListOf())

        val vc = this.view
        // hide the soft keyboard
        if (vc != null) {
            // The keyboard is only hidden when the view exists, since the window token comes from
            // it.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
        setUpListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWatchlistPresenter.attachView(this)
        mWatchlistPresenter.setSearchListener(actionListener)
    }

    /**
     * Call only after watchlist.adapter holds a WatchlistAdapter, or the casts here fail.
     */
    private fun setUpListeners() {
        (watchlist.adapter as WatchlistAdapter).setListener(object : WatchlistAdapter.WatchlistListener {

            override fun onDelete(secCode: String) {
                showRemoveDialog(secCode)
            }

            override fun onPriceAlertClick(secCode: String, last: String, index: Int) {
                actionListener?.onPriceAlert(secCode, last, index)
            }

            override fun onItemClick(view: View, secCode: String) {
                actionListener?.onStockActions(view, secCode, true)
            }

        })


        // When focus is lost, the list is refreshed, the search fragment is removed and the text
        // is cleared. Clearing the text also fires the text watcher, so the presenter receives an
        // empty query.
        search_text.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchIcon.gone()
                mWatchlistPresenter.openSearch()
            } else {
                searchIcon.show()
                mWatchlistPresenter.refreshWatchlist(true)
                mWatchlistPresenter.removeSearchFragment()
                search_text.setText("")
            }
        }
        search_text.removeTextChangedListener(searchWatcher)
        searchWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The whole current text is sent on each change, not just the edited part, so typing
            // "AB" sends "A" and then "AB".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mWatchlistPresenter.onSearchQuery(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        }
        search_text.addTextChangedListener(searchWatcher)
        // Returning true consumes only the search action; any other action returns false so it is
        // handled the default way.
        search_text.setOnEditorActionListener({ v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    val txt = v.text.toString()
                    showAddDialog(txt)
                    true
                }
                else -> false
            }
        })

        swipeRefresh.setScrollUpChild(watchlist)
        swipeRefresh.setOnRefreshListener {
            mWatchlistPresenter.refreshWatchlist(true)
        }

        // A checked toggle turns diff display off and shows the change in percent.
        diffToggle.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            setDiffMode(!isChecked)
        }
        // The toggle listeners also run when onPause unchecks them, which puts the list back in
        // normal mode.
        editToggle.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                showEditControls()
            } else {
                hideEditControls()
            }
        }
    }

    private fun setDiffMode(showDiff: Boolean) {
        (watchlist.adapter as WatchlistAdapter).showDiff = showDiff
    }

    /**
     * Confirming also clears the search focus, which runs the focus listener's lost-focus branch:
     * it refreshes the list, removes the search fragment again and empties the text.
     */
    private fun showAddDialog(secCode: String) {
        if (!isDetached) {
            val builder = AlertDialog.Builder(context as Context)
            builder.setTitle("Info")
            builder.setMessage("Add " + secCode + " to watchlist?")
            builder.setPositiveButton("YES", DialogInterface.OnClickListener { di, i ->
                mWatchlistPresenter.addToWatchlist(secCode)
                mWatchlistPresenter.removeSearchFragment()
                search_text.clearFocus()
            })
            builder.setNegativeButton("CANCEL", DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.cancel()
            })
            dialog = builder.show()
        }
    }

    /**
     * Confirming only asks the presenter to delete; this dialog leaves the adapter's rows as they
     * are.
     */
    private fun showRemoveDialog(secCode: String) {
        if (!isDetached) {
            val builder = AlertDialog.Builder(context as Context)
            builder.setTitle("Info")
            builder.setMessage("Delete " + secCode + " from watchlist?")
            builder.setPositiveButton("YES", DialogInterface.OnClickListener { di, i ->
                mWatchlistPresenter.deleteFromWatchlist(secCode)
            })
            builder.setNegativeButton("CANCEL", DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.cancel()
            })
            dialog = builder.show()
        }
    }

    /**
     * Edit mode and the diff controls exclude each other: leaving edit mode brings back the diff
     * toggle, its icon and the end space, and hides the delete label.
     */
    private fun hideEditControls() {
        (watchlist.adapter as WatchlistAdapter).editMode = false

        diffToggle.show()
        diffToggleIcon.show()
        endSpace.show()
        deleteLabel.gone()

        (watchlist.adapter as WatchlistAdapter).notifyDataSetChanged()
    }

    /**
     * notifyDataSetChanged at the end redraws every row, so rows pick up the new editMode right
     * away.
     */
    private fun showEditControls() {
        (watchlist.adapter as WatchlistAdapter).editMode = true

        diffToggle.gone()
        diffToggleIcon.gone()
        endSpace.gone()
        deleteLabel.show()

        (watchlist.adapter as WatchlistAdapter).notifyDataSetChanged()
    }
}
