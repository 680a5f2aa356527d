/*
 * Builds PortfolioFragment instances for Dagger and fills five members after construction: the
 * Android injector, the presenter, a web view client, a chrome client and a CookieManager. get
 * creates the bare fragment with newInstance, then takes one value from each provider and writes
 * it through DaggerFragment_MembersInjector or PortfolioViewInjector. Each get call asks every
 * provider again, so whether fragments share these objects depends on how those providers are
 * scoped.
 */
package callevex.portfolio;

import android.webkit.CookieManager;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

public final class PortfolioViewFactory implements Factory<PortfolioFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<PortfolioPresenter> presenterProvider;
    private final Provider<CallbackWebViewClient> webViewClientProvider;
    private final Provider<ErrorChromeClient> chromeClientProvider;
    private final Provider<CookieManager> cookieManagerProvider;

    public PortfolioViewFactory(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                                Provider<PortfolioPresenter> presenterProvider,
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
    public PortfolioFragment get() {
        PortfolioFragment instance = newInstance();
        // The injector is set first and the fragment's own fields after it. None of these are set
        // while the constructor runs, so the fragment can rely on them only after get returns.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        PortfolioViewInjector.injectPresenter(instance, presenterProvider.get());
        PortfolioViewInjector.injectWebViewClient(instance, webViewClientProvider.get());
        PortfolioViewInjector.injectChromeClient(instance, chromeClientProvider.get());
        PortfolioViewInjector.injectCookieManager(instance, cookieManagerProvider.get());
        return instance;
    }

    public static PortfolioViewFactory create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                                              Provider<PortfolioPresenter> presenterProvider,
                                              Provider<CallbackWebViewClient> webViewClientProvider,
                                              Provider<ErrorChromeClient> chromeClientProvider,
                                              Provider<CookieManager> cookieManagerProvider) {
        return new PortfolioViewFactory(androidInjectorProvider, presenterProvider, webViewClientProvider, chromeClientProvider, cookieManagerProvider);
    }

    /**
     * Returns a fragment with nothing injected; a caller using this directly must set the members
     * itself.
     */
    public static PortfolioFragment newInstance() {
        return new PortfolioFragment();
    }
}
