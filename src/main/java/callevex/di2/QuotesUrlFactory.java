/*
 * Supplies the quotes base URL as a String binding. On every get() it fetches CdnUrlPreferences
 * from its provider and asks NetworkModule to read the URL from it.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.app.support.CdnUrlPreferences;

public final class QuotesUrlFactory implements Factory<String> {
    private final NetworkModule module;

    private final Provider<CdnUrlPreferences> urlManagerProvider;

    public QuotesUrlFactory(NetworkModule module, Provider<CdnUrlPreferences> urlManagerProvider) {
        this.module = module;
        this.urlManagerProvider = urlManagerProvider;
    }

    @Override
    public String get() {
        return proxyProvideQuotesUrl(module, urlManagerProvider.get());
    }

    /**
     * Only stores the module and the provider. Nothing is resolved until get() is called.
     */
    public static QuotesUrlFactory create(NetworkModule module, Provider<CdnUrlPreferences> urlManagerProvider) {
        return new QuotesUrlFactory(module, urlManagerProvider);
    }

    /**
     * A null URL from preferences throws a NullPointerException here instead of reaching Retrofit.
     */
    public static String proxyProvideQuotesUrl(NetworkModule module, CdnUrlPreferences urlManager) {
        String quotesUrl = module.provideQuotesUrl(urlManager);
        Preconditions.checkNotNull(quotesUrl, "Cannot return null from a non-@Nullable @Provides method");
        return quotesUrl;
    }
}
