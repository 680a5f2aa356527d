/*
 * Builds a BrokerFragment and fills its dependencies from five providers. The Android injector
 * goes in first, through the dagger-android members injector; then BrokerFragmentInjector sets the
 * presenter, WebView client, chrome client and cookie manager. The static create method wraps the
 * providers without resolving them. Each get call asks every provider once and returns a new
 * fragment.
 */
package callevex.broker;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * A creation functor for {@link BrokerFragment}.
 */
public final class BrokerFragment_Factory implements Factory<BrokerFragment> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<BrokerPresenter> presenterProvider;

  private final Provider<CallbackWebViewClient> webViewClientProvider;

  private final Provider<ErrorChromeClient> webChromeClientProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  public BrokerFragment_Factory(Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BrokerPresenter> presenterProvider,
      Provider<CallbackWebViewClient> webViewClientProvider,
      Provider<ErrorChromeClient> webChromeClientProvider,
      Provider<CookieManager> cookieManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.webViewClientProvider = webViewClientProvider;
    this.webChromeClientProvider = webChromeClientProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  @Override
  public BrokerFragment get() {
    // newBrokerFragment only calls the no-argument constructor, so every injected field is still
    // null until the calls below run.
    BrokerFragment instance = newBrokerFragment();
    // All fields are set before get returns, so a fragment obtained here already has a presenter,
    // clients and cookie manager when onViewCreated or onResume use them.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BrokerFragmentInjector.injectMBrokerPresenter(instance, presenterProvider.get());
    BrokerFragmentInjector.injectMWebViewClientSupport(instance, webViewClientProvider.get());
    BrokerFragmentInjector.injectMWebChromeClientSupport(instance, webChromeClientProvider.get());
    BrokerFragmentInjector.injectMCookieManager(instance, cookieManagerProvider.get());
    return instance;
  }

  public static BrokerFragment_Factory create(
      Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BrokerPresenter> presenterProvider,
      Provider<CallbackWebViewClient> webViewClientProvider,
      Provider<ErrorChromeClient> webChromeClientProvider,
      Provider<CookieManager> cookieManagerProvider) {
    return new BrokerFragment_Factory(androidInjectorProvider, presenterProvider, webViewClientProvider, webChromeClientProvider, cookieManagerProvider);
  }

  public static BrokerFragment newBrokerFragment() {
    return new BrokerFragment();
  }
}
