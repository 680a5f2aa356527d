/*
 * Stateless factory that hands out the CookieManager built by AppModule.createCookieManager. All
 * callers share one factory instance.
 */
package callevex.di2;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieManagerFactory implements Factory<CookieManager> {
    @Override
    public CookieManager get() {
        return proxyProvideCookieManager();
    }

    /**
     * The holder class delays creating the single factory until create() first touches it. The JVM
     * initialises it only once, even when calls run at the same time.
     */
    private static final class InstanceHolder { private static final CookieManagerFactory INSTANCE = new CookieManagerFactory(); }

    public static CookieManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CookieManager proxyProvideCookieManager() {
        CookieManager manager = AppModule.createCookieManager();
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }
}
