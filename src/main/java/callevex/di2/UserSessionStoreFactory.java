/*
 * Builds a UserSessionStore for Dagger from a Context, SharedPreferences, SessionSettings and
 * CdnUrlPreferences. get() resolves the four providers and hands the values to
 * proxyProvideUserSessionStore. That method delegates to AppModule.createUserSessionStore and
 * rejects a null result. The constructor and create() only store the providers, so nothing is
 * resolved until get() runs.
 */
package callevex.di2;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.session.UserSessionStore;
import callevex.settings.SessionSettings;
import callevex.app.support.CdnUrlPreferences;

public final class UserSessionStoreFactory implements Factory<UserSessionStore> {
    private final Provider<Context> contextProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<SessionSettings> localStorageProvider;

    private final Provider<CdnUrlPreferences> urlManagerProvider;

    public UserSessionStoreFactory(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<SessionSettings> localStorageProvider, Provider<CdnUrlPreferences> urlManagerProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.localStorageProvider = localStorageProvider;
        this.urlManagerProvider = urlManagerProvider;
    }

    @Override
    public UserSessionStore get() {
        // The providers are resolved left to right, and all four are queried again on every call.
        // Whether repeated calls share objects depends on how each provider is scoped.
        return proxyProvideUserSessionStore(contextProvider.get(), preferencesProvider.get(), localStorageProvider.get(), urlManagerProvider.get());
    }

    public static UserSessionStoreFactory create(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<SessionSettings> localStorageProvider, Provider<CdnUrlPreferences> urlManagerProvider) {
        return new UserSessionStoreFactory(contextProvider, preferencesProvider, localStorageProvider, urlManagerProvider);
    }

    /**
     * Takes ready values and skips the providers. The arguments pass to
     * AppModule.createUserSessionStore in the same order.
     */
    public static UserSessionStore proxyProvideUserSessionStore(Context context, SharedPreferences sharedPreferences, SessionSettings localStorage, CdnUrlPreferences urlManager) {
        UserSessionStore userSessionStore = AppModule.createUserSessionStore(context, sharedPreferences, localStorage, urlManager);
        // A null store from AppModule throws a NullPointerException here rather than being
        // injected.
        Preconditions.checkNotNull(userSessionStore, "Cannot return null from a non-@Nullable @Provides method");
        return userSessionStore;
    }
}
