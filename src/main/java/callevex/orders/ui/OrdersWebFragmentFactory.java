/*
 * Builds OrdersFragment for Dagger and fills its five injected fields. The Android injector goes
 * in through the DaggerFragment members injector; the presenter, web view client, chrome client
 * and cookie manager go in through OrdersWebFragmentInjector. Each get() constructs a new fragment
 * and asks every provider once, so the fragment receives whatever instances those bindings supply
 * at that moment. create and the constructor only store the providers.
 */
package callevex.orders.ui;

import android.webkit.CookieManager;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

public final class OrdersWebFragmentFactory implements Factory<OrdersFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<OrdersPresenter> presenterProvider;

  private final Provider<CallbackWebViewClient> webViewClientProvider;

  private final Provider<ErrorChromeClient> chromeClientProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public OrdersWebFragmentFactory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OrdersPresenter> presenterProvider,
      Provider<CallbackWebViewClient> webViewClientProvider,
      Provider<ErrorChromeClient> chromeClientProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.chromeClientProvider = chromeClientProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public OrdersFragment get() {
    OrdersFragment instance = newInstance();
    // Fields are written in a fixed order after construction, and all are set before the instance
    // is returned; the fragment's constructor receives none of them.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    OrdersWebFragmentInjector.injectPresenter(instance, presenterProvider.get());
    OrdersWebFragmentInjector.injectWebViewClient(instance, webViewClientProvider.get());
    OrdersWebFragmentInjector.injectChromeClient(instance, chromeClientProvider.get());
    OrdersWebFragmentInjector.injectCookieManager(instance, cookieManagerProvider.get());
    return instance;
  }

  public static OrdersWebFragmentFactory create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OrdersPresenter> presenterProvider,
      Provider<CallbackWebViewClient> webViewClientProvider,
      Provider<ErrorChromeClient> chromeClientProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new OrdersWebFragmentFactory(androidInjectorProvider, presenterProvider, webViewClientProvider, chromeClientProvider, cookieManagerProvider);
  }

  /**
   * Creates the fragment without injecting anything; use get() when the fields are needed.
   */
  public static OrdersFragment newInstance() {
    return new OrdersFragment();
  }
}
