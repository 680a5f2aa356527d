/*
 * Static setters that each write one dependency straight into one PortfolioFragment field, so
 * those fields must be visible from this package. They do no checks: a null argument is stored as
 * is, and a later call overwrites the earlier value.
 */
package callevex.portfolio;

import android.webkit.CookieManager;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

public final class PortfolioViewInjector {

    public static void injectPresenter(PortfolioFragment instance, PortfolioPresenter presenter) {
        instance.mPortfolioPresenter = presenter;
    }

    public static void injectWebViewClient(PortfolioFragment instance, CallbackWebViewClient webViewClient) {
        instance.mWebViewClientSupport = webViewClient;
    }

    public static void injectChromeClient(PortfolioFragment instance, ErrorChromeClient chromeClient) {
        instance.mWebChromeClientSupport = chromeClient;
    }

    public static void injectCookieManager(PortfolioFragment instance, CookieManager cookieManager) {
        instance.mCookieManager = cookieManager;
    }
}
