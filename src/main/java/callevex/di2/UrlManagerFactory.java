/*
 * Supplies CdnUrlPreferences, the object that the quotes and ticker URL provider methods read
 * addresses from. Each get() resolves SharedPreferences and hands it to
 * NetworkModule.provideUrlManager.
 */
package callevex.di2;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.app.support.CdnUrlPreferences;

public final class UrlManagerFactory implements Factory<CdnUrlPreferences> {
    private final NetworkModule module;

    private final Provider<SharedPreferences> preferencesProvider;

    public UrlManagerFactory(NetworkModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CdnUrlPreferences get() {
        return proxyProvideUrlManager(module, preferencesProvider.get());
    }

    /**
     * Stores only the module and the provider. SharedPreferences is fetched later, inside get().
     */
    public static UrlManagerFactory create(NetworkModule module, Provider<SharedPreferences> preferencesProvider) {
        return new UrlManagerFactory(module, preferencesProvider);
    }

    /**
     * Returns a new CdnUrlPreferences over the given preferences on every call. The null check
     * throws a NullPointerException if the module ever yields null.
     */
    public static CdnUrlPreferences proxyProvideUrlManager(NetworkModule module, SharedPreferences sharedPreferences) {
        CdnUrlPreferences urlManager = module.provideUrlManager(sharedPreferences);
        Preconditions.checkNotNull(urlManager, "Cannot return null from a non-@Nullable @Provides method");
        return urlManager;
    }
}
