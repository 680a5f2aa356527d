/*
 * Shows trade pages in a single WebView whose content a presenter chooses through loadUrl, with a
 * swipe-refresh layout around it. onViewCreated attaches the presenter, passes it the action
 * listener, then sets up refresh and the WebView, and onDestroyView detaches the presenter first.
 * Page load start and finish from the web view client turn the spinner on and off, and each opened
 * URL is passed to the presenter.
 */
package callevex.trades

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import javax.inject.Inject
import callevex.abcap.mobile.R
import callevex.app.view.BaseFragment
import callevex.app.view.BaseFragment.ActionListener
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout
import callevex.webview.CallbackWebViewClient
import callevex.webview.ErrorChromeClient

class TradesFragment : BaseFragment(), TradesView, CallbackWebViewClient.Callbacks {

    @Inject
    lateinit var mTradesPresenter: TradesPresenter

    @Inject
    lateinit var mWebViewClientSupport: CallbackWebViewClient

    @Inject
    lateinit var mWebChromeClientSupport: ErrorChromeClient

    @Inject
    lateinit var mCookieManager: CookieManager


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.trades_layout, container, false)
    }

    override fun close() {
        // Finds the layout through the nullable view, so a callback that arrives after the view is
        // destroyed has no effect.
        view?.findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)?.run {
            this.isRefreshing = false
        }
    }

    override fun refresh() {
        view?.findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)?.run {
            isRefreshing = true
        }
    }

    override fun onDestroyView() {
        mTradesPresenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTradesPresenter.attach(this)
        mTradesPresenter.setActionHandler(actionListener)
        setupRefresh()
        setupWebView()
    }

    private fun setupRefresh() {
        requireView().findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh).run {
            setScrollUpChild(requireView().findViewById<WebView>(R.id.tradesContentWebView))
            // Pulling reloads the page in place, and the spinner then follows the load callbacks.
            setOnRefreshListener { requireView().findViewById<WebView>(R.id.tradesContentWebView).reload() }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        requireView().findViewById<WebView>(R.id.tradesContentWebView).run {
            settings.javaScriptEnabled = true
            webViewClient = mWebViewClientSupport
            webChromeClient = mWebChromeClientSupport

            // Cookies are cleared on every view creation, before the client callbacks are
            // registered.
            configureCookies(this)

            mWebViewClientSupport.setCallbacks(this@TradesFragment)
        }
    }

    private fun configureCookies(view: WebView) {
        clearCookies()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only this WebView is refused third-party cookies, while the older branch turns off
            // cookies for the whole app.
            mCookieManager.setAcceptThirdPartyCookies(view, false)
        } else {
            @Suppress("DEPRECATION") mCookieManager.setAcceptCookie(false)
        }
    }

    private fun clearCookies() {
        // The null callbacks mean neither removal is awaited, and flush persists the store
        // afterwards.
        mCookieManager.removeSessionCookies(null)
        mCookieManager.removeAllCookies(null)
        mCookieManager.flush()
    }

    override fun loadUrl(url: String) {
        requireView().findViewById<WebView>(R.id.tradesContentWebView).loadUrl(url)
    }

    override fun showMessage(title: String, message: String) {
        showAlert(title, message)
    }

    override fun bindListener(listener: ActionListener?) {
        actionListener = listener
    }

    override fun onPageLoadStarted() {
        // Load start sets the spinner even when the load did not come from a pull.
        refresh()
    }

    override fun onPageLoadFinished() {
        close()
    }

    override fun onUrlOpened(value: String?) {
        // The cast requires the client to pass a non-null URL, and a null value throws.
        mTradesPresenter.onValueChanged(value as String)
    }

    override fun getScreenName() = "TradesFragment"
}
