/*
 * Shows order lists in a web view, one tab per order state. Checking a tab in the segmented
 * control calls the presenter's loadTab, and the presenter drives the page through loadUrl and
 * reload. The web view client reports page load start and finish, which toggle the swipe refresh
 * indicator, and every opened URL goes back to the presenter. Cookies are wiped at setup, and
 * cookies from other sites are refused.
 */
package callevex.orders.ui

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.orders_layout.*
import callevex.abcap.mobile.R
import callevex.app.view.BaseFragment
import callevex.webview.CallbackWebViewClient
import callevex.webview.ErrorChromeClient

class OrdersFragment : BaseFragment(), OrdersView, CallbackWebViewClient.Callbacks,
    CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var mOrdersPresenter: OrdersPresenter

    @Inject
    lateinit var mWebViewClientSupport: CallbackWebViewClient

    @Inject
    lateinit var mWebChromeClientSupport : ErrorChromeClient

    @Inject
    lateinit var mCookieManager: CookieManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.orders_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mOrdersPresenter.attachView(this)
        // Hands the presenter this fragment's actionListener field, which can later be replaced
        // through bindListener.
        mOrdersPresenter.setTradeActions(actionListener)
        setupSegmentedControl()
        setupWebView()
    }

    override fun onResume() {
        super.onResume()
        // Selects Open on every resume, but the group listener fires only when the selection
        // changes, so loadTab runs only if another tab was checked or none was.
        ordersSegmentedControl.findViewById<RadioButton>(R.id.openCtrl).isChecked = true
    }

    private fun setupSegmentedControl() {
        // The checked radio button's view id is passed straight to the presenter as the tab key.
        ordersSegmentedControl.setOnCheckedChangeListener { _, checkedId ->
            mOrdersPresenter.loadTab(checkedId)
        }
        swipeRefresh.setScrollUpChild(ordersContentWebView)
        swipeRefresh.setOnRefreshListener {
            // A pull reloads the current page, and onPageLoadFinished turns the indicator off
            // again.
            ordersContentWebView.reload()
        }
        ordersSegmentedControl.apply {
            // These per-button listeners only switch the bold text to the checked tab, while
            // loading content is left to the group listener above.
            findViewById<RadioButton>(R.id.openCtrl).setOnCheckedChangeListener(this@OrdersFragment)
            findViewById<RadioButton>(R.id.matchedCtrl).setOnCheckedChangeListener(this@OrdersFragment)
            findViewById<RadioButton>(R.id.cancelledCtrl).setOnCheckedChangeListener(this@OrdersFragment)
            findViewById<RadioButton>(R.id.rejectedCtrl).setOnCheckedChangeListener(this@OrdersFragment)
        }
    }

    override fun onCheckedChanged(radioButton: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            radioButton?.typeface = Typeface.DEFAULT_BOLD
        } else {
            radioButton?.typeface = Typeface.DEFAULT
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        ordersContentWebView.apply {
            settings.javaScriptEnabled = true
            // Load events and URLs reach this fragment only after setCallbacks is called just
            // below.
            webViewClient = mWebViewClientSupport
            webChromeClient = mWebChromeClientSupport
            configureCookies(this)
        }
        mWebViewClientSupport.setCallbacks(this@OrdersFragment)
    }

    // Starts without stored cookies and refuses cookies from other sites.
    private fun configureCookies(webView: WebView) {
        clearCookies()

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks only cookies from other sites in this web view, while the older branch turns
            // cookies off for the whole app.
            mCookieManager.setAcceptThirdPartyCookies(webView, false)
        } else {
            mCookieManager.setAcceptCookie(false)
        }
    }

    private fun clearCookies() {
        // A null callback means the removal is started without waiting for its result before flush
        // is called.
        mCookieManager.removeSessionCookies(null)
        mCookieManager.removeAllCookies(null)
        mCookieManager.flush()
    }

    override fun onPageLoadStarted() {
        showLoading()
    }

    override fun onPageLoadFinished() {
        hideLoading()
    }

    override fun onUrlOpened(url: String?) {
        // The cast throws if the client reports a null URL.
        mOrdersPresenter.onValueChanged(url as String)
    }

    override fun hideLoading() {
        // The safe call makes load callbacks that arrive after the view is gone do nothing.
        swipeRefresh?.isRefreshing = false
    }

    override fun showLoading() {
        swipeRefresh?.isRefreshing = true
    }

    override fun showMessage(title: String, message: String) {
        showAlert(title, message)
    }

    override fun onDestroyView() {
        mOrdersPresenter.detachView()
        super.onDestroyView()
    }

    override fun loadUrl(url: String) {
        ordersContentWebView.loadUrl(url)
    }

    override fun bindListener(actionListener: BaseFragment.ActionListener?) {
        this.actionListener = actionListener
    }

    override fun reload() {
        ordersContentWebView.reload()
    }

    override fun getScreenName(): String = "OrdersFragment"

    fun getChildManager(): FragmentManager {
        return childFragmentManager
    }
}
