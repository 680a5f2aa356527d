package callevex.trades;

import android.webkit.CookieManager;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

/**
 * Builds a TradesFragment and sets its presenter, web view client, chrome client and cookie
 * manager. Every get() call returns a new fragment.
 */
public final class TradesViewFactory implements Factory<TradesFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> eventBusProvider;
    private final Provider<TradesPresenter> presenterProvider;
    private final Provider<CallbackWebViewClient> clientUpdateProvider;
    private final Provider<ErrorChromeClient> handlerProvider;
    private final Provider<CookieManager> cookieManagerProvider;

    public TradesViewFactory(Provider<DispatchingAndroidInjector<Object>> eventBusProvider,
                             Provider<TradesPresenter> presenterProvider,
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
    public TradesFragment get() {
        TradesFragment instance = newInstance();
        // The Android injector goes in first, then the four fragment fields in turn. Each value
        // comes from its own provider.get() call, so sharing depends on the providers.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, eventBusProvider.get());
        TradesViewInjector.injectPresenter(instance, presenterProvider.get());
        TradesViewInjector.injectClientUpdater(instance, clientUpdateProvider.get());
        TradesViewInjector.injectHandler(instance, handlerProvider.get());
        TradesViewInjector.injectCookieManager(instance, cookieManagerProvider.get());
        return instance;
    }

    public static TradesViewFactory create(Provider<DispatchingAndroidInjector<Object>> eventBusProvider,
                                           Provider<TradesPresenter> presenterProvider,
                                           Provider<CallbackWebViewClient> clientUpdateProvider,
                                           Provider<ErrorChromeClient> handlerProvider,
                                           Provider<CookieManager> cookieManagerProvider) {
        return new TradesViewFactory(eventBusProvider, presenterProvider, clientUpdateProvider, handlerProvider, cookieManagerProvider);
    }

    /**
     * Returns a bare fragment with none of its injected fields set yet.
     */
    public static TradesFragment newInstance() {
        return new TradesFragment();
    }
}
