/*
 * Static setters that write a view model, a WebView client, a Chrome client and a cookie manager
 * straight into fields of an IndicesFragment. Each argument is stored as given, with no null
 * check, and replaces any earlier value.
 */
package callevex.indices;

import android.webkit.CookieManager;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

public final class IndicesFragmentInjector {
  /**
   * The fragment's fields are written directly, so they must stay visible to this package for
   * these setters to compile.
   */
  public static void setViewModel(IndicesFragment instance, IndicesViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setWebViewClient(IndicesFragment instance, CallbackWebViewClient webViewClient) {
    instance.webViewClientSupport = webViewClient;
  }

  public static void setChromeClient(IndicesFragment instance, ErrorChromeClient chromeClient) {
    instance.webChromeClientSupport = chromeClient;
  }

  public static void setCookieManager(IndicesFragment instance, CookieManager cookieManager) {
    instance.cookieManager = cookieManager;
  }
}
