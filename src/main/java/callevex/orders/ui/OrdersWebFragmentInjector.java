package callevex.orders.ui;

import android.webkit.CookieManager;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Field writers for OrdersFragment. The link handler is stored as the web view client and the page
 * loader as the chrome client.
 */
public final class OrdersWebFragmentInjector {
    public static void injectPresenter(OrdersFragment fragment, OrdersPresenter presenter) {
        fragment.mOrdersPresenter = presenter;
    }
    public static void injectCookieManager(OrdersFragment orderFragmentProvider, CookieManager cookieManager) {
        orderFragmentProvider.mCookieManager = cookieManager;
    }
    public static void injectLinkHandler(OrdersFragment order, CallbackWebViewClient client) {
        order.mWebViewClientSupport = client;
    }
    public static void injectPageLoader(OrdersFragment order, ErrorChromeClient client) {
        order.mWebChromeClientSupport = client;
    }
}
