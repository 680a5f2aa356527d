package callevex.indices;

import android.webkit.CookieManager;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * These static setters write straight into IndicesFragment fields, so those fields must be visible
 * to this package and cannot be private.
 */
public final class IndicesActivityInjector {
  public static void setViewModel(IndicesFragment instance, IndicesViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void setRouter(IndicesFragment instance, CallbackWebViewClient router) {
    instance.webViewClientSupport = router;
  }

  public static void setPreferences(IndicesFragment instance, ErrorChromeClient preferences) {
    instance.webChromeClientSupport = preferences;
  }

  public static void setCookieManager(IndicesFragment instance, CookieManager cookieManager) {
    instance.cookieManager = cookieManager;
  }
}
