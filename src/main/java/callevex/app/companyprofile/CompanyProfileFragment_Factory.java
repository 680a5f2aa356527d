/*
 * Builds fully injected CompanyProfileFragment instances for the dependency graph. The factory
 * keeps one provider per dependency. On each get() it constructs a bare fragment, then fills the
 * child injector, web view client, chrome client, cookie manager and presenter, in that order,
 * through the members injectors. Each get() asks every provider again, so whether instances are
 * shared between fragments depends on how those providers are scoped.
 */
package callevex.app.companyprofile;

import android.webkit.CookieManager;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.Factory;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;

import callevex.webview.CallbackWebViewClient;
import callevex.webview.ErrorChromeClient;

public final class CompanyProfileFragment_Factory implements Factory<CompanyProfileFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider;
    private final Provider<CallbackWebViewClient> webViewClientSupportProvider;
    private final Provider<ErrorChromeClient> webChromeClientSupportProvider;
    private final Provider<CookieManager> cookieManagerProvider;
    private final Provider<CompanyProfilePresenter> presenterProvider;

    public CompanyProfileFragment_Factory(
            final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
            final Provider<CallbackWebViewClient> webViewClientSupportProvider,
            final Provider<ErrorChromeClient> webChromeClientSupportProvider, final Provider<CookieManager>
                    cookieManagerProvider,
            final Provider<CompanyProfilePresenter> presenterProvider) {
        this.childInjectorProvider = childInjectorProvider;
        this.webViewClientSupportProvider = webViewClientSupportProvider;
        this.webChromeClientSupportProvider = webChromeClientSupportProvider;
        this.cookieManagerProvider = cookieManagerProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public CompanyProfileFragment get() {
        final CompanyProfileFragment instance = newInstance();
        // The child injector belongs to the DaggerFragment base class, so it is set through that
        // class's injector rather than this fragment's.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, this.childInjectorProvider.get());
        CompanyProfileFragment_MembersInjector.injectWebViewClientSupport(instance,
                this.webViewClientSupportProvider.get());
        CompanyProfileFragment_MembersInjector.injectWebChromeClientSupport(instance,
                this.webChromeClientSupportProvider.get());
        CompanyProfileFragment_MembersInjector.injectCookieManager(instance,
                this.cookieManagerProvider.get());
        // All dependencies are set before the instance is returned, so the fragment can use them
        // in onViewCreated without null checks.
        CompanyProfileFragment_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
        return instance;
    }

    /**
     * Wraps the five providers without calling any of them; nothing is created until get().
     */
    public static CompanyProfileFragment_Factory create(
            final Provider<DispatchingAndroidInjector<Object>> childInjectorProvider,
            final Provider<CallbackWebViewClient> webViewClientSupportProvider,
            final Provider<ErrorChromeClient> webChromeClientSupportProvider, final Provider<CookieManager>
                    cookieManagerProvider,
            final Provider<CompanyProfilePresenter> presenterProvider) {
        return new CompanyProfileFragment_Factory(childInjectorProvider, webViewClientSupportProvider,
                webChromeClientSupportProvider, cookieManagerProvider, presenterProvider);
    }

    /**
     * Plain construction with no injection. A caller using this directly must fill the public
     * fields before the view is created.
     */
    public static CompanyProfileFragment newInstance() {
        return new CompanyProfileFragment();
    }
}
