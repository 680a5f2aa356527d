package callevex.stockdetail;

import android.webkit.CookieManager;

import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Builds a StockInfoFragment and injects the event bus, presenter, WebView client, Chrome client
 * and CookieManager on each get() call.
 */
public final class StockInfoFragmentFactory implements Factory<StockInfoFragment> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Object>> eventBusProvider;

  private final Provider<StockDetailPresenter> presenterProvider;

  /**
   * Supplies the CallbackWebViewClient that ends up in webViewClientSupport.
   */
  private final Provider<CallbackWebViewClient> updateHandlerProvider;

  /**
   * Supplies the ErrorChromeClient that ends up in webChromeClientSupport.
   */
  private final Provider<ErrorChromeClient> urlHandlerProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public StockInfoFragmentFactory(Provider<dagger.android.DispatchingAndroidInjector<Object>> eventBusProvider,
      Provider<StockDetailPresenter> presenterProvider,
      Provider<CallbackWebViewClient> updateHandlerProvider, Provider<ErrorChromeClient> urlHandlerProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.presenterProvider = presenterProvider;
    this.updateHandlerProvider = updateHandlerProvider;
    this.urlHandlerProvider = urlHandlerProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public StockInfoFragment get() {
    StockInfoFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, eventBusProvider.get());
    StockInfoFragmentInjector.injectPresenter(instance, presenterProvider.get());
    StockInfoFragmentInjector.injectWebViewClient(instance, updateHandlerProvider.get());
    StockInfoFragmentInjector.injectChromeClient(instance, urlHandlerProvider.get());
    StockInfoFragmentInjector.injectCookieManager(instance, cookieManagerProvider.get());
    return instance;
  }

  public static StockInfoFragmentFactory create(Provider<dagger.android.DispatchingAndroidInjector<Object>> eventBusProvider,
      Provider<StockDetailPresenter> presenterProvider,
      Provider<CallbackWebViewClient> updateHandlerProvider, Provider<ErrorChromeClient> urlHandlerProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new StockInfoFragmentFactory(eventBusProvider, presenterProvider, updateHandlerProvider, urlHandlerProvider, cookieManagerProvider);
  }

  /**
   * Returns a fragment with none of the five dependencies set.
   */
  public static StockInfoFragment newInstance() {
    return new StockInfoFragment();
  }
}
