package callevex.orders.ui;

import android.webkit.CookieManager;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Dagger factory for the orders web screen. Each get() builds a new fragment and fills five
 * members on it.
 */
public final class OrdersWebFragmentFactory implements Factory<OrdersFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> schedulerProvider;

  private final Provider<OrdersPresenter> presenterProvider;

  private final Provider<CallbackWebViewClient> linkHandlerProvider;

  private final Provider<ErrorChromeClient> pageLoaderProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public OrdersWebFragmentFactory(
      Provider<DispatchingAndroidInjector<Object>> schedulerProvider,
      Provider<OrdersPresenter> presenterProvider,
      Provider<CallbackWebViewClient> linkHandlerProvider,
      Provider<ErrorChromeClient> pageLoaderProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.presenterProvider = presenterProvider;
    this.linkHandlerProvider = linkHandlerProvider;
    this.pageLoaderProvider = pageLoaderProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public OrdersFragment get() {
    // All members are set after construction, so none of them is available inside the fragment
    // constructor.
    OrdersFragment instance = newInstance();
    // The superclass injector goes first, then the presenter, web view client, chrome client and
    // cookie manager.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, schedulerProvider.get());
    OrdersWebFragmentInjector.injectPresenter(instance, presenterProvider.get());
    OrdersWebFragmentInjector.injectLinkHandler(instance, linkHandlerProvider.get());
    OrdersWebFragmentInjector.injectPageLoader(instance, pageLoaderProvider.get());
    OrdersWebFragmentInjector.injectCookieManager(instance, cookieManagerProvider.get());
    return instance;
  }

  public static OrdersWebFragmentFactory create(Provider<DispatchingAndroidInjector<Object>> schedulerProvider,
      Provider<OrdersPresenter> presenterProvider,
      Provider<CallbackWebViewClient> linkHandlerProvider,
      Provider<ErrorChromeClient> pageLoaderProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new OrdersWebFragmentFactory(schedulerProvider, presenterProvider, linkHandlerProvider, pageLoaderProvider, cookieManagerProvider);
  }

  public static OrdersFragment newInstance() {
    return new OrdersFragment();
  }
}
