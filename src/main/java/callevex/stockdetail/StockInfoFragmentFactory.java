/*
 * Dagger factory for StockInfoFragment. The constructor and create() only keep five providers.
 * get() sets DaggerFragment's android injector first, then the fragment's own fields through
 * StockInfoFragmentInjector.
 */
package callevex.stockdetail;

import android.webkit.CookieManager;

import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Builds a StockInfoFragment and injects the android injector, presenter, WebView client, Chrome client
 * and CookieManager on each get() call.
 */
public final class StockInfoFragmentFactory implements Factory<StockInfoFragment> {
  /**
   * Feeds DaggerFragment's androidInjector, which the fragment uses to inject its own child
   * fragments.
   */
  private final Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<StockDetailPresenter> presenterProvider;

  /**
   * Supplies the CallbackWebViewClient that ends up in webViewClientSupport.
   */
  private final Provider<CallbackWebViewClient> webViewClientProvider;

  /**
   * Supplies the ErrorChromeClient that ends up in webChromeClientSupport.
   */
  private final Provider<ErrorChromeClient> webChromeClientProvider;

  /**
   * android.webkit.CookieManager holds the cookie store that WebViews in the app process share.
   */
  private final Provider<CookieManager> cookieManagerProvider;

  public StockInfoFragmentFactory(Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<StockDetailPresenter> presenterProvider,
      Provider<CallbackWebViewClient> webViewClientProvider, Provider<ErrorChromeClient> webChromeClientProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.webChromeClientProvider = webChromeClientProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public StockInfoFragment get() {
    StockInfoFragment instance = newInstance();
    // Runs before the fragment's own setters, matching Dagger's member injection order: superclass
    // members first, then the subclass's.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    StockInfoFragmentInjector.injectPresenter(instance, presenterProvider.get());
    StockInfoFragmentInjector.injectWebViewClient(instance, webViewClientProvider.get());
    StockInfoFragmentInjector.injectChromeClient(instance, webChromeClientProvider.get());
    // Read last, so if any earlier provider throws, this provider is never called and no fragment
    // is returned.
    StockInfoFragmentInjector.injectCookieManager(instance, cookieManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the providers; no provider is read until get().
   */
  public static StockInfoFragmentFactory create(Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<StockDetailPresenter> presenterProvider,
      Provider<CallbackWebViewClient> webViewClientProvider, Provider<ErrorChromeClient> webChromeClientProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new StockInfoFragmentFactory(androidInjectorProvider, presenterProvider, webViewClientProvider, webChromeClientProvider, cookieManagerProvider);
  }

  /**
   * Returns a fragment with none of the five dependencies set.
   */
  public static StockInfoFragment newInstance() {
    return new StockInfoFragment();
  }
}
