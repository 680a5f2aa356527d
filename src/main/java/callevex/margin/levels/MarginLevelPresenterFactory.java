/*
 * Each get asks the providers for the repository first and the session second, then hands both to
 * newInstance, so every call builds a new presenter. Callers that already hold these objects can
 * call newInstance directly, and create simply wraps the constructor.
 */
package callevex.margin.levels;

import callevex.data.remote.factory.TradeDataSourceImpl;
import callevex.session.SessionManager;

/**
 * Builds MarginLevelPresenter from the trade data source and the session manager, each
 * supplied by its own provider.
 */
public final class MarginLevelPresenterFactory implements dagger.internal.Factory<MarginLevelPresenter> {
    private final javax.inject.Provider<TradeDataSourceImpl> repositoryProvider;
    private final javax.inject.Provider<SessionManager> sessionProvider;

    public MarginLevelPresenterFactory(javax.inject.Provider<TradeDataSourceImpl> repositoryProvider, javax.inject.Provider<SessionManager> sessionProvider) {
        this.repositoryProvider = repositoryProvider;
        this.sessionProvider = sessionProvider;
    }

    public static MarginLevelPresenterFactory create(javax.inject.Provider<TradeDataSourceImpl> repositoryProvider, javax.inject.Provider<SessionManager> sessionProvider) {
        return new MarginLevelPresenterFactory(repositoryProvider, sessionProvider);
    }

    /**
     * Being static, it needs no factory instance and no providers; both arguments go straight to
     * the MarginLevelPresenter constructor.
     */
    public static MarginLevelPresenter newInstance(TradeDataSourceImpl repository, SessionManager session) {
        return new MarginLevelPresenter(repository, session);
    }

    @Override
    public MarginLevelPresenter get() {
        return newInstance(this.repositoryProvider.get(), this.sessionProvider.get());
    }
}
