/*
 * One static setter per TradesFragment field, each writing its argument straight into the field,
 * so those fields must be visible from this package. There are no checks: null is stored as given,
 * and a repeated call replaces the earlier value.
 */
package callevex.trades;

import android.webkit.CookieManager;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

public final class TradesViewInjector {

    public static void injectPresenter(TradesFragment instance, TradesPresenter presenter) {
        instance.mTradesPresenter = presenter;
    }

    public static void injectWebViewClient(TradesFragment instance, CallbackWebViewClient webViewClient) {
        instance.mWebViewClientSupport = webViewClient;
    }

    public static void injectChromeClient(TradesFragment instance, ErrorChromeClient chromeClient) {
        instance.mWebChromeClientSupport = chromeClient;
    }

    public static void injectCookieManager(TradesFragment instance, CookieManager cookieManager) {
        instance.mCookieManager = cookieManager;
    }
}
