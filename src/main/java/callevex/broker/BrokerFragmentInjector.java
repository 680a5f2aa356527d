/*
 * Static setters that assign each injected dependency straight into BrokerFragment's public
 * fields; BrokerFragment_Factory calls them right after construction, before the fragment's
 * lifecycle methods read those fields.
 */
package callevex.broker;

import android.webkit.CookieManager;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

public final class BrokerFragmentInjector {
    public static void injectMBrokerPresenter(BrokerFragment brokerFragment, BrokerPresenter presenter) {
        brokerFragment.mBrokerPresenter = presenter;
    }

    public static void injectMCookieManager(BrokerFragment brokerFragment, CookieManager cookieManager) {
        brokerFragment.mCookieManager = cookieManager;
    }

    public static void injectMWebChromeClientSupport(BrokerFragment brokerFragment, ErrorChromeClient errorChromeClient) {
        brokerFragment.mWebChromeClientSupport = errorChromeClient;
    }

    public static void injectMWebViewClientSupport(BrokerFragment brokerFragment, CallbackWebViewClient callbackWebViewClient) {
        brokerFragment.mWebViewClientSupport = callbackWebViewClient;
    }

}
