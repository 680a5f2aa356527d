/*
 * Base for Dagger-injected fragments that makes each subclass accept an action listener and name
 * its screen. Each onResume logs a screen view through the shared analytics tracker, plus a
 * content selection for the indices and watchlist subclasses, and onDestroyView clears the
 * optional cache.
 */
package callevex.app.view

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import dagger.android.support.DaggerFragment
import callevex.analytics.AnalyticsTracker
import callevex.indices.IndicesFragment
import callevex.watchlist.WatchlistFragment

abstract class BaseFragment : DaggerFragment() {

    /**
     * Callbacks a fragment raises to its host for stock, broker and navigation actions.
     */
    interface ActionListener {
        fun onPriceAlert(secCode: String, last: String, position: Int)
        fun onStockActions(view: View, secCode: String, showInfo: Boolean)
        fun onOpenWatchlist()
        fun onTradeOrder(secCode: String, side: String)
        fun onCompanyProfile(secCode: String, last: String)
        fun onBrokerSelected(brokerCode: String)
        fun onBack()
        fun onStockSelected(secCode: String)
    }

    private var cache: HashMap<*, *>? = null

    protected var actionListener: BaseFragment.ActionListener? = null

    // Nullable: the navigators and presenters hand over a listener that may not be set yet.
    abstract fun bindListener(listener: BaseFragment.ActionListener?)
    abstract fun getScreenName(): String

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Open so subclasses can clear their own state; it runs after super.onDestroyView.
     */
    open fun clearCache() {
        cache?.clear()
    }

    fun showAlert(title: String, message: String) {
        // Returns without showing anything once the fragment is detached; the cast below needs a
        // non-null context.
        if(isDetached) return
        AlertDialog.Builder(context as Context).apply{
            setTitle(title)
            setMessage(message)
            setPositiveButton("OK", DismissOnClickListener)
        }.show()
    }

    fun trackContent(contentName: String, contentType: String) {
        AnalyticsTracker.instance.logContentSelection(contentName, contentType)
    }

    override fun onResume() {
        super.onResume()
        // requireActivity throws if the fragment is not attached. The screen view is logged on
        // every onResume call.
        AnalyticsTracker.instance.logScreenView(requireActivity(), getScreenName())
        // Matched by runtime type, so other subclasses log only the screen view.
        when (this) {
            is IndicesFragment     -> trackContent("INDICES", "MARKET")
            is WatchlistFragment   -> trackContent("VIEW WATCHLIST", "WATCHLIST")
        }
    }
}
