/*
 * Hosts a WebView that shows either broker rankings or one broker's activity, chosen by a
 * two-button radio group, and leaves every URL choice and page-to-native message to
 * BrokerPresenter. On each resume the fragment reattaches the presenter, wires the radio group,
 * swipe-refresh and WebView, then checks the rankings button. That button's change event makes the
 * presenter build a URL and call back loadUrl. Page start and finish events from the WebView
 * client toggle the refresh spinner, and opened URLs go to the presenter for the bridge. Views are
 * found through a per-fragment cache that onDestroyView empties.
 */
package callevex.broker;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;

import callevex.abcap.mobile.R;
import callevex.app.view.BaseFragment;
import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;
import callevex.mobile.views.custom.ScrollChildSwipeRefreshLayout;

public final class BrokerFragment extends BaseFragment implements BrokerView, CallbackWebViewClient.Callbacks,
        CompoundButton.OnCheckedChangeListener {

    public BrokerPresenter mBrokerPresenter;

    public CallbackWebViewClient mWebViewClientSupport;

    public ErrorChromeClient mWebChromeClientSupport;

    public CookieManager mCookieManager;

    /**
     * Maps view ids to views from the current layout; findCachedView fills it lazily and
     * clearCache empties it.
     */
    private HashMap viewCache;

    /**
     * Broker code sent with the activity section; setCode and applyCode fall back to this same
     * literal when given an empty value.
     */
    private String code = "ABCAPSEC";

    // Static accessor for the current broker code of the given fragment
    public static final String getCode(BrokerFragment fragment) {
        return fragment.code;
    }

    /**
     * Clears stored cookies first, then blocks third-party cookies.
     */
    private final void disableThirdPartyCookies(WebView webView) {
        clearCookies();

        // From Lollipop on, the block applies to this WebView only; on older releases the only
        // switch is the process-wide one, so all cookies are refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mCookieManager.setAcceptThirdPartyCookies(webView, false);
        } else {
            this.mCookieManager.setAcceptCookie(false);
        }
    }

    /**
     * Runs on every resume; each setter replaces the listener set by the previous run, so handlers
     * do not pile up.
     */
    private final void setupListeners() {
        // Any change of the checked button reaches openSection with the current code, including
        // clearCheck's report of id -1; the two buttons are also wired to onCheckedChanged for
        // bold styling.
        int i = R.id.brokerSegmentedControl;
        ((RadioGroup) findCachedView(i)).setOnCheckedChangeListener(
                (group, checkedId) -> getPresenter().openSection(checkedId, getCode(this)));
        ((RadioButton) ((RadioGroup) findCachedView(i)).findViewById(R.id.brokerRankingsCtrl)).setOnCheckedChangeListener(this);
        ((RadioButton) ((RadioGroup) findCachedView(i)).findViewById(R.id.brokerActivityCtrl)).setOnCheckedChangeListener(this);
        ScrollChildSwipeRefreshLayout scrollChildSwipeRefreshLayout = (ScrollChildSwipeRefreshLayout) findCachedView(R.id.swipeRefresh);
        WebView webView = (WebView) findCachedView(R.id.brokerContentWebView);
        // Registers the WebView as the layout's scroll-up child; a pull then reloads the WebView's
        // current page rather than asking the presenter for a new URL.
        scrollChildSwipeRefreshLayout.setScrollUpChild(webView);
        ((ScrollChildSwipeRefreshLayout) findCachedView(R.id.swipeRefresh)).setOnRefreshListener(
                () -> ((WebView) findCachedView(R.id.brokerContentWebView)).reload());
    }

    /**
     * Called on each resume, so cookies are cleared again every time the fragment returns to the
     * foreground.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private final void setupWebView() {
        int i = R.id.brokerContentWebView;
        WebView webView = (WebView) findCachedView(i);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(this.mWebViewClientSupport);

        webView.setWebChromeClient(this.mWebChromeClientSupport);

        disableThirdPartyCookies(webView);

        // Routes the client's events to onPageLoadStarted, onPageLoadFinished and onUrlOpened,
        // which drive the spinner and the bridge.
        this.mWebViewClientSupport.setCallbacks(this);
    }

    private final void clearCookies() {
        this.mCookieManager.removeSessionCookies(null);
        this.mCookieManager.removeAllCookies(null);
        // flush writes the cleared cookie state to persistent storage rather than leaving it only
        // in memory.
        this.mCookieManager.flush();
    }

    @Override
    public void onPageLoadFinished() {
        hideRefreshing();
    }

    /**
     * Null URLs are dropped; others go through the presenter to the bridge, which may in turn call
     * presenter listener methods such as onAlert or onLoad.
     */
    @Override
    public void onUrlOpened(String value) {
        if (value != null) {
            this.mBrokerPresenter.handleUrl(value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.broker_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the view is torn down, so its null checks skip any
        // bridge callback that arrives afterwards; the cache is emptied last so a recreated layout
        // is not served views from the old one.
        this.mBrokerPresenter.detachView();
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void showRefreshing() {
        int i = R.id.swipeRefresh;
        // findCachedView returns null when the fragment has no view, for example when a bridge
        // event arrives while no layout is present; the call then does nothing.
        if (((ScrollChildSwipeRefreshLayout) findCachedView(i)) != null) {
            ScrollChildSwipeRefreshLayout scrollChildSwipeRefreshLayout = (ScrollChildSwipeRefreshLayout) findCachedView(i);
            scrollChildSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideRefreshing() {
        int i = R.id.swipeRefresh;
        if (((ScrollChildSwipeRefreshLayout) findCachedView(i)) != null) {
            ScrollChildSwipeRefreshLayout scrollChildSwipeRefreshLayout = (ScrollChildSwipeRefreshLayout) findCachedView(i);
            scrollChildSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void logContent(String contentName) {
        trackContent(contentName, "STOCK");
    }

    @Override
    public void showMessage(String title, String message) {
        showAlert(title, message);
    }

    @Override
    public void clearCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void bindListener(ActionListener listener) {
        setActionListener(listener);
    }

    /**
     * Clearing the selection lets onResume's setChecked(true) raise a change event again, since
     * checking an already checked button reports nothing; clearCheck itself reports id -1, which
     * openSection treats like rankings but without logging.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((RadioGroup) findCachedView(R.id.brokerSegmentedControl)).clearCheck();
    }

    @Override
    public String getScreenName() {
        return "BrokerFragment";
    }

    /**
     * Bolds the button that became checked and returns the unchecked one to the normal typeface,
     * so the selected segment stands out.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Typeface typeface;
        if (isChecked) {
            if (buttonView == null) {
                return;
            }
            typeface = Typeface.DEFAULT_BOLD;
        } else {
            if (buttonView == null) {
                return;
            }
            typeface = Typeface.DEFAULT;
        }
        buttonView.setTypeface(typeface);
    }

    /**
     * Order matters: the presenter must be attached and the listeners set before the rankings
     * button is checked, because that check is what triggers openSection and the first page load.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onStop cleared the bridge listener: the presenter takes the page's messages again.
        mBrokerPresenter.attachView(this);
        setupListeners();
        setupWebView();

        ((RadioButton) ((RadioGroup) findCachedView(R.id.brokerSegmentedControl)).findViewById(R.id.brokerRankingsCtrl)).setChecked(true);
    }

    // Looks up a view of the fragment's layout by id, caching the result
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Keys are autoboxed Integer ids.
        View view = (View) this.viewCache.get(i);
        if (view != null) return view;
        // When getView() returns null, nothing is cached and null is returned.
        View view2 = getView();
        if (view2 == null) return null;
        View findViewById = view2.findViewById(i);
        // A missing id is stored as null too, but a null hit falls through to a fresh lookup on
        // the next call.
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    @Override
    public void loadUrl(String url) {
        ((WebView) findCachedView(R.id.brokerContentWebView)).loadUrl(url);
    }

    @Override
    public void onPageLoadStarted() {
        showRefreshing();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mBrokerPresenter.clearBridgeListener();
    }

    public final BrokerPresenter getPresenter() {
        return this.mBrokerPresenter;
    }

    /**
     * Attaches the presenter and hands it the base fragment's action listener, which receives
     * stock, order and broker selections from the page.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mBrokerPresenter.attachView(this);
        this.mBrokerPresenter.setListener(getActionListener());
    }

    /**
     * Stores the code, treating an empty string as the default, then shows that broker's activity;
     * the argument must not be null, since its length is read directly.
     */
    public void applyCode(String code2) {
        if (code2.length() == 0) {
            code2 = "ABCAPSEC";
        }
        this.code = code2;
        RadioGroup radioGroup = (RadioGroup) findCachedView(R.id.brokerSegmentedControl);
        // If activity is already checked, setChecked would raise no event, so the section is
        // reopened directly to load the new code; otherwise checking the activity button triggers
        // openSection through the group listener.
        if (radioGroup.getCheckedRadioButtonId() == R.id.brokerActivityCtrl) {
            this.mBrokerPresenter.openSection(R.id.brokerActivityCtrl, this.code);
            return;
        }
        ((RadioButton) ((RadioGroup) findCachedView(R.id.brokerSegmentedControl)).findViewById(R.id.brokerActivityCtrl)).setChecked(true);
    }

    /**
     * Only stores the code, mapping null or empty to the default; nothing is reloaded until a
     * section is opened.
     */
    public final void setCode(String str) {
        if (str == null || str.length() == 0) {
            str = "ABCAPSEC";
        }
        this.code = str;
    }
}
