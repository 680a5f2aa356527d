/*
 * Static setters that write straight into OrdersFragment's fields; OrdersWebFragmentFactory.get()
 * calls them one by one after constructing the fragment.
 */
package callevex.orders.ui;

import android.webkit.CookieManager;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Field writers for OrdersFragment: presenter, cookie manager, web view client and chrome client.
 */
public final class OrdersWebFragmentInjector {
    public static void injectPresenter(OrdersFragment fragment, OrdersPresenter presenter) {
        fragment.mOrdersPresenter = presenter;
    }
    public static void injectCookieManager(OrdersFragment fragment, CookieManager cookieManager) {
        fragment.mCookieManager = cookieManager;
    }
    public static void injectWebViewClient(OrdersFragment fragment, CallbackWebViewClient client) {
        // The web view client lands in mWebViewClientSupport and the chrome client below lands in
        // mWebChromeClientSupport, so the field names differ from the parameter names.
        fragment.mWebViewClientSupport = client;
    }
    public static void injectChromeClient(OrdersFragment fragment, ErrorChromeClient client) {
        fragment.mWebChromeClientSupport = client;
    }
}
