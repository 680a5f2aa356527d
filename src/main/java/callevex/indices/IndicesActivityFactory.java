package callevex.indices;

import android.webkit.CookieManager;

import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Each get() builds a new IndicesFragment and fills four fields from the held sources after
 * construction. The fragment's constructor therefore cannot use any of these fields.
 */
public final class IndicesActivityFactory implements Factory<IndicesFragment> {
  private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector;

  private final javax.inject.Provider<IndicesViewModel> viewModel;

  private final javax.inject.Provider<CallbackWebViewClient> handler;

  private final javax.inject.Provider<ErrorChromeClient> store;

  private final javax.inject.Provider<CookieManager> cookieManager;

  public IndicesActivityFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector,
      javax.inject.Provider<IndicesViewModel> viewModel, javax.inject.Provider<CallbackWebViewClient> handler,
      javax.inject.Provider<ErrorChromeClient> store, javax.inject.Provider<CookieManager> cookieManager) {
    this.injector = injector;
    this.viewModel = viewModel;
    this.handler = handler;
    this.store = store;
    this.cookieManager = cookieManager;
  }

  public static IndicesActivityFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector,
      javax.inject.Provider<IndicesViewModel> viewModel, javax.inject.Provider<CallbackWebViewClient> handler,
      javax.inject.Provider<ErrorChromeClient> store, javax.inject.Provider<CookieManager> cookieManager) {
    return new IndicesActivityFactory(injector, viewModel, handler, store, cookieManager);
  }

  public static IndicesFragment newInstance() {
    return new IndicesFragment();
  }

  @Override
  public IndicesFragment get() {
    IndicesFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, injector.get());
    IndicesActivityInjector.setViewModel(instance, viewModel.get());
    // The CallbackWebViewClient goes into webViewClientSupport through setRouter, and the
    // ErrorChromeClient goes into webChromeClientSupport through setPreferences.
    IndicesActivityInjector.setRouter(instance, handler.get());
    IndicesActivityInjector.setPreferences(instance, store.get());
    IndicesActivityInjector.setCookieManager(instance, cookieManager.get());
    return instance;
  }
}
