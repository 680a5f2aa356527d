package callevex.trades;

import android.webkit.CookieManager;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Builds TradesFragment instances for Dagger. get makes a bare fragment with newInstance, then
 * sets the Android injector, presenter, web view client, chrome client and CookieManager, taking
 * one value from each provider. The first of these is set through DaggerFragment_MembersInjector
 * and the other four through TradesViewInjector. Providers are asked afresh on every call, so
 * their scoping decides whether fragments share these objects.
 */
public final class TradesViewFactory implements Factory<TradesFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<TradesPresenter> presenterProvider;
    private final Provider<CallbackWebViewClient> webViewClientProvider;
    private final Provider<ErrorChromeClient> chromeClientProvider;
    private final Provider<CookieManager> cookieManagerProvider;

    public TradesViewFactory(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                             Provider<TradesPresenter> presenterProvider,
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
    public TradesFragment get() {
        TradesFragment instance = newInstance();
        // The injector goes in before the fragment's own fields. All five are set after
        // construction, so the fragment can use them only once get has returned.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        TradesViewInjector.injectPresenter(instance, presenterProvider.get());
        TradesViewInjector.injectWebViewClient(instance, webViewClientProvider.get());
        TradesViewInjector.injectChromeClient(instance, chromeClientProvider.get());
        TradesViewInjector.injectCookieManager(instance, cookieManagerProvider.get());
        return instance;
    }

    public static TradesViewFactory create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                                           Provider<TradesPresenter> presenterProvider,
                                           Provider<CallbackWebViewClient> webViewClientProvider,
                                           Provider<ErrorChromeClient> chromeClientProvider,
                                           Provider<CookieManager> cookieManagerProvider) {
        return new TradesViewFactory(androidInjectorProvider, presenterProvider, webViewClientProvider, chromeClientProvider, cookieManagerProvider);
    }

    /**
     * Returns a fragment with no members set; a caller using this directly must inject them
     * itself.
     */
    public static TradesFragment newInstance() {
        return new TradesFragment();
    }
}
