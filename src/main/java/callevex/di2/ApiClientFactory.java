package callevex.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.session.UserSessionStore;
import callevex.settings.SessionSettings;

public final class ApiClientFactory implements Factory<SessionManager> {
    private final Provider<UserSessionStore> sessionManagerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<Logger> networkConfigProvider;

    private final Provider<SessionSettings> localStorageProvider;

    public ApiClientFactory(Provider<UserSessionStore> sessionManagerProvider, Provider<Context> contextProvider, Provider<Logger> networkConfigProvider, Provider<SessionSettings> localStorageProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.contextProvider = contextProvider;
        this.networkConfigProvider = networkConfigProvider;
        this.localStorageProvider = localStorageProvider;
    }

    @Override
    public SessionManager get() {
        return proxyProvideApiClient(sessionManagerProvider.get(), contextProvider.get(), networkConfigProvider.get(), localStorageProvider.get());
    }

    public static ApiClientFactory create(Provider<UserSessionStore> sessionManagerProvider, Provider<Context> contextProvider, Provider<Logger> networkConfigProvider, Provider<SessionSettings> localStorageProvider) {
        return new ApiClientFactory(sessionManagerProvider, contextProvider, networkConfigProvider, localStorageProvider);
    }

    public static SessionManager proxyProvideApiClient(UserSessionStore sessionManager, Context context, Logger networkConfig, SessionSettings localStorage) {
        SessionManager apiClient = AppModule.createSessionManager(sessionManager, context, networkConfig, localStorage);
        Preconditions.checkNotNull(apiClient, "Cannot return null from a non-@Nullable @Provides method");
        return apiClient;
    }
}
