/*
 * Shows either a stock info screen or a broker screen in one container and passes each the code
 * and action listener it needs. attach must run first to supply the FragmentManager and container
 * id; until then every transaction call is skipped through the null fragmentManager. Callers set
 * the codes and listener, then call openStocks or openBrokers. The filter methods later pick a
 * stock or apply a broker code on the same lazily created fragments.
 */
package callevex.stocks.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dagger.Lazy
import callevex.abcap.mobile.R
import callevex.app.view.BaseFragment.ActionListener
import callevex.broker.BrokerFragment
import callevex.stockdetail.StockInfoFragment

class StocksNavigator(
    private val mStockProvider: Lazy<StockInfoFragment>,
    private val mBrokerProvider: Lazy<BrokerFragment>
) {

    private var actionListener: ActionListener? = null
    private var fragmentManager: FragmentManager? = null
    private var stockCode: String? = null
    private var brokerCode: String? = null
    /**
     * Stays -1 until attach supplies the real container id.
     */
    private var containerId = -1

    private fun showFragment(fragment: Fragment) {
        val prevFragment = fragmentManager?.findFragmentById(containerId)
        val transaction = fragmentManager?.beginTransaction()

        // Stock info slides in from the left, other screens from the right
        when (fragment) {
            is StockInfoFragment -> {
                transaction?.setCustomAnimations(R.anim.slide_in_left_to_right, R.anim.slide_out_right_to_left)
            }
            else -> {
                transaction?.setCustomAnimations(R.anim.slide_in_right_to_left, R.anim.slide_out_left_to_right)
            }
        }

        // The removal and the animation take effect only if the commit below runs. When the
        // fragment is already added, nothing is committed and the container is left as it was.
        if (prevFragment != null) transaction?.remove(prevFragment)

        if (!fragment.isAdded) {
            transaction?.add(containerId, fragment)
            transaction?.commitAllowingStateLoss()
        }
    }

    fun setActionListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    fun openBrokers() {
        mBrokerProvider.get().bindListener(actionListener)
        mBrokerProvider.get().setCode(brokerCode)
        showFragment(mBrokerProvider.get())
    }

    fun openStocks() {
        mStockProvider.get().bindListener(actionListener)
        mStockProvider.get().setStockCodeField(stockCode)
        showFragment(mStockProvider.get())
    }

    fun filterBrokers(brokerCode: String?) {
        // The broker screen that openBrokers has just added needs its view before its section is set.
        fragmentManager?.executePendingTransactions()
        // The cast requires a non-null code, and SearchPresenter.setBrokerCode calls this only
        // with one.
        mBrokerProvider.get().applyCode(brokerCode as String)
    }

    fun filterStocks(stockCode: String?) {
        mStockProvider.get().selectStock(stockCode as String)
    }

    fun setBrokerCode(code: String?) {
        brokerCode = code
    }

    fun setStockCode(code: String?) {
        stockCode = code
    }

    fun attach(fragmentManager: FragmentManager, containerResId: Int) {
        this.fragmentManager = fragmentManager
        containerId = containerResId
    }

}
