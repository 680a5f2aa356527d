/*
 * Shows a stock's company profile web page under a back button and a header with the stock code
 * and last price. setStockDetails must run before onViewCreated, which attaches the presenter,
 * fills the header and loads a page URL built from the code. The injected clients and cookie
 * manager must also be set by then. Loading first clears all cookies and blocks third-party
 * cookies. onDestroyView releases the presenter, detaches the web view client's callbacks and
 * empties the view cache.
 */
package callevex.app.companyprofile;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import callevex.abcap.mobile.R;
import callevex.data.remote.factory.ApiConfig;
import callevex.app.view.BaseFragment;
import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Implements CompanyProfileView. It is responsible for setting up views and listeners, and shows the
 * company profile page of a stock in a web view.
 */
public final class CompanyProfileFragment extends BaseFragment implements CompanyProfileView, CallbackWebViewClient.Callbacks {
    /**
     * Public so the members injector can assign it. This field and the other injected fields are
     * dereferenced in onViewCreated without null checks.
     */
    public CompanyProfilePresenter presenter;
    private String secCode;
    private String lastPrice;

    public ErrorChromeClient webChromeClientSupport;
    public CookieManager cookieManager;
    public CallbackWebViewClient webViewClientSupport;
    /**
     * Created lazily by findCachedView and emptied, not discarded, by clearCache. Keys are view
     * ids.
     */
    private HashMap viewCache;

    private void setupViews() {
        Button backButton = (Button) findCachedView(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is read at click time, so a listener bound after setup is still
                // used. With none bound, the click does nothing.
                BaseFragment.ActionListener callback = CompanyProfileFragment.this.getActionListener();
                if (callback != null) {
                    callback.onBack();
                }
            }
        });

        TextView stockDetailsView = (TextView) findCachedView(R.id.details);
        StringBuilder sb = new StringBuilder();
        // Header text is the code, one space, then the price. For example, code ABC and price
        // 12.50 give "ABC 12.50".
        sb.append(CompanyProfileFragment.this.secCode)

                .append(' ').append(CompanyProfileFragment.this.lastPrice);
        stockDetailsView.setText(sb.toString());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadCompanyProfile() {
        StringBuilder sb = new StringBuilder();
        // The code is URL-encoded so characters such as & or # cannot end the query parameter
        // early. For example, AB&C is sent as AB%26C.
        sb.append(ApiConfig.INSTANCE.getBaseUrl()).append("mobile-web/#/stocks/company-profile?code=").append(Uri.encode(secCode));
        final String url = sb.toString();

        final WebSettings webSettings = ((WebView) findCachedView(R.id.companyProfileContentWebView)).getSettings();
        webSettings.setJavaScriptEnabled(true);
        WebView webView = (WebView) findCachedView(R.id.companyProfileContentWebView);
        webView.setWebChromeClient(this.webChromeClientSupport);
        webView.setWebViewClient(this.webViewClientSupport);
        // Registers this fragment for page events. onDestroyView clears the callbacks again, so
        // the client stops reporting to a destroyed view.
        this.webViewClientSupport.setCallbacks(this);
        WebView webView2 = (WebView) findCachedView(R.id.companyProfileContentWebView);
        configureCookies(webView2);
        ((WebView) findCachedView(R.id.companyProfileContentWebView)).loadUrl(url);
    }

    private void clearCookies() {
        // Both session and persistent cookies are removed, then flush writes the cookie store to
        // storage.
        this.cookieManager.removeSessionCookies(null);
        this.cookieManager.removeAllCookies(null);
        this.cookieManager.flush();
    }

    private void configureCookies(WebView webView) {
        clearCookies();
        // setAcceptThirdPartyCookies exists only from Lollipop on. Older versions turn off cookies
        // entirely instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.cookieManager.setAcceptThirdPartyCookies(webView, false);
        } else {
            this.cookieManager.setAcceptCookie(false);
        }
    }

    @Override
    public void onUrlOpened(String url) {
    }

    @Override
    public void onPageLoadFinished() {
    }

    @Override
    public void onPageLoadStarted() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_profile_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter.attachView(this);
        setupViews();
        loadCompanyProfile();
    }

    @Override
    public void onDestroyView() {
        // Teardown reverses onViewCreated: release the presenter and detach the callbacks, then
        // drop the cached views after the base class destroys the view.
        this.presenter.release();
        this.webViewClientSupport.clearCallbacks();
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public String getScreenName() {
        return "CompanyProfileFragment";
    }

    @Override
    public void bindListener(ActionListener listener) {
        setActionListener(listener);
    }

    @Override
    public void showMessage(String title, String message) {
        showAlert(title, message);
    }

    /**
     * Must be called before onViewCreated. Later calls neither refresh the header nor reload the
     * page.
     */
    public void setStockDetails(String secCode, String lastPrice) {
        this.secCode = secCode;
        this.lastPrice = lastPrice;
    }

    /**
     * Caches views by id. It returns null while getView returns null. A lookup that finds nothing
     * stores null, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return (View) view;
    }
}
