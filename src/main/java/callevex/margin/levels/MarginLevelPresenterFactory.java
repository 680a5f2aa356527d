package callevex.margin.levels;

import callevex.data.remote.factory.TradeDataSourceImpl;
import callevex.session.SessionManager;

/**
 * Builds MarginStockGuidePresenter from the trade data source and the session manager, each
 * supplied by its own provider.
 */
public final class MarginLevelPresenterFactory implements dagger.internal.Factory<MarginStockGuidePresenter> {
    private final javax.inject.Provider<TradeDataSourceImpl> repositoryProvider;
    private final javax.inject.Provider<SessionManager> settingsProvider;

    public MarginLevelPresenterFactory(javax.inject.Provider<TradeDataSourceImpl> repositoryProvider, javax.inject.Provider<SessionManager> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    public static MarginLevelPresenterFactory create(javax.inject.Provider<TradeDataSourceImpl> repositoryProvider, javax.inject.Provider<SessionManager> settingsProvider) {
        return new MarginLevelPresenterFactory(repositoryProvider, settingsProvider);
    }

    public static MarginStockGuidePresenter newInstance(TradeDataSourceImpl repository, SessionManager settings) {
        return new MarginStockGuidePresenter(repository, settings);
    }

    @Override
    public MarginStockGuidePresenter get() {
        // Both dependencies are fetched from their providers on every call, and a new presenter is
        // constructed each time.
        return newInstance(this.repositoryProvider.get(), this.settingsProvider.get());
    }
}
