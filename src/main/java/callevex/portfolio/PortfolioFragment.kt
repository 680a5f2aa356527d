/*
 * Shows portfolio pages in a WebView under a segmented radio control, with a presenter choosing
 * what to load. onViewCreated attaches the presenter and hands it the action listener before
 * wiring the controls and the WebView, and onDestroyView detaches it. The web view client reports
 * page loads, which start and stop the swipe-refresh spinner, and opened URLs, which go back to
 * the presenter. Picking a segment sends its button id to the presenter, and the checked segment
 * is drawn bold.
 */
package callevex.portfolio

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
import android.widget.RadioGroup
import javax.inject.Inject
import callevex.abcap.mobile.R
import callevex.app.view.BaseFragment
import callevex.app.view.BaseFragment.ActionListener
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout
import callevex.webview.CallbackWebViewClient
import callevex.webview.ErrorChromeClient

class PortfolioFragment : BaseFragment(), PortfolioView, CallbackWebViewClient.Callbacks, CompoundButton.OnCheckedChangeListener {

    @Inject
    lateinit var mPortfolioPresenter: PortfolioPresenter

    @Inject
    lateinit var mWebViewClientSupport: CallbackWebViewClient

    @Inject
    lateinit var mWebChromeClientSupport: ErrorChromeClient

    @Inject
    lateinit var mCookieManager: CookieManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.portfolio_layout, container, false)
    }

    override fun close() {
        // Both spinner methods go through the nullable view, so calls that arrive after the view
        // is gone do nothing.
        view?.findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)?.run {
            isRefreshing = false
        }
    }

    override fun refresh() {
        view?.findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh)?.run {
            isRefreshing = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume selects ulCtrl again. If another segment was checked, the group listener
        // fires and the presenter is asked to open the ulCtrl page. If ulCtrl is already checked,
        // no change fires.
        requireView().findViewById<RadioGroup>(R.id.portfolioSegmentedControl).findViewById<RadioButton>(R.id.ulCtrl).isChecked = true
    }

    override fun onDestroyView() {
        // Detaching before super.onDestroyView drops the presenter's reference to this fragment
        // before the view is torn down.
        mPortfolioPresenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPortfolioPresenter.attach(this)
        mPortfolioPresenter.setActionHandler(actionListener)
        setupControls()
        setupWebView()
    }

    private fun setupControls() {
        // checkedId is the id of the newly checked button and goes to the presenter unchanged.
        requireView().findViewById<RadioGroup>(R.id.portfolioSegmentedControl).setOnCheckedChangeListener { _, checkedId ->
            mPortfolioPresenter.openPortfolio(checkedId)
        }

        requireView().findViewById<ScrollChildSwipeRefreshLayout>(R.id.swipeRefresh).run {
            setScrollUpChild(requireView().findViewById<WebView>(R.id.portfolioContentWebView))
            // A pull reloads the current page, and the client's load-start callback then keeps the
            // spinner showing until the page finishes.
            setOnRefreshListener { requireView().findViewById<WebView>(R.id.portfolioContentWebView).reload() }
        }

        requireView().findViewById<RadioGroup>(R.id.portfolioSegmentedControl).run {
            // All three segments share onCheckedChanged, which only switches their typeface
            // between bold and regular.
            findViewById<RadioButton>(R.id.ulCtrl).setOnCheckedChangeListener(this@PortfolioFragment)
            findViewById<RadioButton>(R.id.saCtrl).setOnCheckedChangeListener(this@PortfolioFragment)
            findViewById<RadioButton>(R.id.shCtrl).setOnCheckedChangeListener(this@PortfolioFragment)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        requireView().findViewById<WebView>(R.id.portfolioContentWebView).run {
            settings.javaScriptEnabled = true
            webViewClient = mWebViewClientSupport
            webChromeClient = mWebChromeClientSupport

            configureCookies(this)

            // Registers this fragment for the load and URL callbacks after the client has been set
            // on the WebView.
            mWebViewClientSupport.setCallbacks(this@PortfolioFragment)
        }
    }

    /**
     * Empties the cookie store, then refuses third-party cookies for this WebView. Below Lollipop
     * only the global switch exists, so all cookies are refused there.
     */
    private fun configureCookies(view: WebView) {
        clearCookies()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.setAcceptThirdPartyCookies(view, false)
        } else {
            @Suppress("DEPRECATION") mCookieManager.setAcceptCookie(false)
        }
    }

    private fun clearCookies() {
        // The null callbacks mean the removals are not awaited, and flush then writes the cookie
        // store to storage.
        mCookieManager.removeSessionCookies(null)
        mCookieManager.removeAllCookies(null)
        mCookieManager.flush()
    }

    override fun loadUrl(url: String) {
        requireView().findViewById<WebView>(R.id.portfolioContentWebView).loadUrl(url)
    }

    override fun showMessage(title: String, message: String) {
        showAlert(title, message)
    }

    override fun bindListener(listener: ActionListener?) {
        actionListener = listener
    }

    override fun onPageLoadStarted() {
        refresh()
    }

    override fun onPageLoadFinished() {
        close()
    }

    override fun onUrlOpened(value: String?) {
        // The cast requires the client to pass a non-null URL, and a null value throws.
        mPortfolioPresenter.onValueChanged(value as String)
    }

    override fun getScreenName() = "PortfolioFragment"

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            buttonView?.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            buttonView?.setTypeface(Typeface.DEFAULT)
        }
    }
}
