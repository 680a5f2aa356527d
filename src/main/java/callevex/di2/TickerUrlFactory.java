/*
 * Supplies the ticker URL string to Dagger: get() takes CdnUrlPreferences from its provider and
 * passes it, with the held NetworkModule instance, to proxyProvideTickerUrl. Unlike the AppModule
 * factories, this one calls a method on a module object.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.app.support.CdnUrlPreferences;

public final class TickerUrlFactory implements Factory<String> {
    private final NetworkModule module;

    private final Provider<CdnUrlPreferences> urlManagerProvider;

    public TickerUrlFactory(NetworkModule module, Provider<CdnUrlPreferences> urlManagerProvider) {
        this.module = module;
        this.urlManagerProvider = urlManagerProvider;
    }

    @Override
    public String get() {
        return proxyProvideTickerUrl(module, urlManagerProvider.get());
    }

    public static TickerUrlFactory create(NetworkModule module, Provider<CdnUrlPreferences> urlManagerProvider) {
        return new TickerUrlFactory(module, urlManagerProvider);
    }

    public static String proxyProvideTickerUrl(NetworkModule module, CdnUrlPreferences urlManager) {
        String tickerUrl = module.provideTickerUrl(urlManager);
        // A null URL from provideTickerUrl throws a NullPointerException here, so it never reaches
        // the injection site.
        Preconditions.checkNotNull(tickerUrl, "Cannot return null from a non-@Nullable @Provides method");
        return tickerUrl;
    }
}
