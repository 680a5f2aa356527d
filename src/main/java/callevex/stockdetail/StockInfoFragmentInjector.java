package callevex.stockdetail;

import android.webkit.CookieManager;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Each method assigns one fragment field directly and replaces any earlier value.
 * StockInfoFragmentFactory calls them all in a fixed sequence.
 */
public final class StockInfoFragmentInjector {
  public static void injectPresenter(StockInfoFragment instance, StockDetailPresenter presenter) {
    instance.mStockPresenter = presenter;
  }

  public static void injectWebViewClient(StockInfoFragment instance,
      CallbackWebViewClient callbackWebViewClient) {
    instance.mWebViewClientSupport = callbackWebViewClient;
  }

  public static void injectChromeClient(StockInfoFragment instance,
      ErrorChromeClient errorChromeClient) {
    instance.mWebChromeClientSupport = errorChromeClient;
  }

  public static void injectCookieManager(StockInfoFragment instance, CookieManager cookieManager) {
    instance.mCookieManager = cookieManager;
  }
}
