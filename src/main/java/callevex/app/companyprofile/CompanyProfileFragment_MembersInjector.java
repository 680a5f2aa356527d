/*
 * Static setters that assign each dependency straight into the fragment's public fields; the
 * fragment factory calls them right after construction. They only assign, with no checks. Because
 * onViewCreated and onDestroyView dereference these fields, every setter must have run before the
 * fragment's view is created.
 */
package callevex.app.companyprofile;

import android.webkit.CookieManager;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

public final class CompanyProfileFragment_MembersInjector {


    public static void injectWebViewClientSupport(final CompanyProfileFragment instance,
                                                  final CallbackWebViewClient webViewClientSupport) {
        instance.webViewClientSupport = webViewClientSupport;
    }

    public static void injectWebChromeClientSupport(final CompanyProfileFragment instance,
                                                    final ErrorChromeClient webChromeClientSupport) {
        instance.webChromeClientSupport = webChromeClientSupport;
    }

    public static void injectCookieManager(final CompanyProfileFragment instance,
                                           final CookieManager cookieManager) {
        instance.cookieManager = cookieManager;
    }

    public static void injectPresenter(final CompanyProfileFragment instance,
                                       final CompanyProfilePresenter presenter) {
        instance.presenter = presenter;
    }
}
