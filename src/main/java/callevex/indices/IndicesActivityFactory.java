package callevex.indices;

import android.webkit.CookieManager;

import g.b.h.h_2;
import g.c.d_2;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Each get() builds a new IndicesFragment and fills four fields from the held sources after
 * construction. The fragment's constructor therefore cannot use any of these fields.
 */
public final class IndicesActivityFactory implements d_2<IndicesFragment> {
  private final i.a.a<g.b.e_2<Object>> injector;

  private final i.a.a<IndicesViewModel> viewModel;

  private final i.a.a<CallbackWebViewClient> handler;

  private final i.a.a<ErrorChromeClient> store;

  private final i.a.a<CookieManager> cookieManager;

  public IndicesActivityFactory(i.a.a<g.b.e_2<Object>> injector,
      i.a.a<IndicesViewModel> viewModel, i.a.a<CallbackWebViewClient> handler,
      i.a.a<ErrorChromeClient> store, i.a.a<CookieManager> cookieManager) {
    this.injector = injector;
    this.viewModel = viewModel;
    this.handler = handler;
    this.store = store;
    this.cookieManager = cookieManager;
  }

  public static IndicesActivityFactory create(i.a.a<g.b.e_2<Object>> injector,
      i.a.a<IndicesViewModel> viewModel, i.a.a<CallbackWebViewClient> handler,
      i.a.a<ErrorChromeClient> store, i.a.a<CookieManager> cookieManager) {
    return new IndicesActivityFactory(injector, viewModel, handler, store, cookieManager);
  }

  public static IndicesFragment newInstance() {
    return new IndicesFragment();
  }

  @Override
  public IndicesFragment get() {
    IndicesFragment instance = newInstance();
    h_2.a(instance, injector.get());
    IndicesActivityInjector.setViewModel(instance, viewModel.get());
    // The CallbackWebViewClient goes into webViewClientSupport through setRouter, and the
    // ErrorChromeClient goes into webChromeClientSupport through setPreferences.
    IndicesActivityInjector.setRouter(instance, handler.get());
    IndicesActivityInjector.setPreferences(instance, store.get());
    IndicesActivityInjector.setCookieManager(instance, cookieManager.get());
    return instance;
  }
}
