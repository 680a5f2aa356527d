/*
 * Shows a WebView screen whose refresh spinner, page loads and error dialogs are driven by an
 * injected view model. onViewCreated registers the view model and starts observing its state.
 * onStart wires swipe-to-refresh, the WebView clients and the cookie policy, then subscribes. The
 * web view client reports page start and finish, which toggle the spinner, and each opened URL is
 * passed to the view model, which can answer with a redirect URL that is loaded back into the
 * WebView. onDestroyView unregisters and drops the client callbacks before releasing the binding.
 */
package callevex.indices

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import javax.inject.Inject
import callevex.databinding.IndicesLayoutBinding
import callevex.app.view.BaseFragment
import callevex.webview.CallbackWebViewClient
import callevex.webview.ErrorChromeClient

class IndicesFragment : BaseFragment(), CallbackWebViewClient.Callbacks {

    @Inject
    lateinit var viewModel: IndicesViewModel

    @Inject
    lateinit var webViewClientSupport: CallbackWebViewClient

    @Inject
    lateinit var webChromeClientSupport: ErrorChromeClient

    @Inject
    lateinit var cookieManager: CookieManager

    private var _binding: IndicesLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun getScreenName() = "IndicesFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = IndicesLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.register()
        viewModel.setListener(actionListener)

        observeViewModel()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so the clients and listeners are reassigned and the cookies
        // cleared again each time the fragment is started.
        setupSwipeRefresh()
        setupWebView()

        viewModel.subscribe()
    }

    private fun showRefreshing() {
        binding.swipeRefresh.isRefreshing = true
    }

    private fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    private fun setupSwipeRefresh() = with(binding) {
        swipeRefresh.setScrollUpChild(indicesContentWebView)
        swipeRefresh.setOnRefreshListener {
            // The spinner shown by this gesture is turned off by onPageLoadFinished once the
            // reloaded page completes.
            binding.indicesContentWebView.reload()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = with(binding.indicesContentWebView.settings) {
        javaScriptEnabled = true
        binding.indicesContentWebView.webViewClient = webViewClientSupport
        binding.indicesContentWebView.webChromeClient = webChromeClientSupport
        configureCookies(binding.indicesContentWebView)
        // Registered last; onDestroyView clears it so page events can no longer reach this
        // fragment after its view is gone.
        webViewClientSupport.setCallbacks(this@IndicesFragment)
    }

    // Starts without stored cookies and blocks third-party (or, on old devices, all) cookies
    private fun configureCookies(view: WebView) {
        clearCookies()

        // setAcceptThirdPartyCookies exists only from API 21; below that, cookies are refused
        // altogether for the whole app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(view, false)
        } else {
            cookieManager.setAcceptCookie(false)
        }
    }

    private fun clearCookies() {
        // Null callbacks mean no completion is reported, and flush then writes the emptied cookie
        // store to persistent storage.
        cookieManager.removeSessionCookies(null)
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    private fun observeViewModel() {
        // Each field is a one-shot event: getContentIfNotHandled marks it consumed, so when the
        // same state is delivered again, for example to a recreated view, the spinner change,
        // redirect or alert is not repeated.
        viewModel.state.observe(viewLifecycleOwner) {
            it?.let {
                it.isLoading()?.let { event ->
                    if (!event.hasBeenHandled) {
                        event.getContentIfNotHandled()?.let { isLoading ->
                            if (isLoading) showRefreshing() else hideRefreshing()
                        }
                    }
                }
                it.redirectWebUrl?.let { event ->
                    if (!event.hasBeenHandled) {
                        event.getContentIfNotHandled()?.let { url ->
                            loadUrl(url)
                        }
                    }
                }
                it.showError?.let { event ->
                    if (!event.hasBeenHandled) {
                        event.getContentIfNotHandled()?.let { error ->
                            showError(error.title, error.message)
                        }
                    }
                }
            }
        }
    }

    private fun loadUrl(url: String) {
        binding.indicesContentWebView.loadUrl(url)
    }

    override fun onPageLoadStarted() {
        showRefreshing()
    }

    override fun onUrlOpened(url: String?) {
        // The cast throws if the client reports a null URL.
        viewModel.handleUrl(url as String)
    }

    override fun onPageLoadFinished() {
        hideRefreshing()
    }

    override fun bindListener(listener: BaseFragment.ActionListener?) {
        actionListener = listener
    }

    override fun onDestroyView() {
        // Done before the binding is nulled so that no view model or client callback can reach the
        // binding afterwards.
        viewModel.unregister()
        webViewClientSupport.clearCallbacks()
        super.onDestroyView()
        _binding = null
    }

    private fun showError(title: String, message: String) {
        showAlert(title, message)
    }
}
