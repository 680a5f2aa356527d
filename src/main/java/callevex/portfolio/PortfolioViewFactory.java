package callevex.portfolio;

import android.webkit.CookieManager;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Builds a PortfolioFragment and sets its presenter, web view client, chrome client and cookie
 * manager. Every get() call returns a new fragment.
 */
public final class PortfolioViewFactory implements Factory<PortfolioFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> eventBusProvider;
    private final Provider<PortfolioPresenter> presenterProvider;
    private final Provider<CallbackWebViewClient> clientUpdateProvider;
    private final Provider<ErrorChromeClient> handlerProvider;
    private final Provider<CookieManager> cookieManagerProvider;

    public PortfolioViewFactory(Provider<DispatchingAndroidInjector<Object>> eventBusProvider,
                                Provider<PortfolioPresenter> presenterProvider,
                                Provider<CallbackWebViewClient> clientUpdateProvider,
                                Provider<ErrorChromeClient> handlerProvider,
                                Provider<CookieManager> cookieManagerProvider) {
        this.eventBusProvider = eventBusProvider;
        this.presenterProvider = presenterProvider;
        this.clientUpdateProvider = clientUpdateProvider;
        this.handlerProvider = handlerProvider;
        this.cookieManagerProvider = cookieManagerProvider;
    }

    @Override
    public PortfolioFragment get() {
        PortfolioFragment instance = newInstance();
        // The Android injector goes in first, then the four fragment fields in turn. Each value
        // comes from its own provider.get() call, so sharing depends on the providers.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, eventBusProvider.get());
        PortfolioViewInjector.injectPresenter(instance, presenterProvider.get());
        PortfolioViewInjector.injectClientUpdater(instance, clientUpdateProvider.get());
        PortfolioViewInjector.injectHandler(instance, handlerProvider.get());
        PortfolioViewInjector.injectCookieManager(instance, cookieManagerProvider.get());
        return instance;
    }

    public static PortfolioViewFactory create(Provider<DispatchingAndroidInjector<Object>> eventBusProvider,
                                              Provider<PortfolioPresenter> presenterProvider,
                                              Provider<CallbackWebViewClient> clientUpdateProvider,
                                              Provider<ErrorChromeClient> handlerProvider,
                                              Provider<CookieManager> cookieManagerProvider) {
        return new PortfolioViewFactory(eventBusProvider, presenterProvider, clientUpdateProvider, handlerProvider, cookieManagerProvider);
    }

    /**
     * Returns a bare fragment with none of its injected fields set yet.
     */
    public static PortfolioFragment newInstance() {
        return new PortfolioFragment();
    }
}
