/*
 * Supplies a SessionManager built by AppModule.createSessionManager from four dependencies: the
 * user session store, an Android Context, a Logger and the session settings. Each get() resolves
 * all four providers, in that order, and hands them to the static proxy, which rejects a null
 * result. The factory keeps no instance of its own, so it reuses nothing between calls.
 */
package callevex.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.session.UserSessionStore;
import callevex.settings.SessionSettings;

public final class SessionManagerFactory implements Factory<SessionManager> {
    private final Provider<UserSessionStore> userSessionStoreProvider;

    private final Provider<Context> contextProvider;

    private final Provider<Logger> loggerProvider;

    private final Provider<SessionSettings> localStorageProvider;

    public SessionManagerFactory(Provider<UserSessionStore> userSessionStoreProvider, Provider<Context> contextProvider, Provider<Logger> loggerProvider, Provider<SessionSettings> localStorageProvider) {
        this.userSessionStoreProvider = userSessionStoreProvider;
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.localStorageProvider = localStorageProvider;
    }

    @Override
    public SessionManager get() {
        return proxyProvideSessionManager(userSessionStoreProvider.get(), contextProvider.get(), loggerProvider.get(), localStorageProvider.get());
    }

    /**
     * Stores the four providers without resolving any of them.
     */
    public static SessionManagerFactory create(Provider<UserSessionStore> userSessionStoreProvider, Provider<Context> contextProvider, Provider<Logger> loggerProvider, Provider<SessionSettings> localStorageProvider) {
        return new SessionManagerFactory(userSessionStoreProvider, contextProvider, loggerProvider, localStorageProvider);
    }

    public static SessionManager proxyProvideSessionManager(UserSessionStore userSessionStore, Context context, Logger logger, SessionSettings localStorage) {
        SessionManager sessionManager = AppModule.createSessionManager(userSessionStore, context, logger, localStorage);
        Preconditions.checkNotNull(sessionManager, "Cannot return null from a non-@Nullable @Provides method");
        return sessionManager;
    }
}
