/*
 * Builds IndicesFragment instances for Dagger by member injection. get() constructs the fragment
 * through newInstance. It then sets the fragment's Android injector through
 * DaggerFragment_MembersInjector. The view model, web view client, chrome client and cookie
 * manager go in through IndicesFragmentInjector's static setters. The constructor and create()
 * only store the five providers, and get() queries each of them once per call.
 */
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
public final class IndicesFragmentFactory implements Factory<IndicesFragment> {
  private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector;

  private final javax.inject.Provider<IndicesViewModel> viewModel;

  private final javax.inject.Provider<CallbackWebViewClient> webViewClient;

  private final javax.inject.Provider<ErrorChromeClient> chromeClient;

  private final javax.inject.Provider<CookieManager> cookieManager;

  public IndicesFragmentFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector,
      javax.inject.Provider<IndicesViewModel> viewModel, javax.inject.Provider<CallbackWebViewClient> webViewClient,
      javax.inject.Provider<ErrorChromeClient> chromeClient, javax.inject.Provider<CookieManager> cookieManager) {
    this.injector = injector;
    this.viewModel = viewModel;
    this.webViewClient = webViewClient;
    this.chromeClient = chromeClient;
    this.cookieManager = cookieManager;
  }

  public static IndicesFragmentFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector,
      javax.inject.Provider<IndicesViewModel> viewModel, javax.inject.Provider<CallbackWebViewClient> webViewClient,
      javax.inject.Provider<ErrorChromeClient> chromeClient, javax.inject.Provider<CookieManager> cookieManager) {
    return new IndicesFragmentFactory(injector, viewModel, webViewClient, chromeClient, cookieManager);
  }

  /**
   * Calls only the no-argument constructor and passes in no dependencies. Callers that use this
   * directly must set the fields themselves.
   */
  public static IndicesFragment newInstance() {
    return new IndicesFragment();
  }

  @Override
  public IndicesFragment get() {
    IndicesFragment instance = newInstance();
    // The injector declared by the DaggerFragment superclass is set first, before the four
    // IndicesFragment fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, injector.get());
    // A fresh provider call on each get() means each fragment's view model depends on how
    // IndicesViewModel is scoped in the graph.
    IndicesFragmentInjector.setViewModel(instance, viewModel.get());
    // The CallbackWebViewClient goes into webViewClientSupport through setWebViewClient, and the
    // ErrorChromeClient goes into webChromeClientSupport through setChromeClient.
    IndicesFragmentInjector.setWebViewClient(instance, webViewClient.get());
    IndicesFragmentInjector.setChromeClient(instance, chromeClient.get());
    // The CookieManager comes from its provider like the other fields, so the fragment uses
    // whatever instance the graph binds.
    IndicesFragmentInjector.setCookieManager(instance, cookieManager.get());
    return instance;
  }
}
