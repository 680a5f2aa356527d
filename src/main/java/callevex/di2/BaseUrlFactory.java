package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.app.support.CdnUrlPreferences;

public final class BaseUrlFactory implements Factory<String> {
    private final NetworkModule module;

    private final Provider<CdnUrlPreferences> urlManagerProvider;

    public BaseUrlFactory(NetworkModule module, Provider<CdnUrlPreferences> urlManagerProvider) {
        this.module = module;
        this.urlManagerProvider = urlManagerProvider;
    }

    @Override
    public String get() {
        return proxyProvideBaseUrl(module, urlManagerProvider.get());
    }

    public static BaseUrlFactory create(NetworkModule module, Provider<CdnUrlPreferences> urlManagerProvider) {
        return new BaseUrlFactory(module, urlManagerProvider);
    }

    public static String proxyProvideBaseUrl(NetworkModule module, CdnUrlPreferences urlManager) {
        String baseUrl = module.provideBaseUrl(urlManager);
        Preconditions.checkNotNull(baseUrl, "Cannot return null from a non-@Nullable @Provides method");
        return baseUrl;
    }
}
