package callevex.stockdetail;

import android.webkit.CookieManager;

import g.b.h.h_2;
import g.c.d_2;
import i.a.a;
import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Builds a StockInfoFragment and injects the event bus, presenter, WebView client, Chrome client
 * and CookieManager on each get() call.
 */
public final class StockWebViewFactory implements d_2<StockInfoFragment> {
  private final a<g.b.e_2<Object>> eventBusProvider;

  private final a<StockDetailPresenter> presenterProvider;

  /**
   * Supplies the CallbackWebViewClient that ends up in webViewClientSupport.
   */
  private final a<CallbackWebViewClient> updateHandlerProvider;

  /**
   * Supplies the ErrorChromeClient that ends up in webChromeClientSupport.
   */
  private final a<ErrorChromeClient> urlHandlerProvider;

  private final a<CookieManager> cookieManagerProvider;

  public StockWebViewFactory(a<g.b.e_2<Object>> eventBusProvider,
      a<StockDetailPresenter> presenterProvider,
      a<CallbackWebViewClient> updateHandlerProvider, a<ErrorChromeClient> urlHandlerProvider,
      a<CookieManager> cookieManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.presenterProvider = presenterProvider;
    this.updateHandlerProvider = updateHandlerProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public StockInfoFragment get() {
    StockInfoFragment instance = newInstance();
    h_2.a(instance, eventBusProvider.get());
    StockWebViewInjector.injectPresenter(instance, presenterProvider.get());
    StockWebViewInjector.injectWebViewClient(instance, updateHandlerProvider.get());
    StockWebViewInjector.injectChromeClient(instance, urlHandlerProvider.get());
    StockWebViewInjector.injectCookieManager(instance, cookieManagerProvider.get());
    return instance;
  }

  public static StockWebViewFactory create(a<g.b.e_2<Object>> eventBusProvider,
      a<StockDetailPresenter> presenterProvider,
      a<CallbackWebViewClient> updateHandlerProvider, a<ErrorChromeClient> urlHandlerProvider,
      a<CookieManager> cookieManagerProvider) {
    return new StockWebViewFactory(eventBusProvider, presenterProvider, updateHandlerProvider, urlHandlerProvider, cookieManagerProvider);
  }

  /**
   * Returns a fragment with none of the five dependencies set.
   */
  public static StockInfoFragment newInstance() {
    return new StockInfoFragment();
  }
}
