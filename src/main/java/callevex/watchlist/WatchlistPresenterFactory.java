/*
 * Builds WatchlistPresenter instances for Dagger from six providers. Five are resolved to plain
 * values on each get(). The search fragment provider is wrapped with DoubleCheck.lazy, so the
 * presenter receives a Lazy that creates the fragment on first use and reuses it afterwards. Each
 * get() returns a new presenter with its own Lazy wrapper.
 */
package callevex.watchlist;

import callevex.data.remote.factory.WatchlistRepository;
import callevex.logging.Logger;
import callevex.market.MarketStatusPoller;
import callevex.session.SessionManager;
import callevex.app.support.CdnUrlPreferences;
import callevex.stocksearch.view.StockSearchFragment;

public final class WatchlistPresenterFactory implements dagger.internal.Factory<WatchlistPresenter> {
    /**
     * Every provider is asked again on each get(), so whether values are shared is decided by the
     * providers, not by this factory.
     */
    private final javax.inject.Provider<WatchlistRepository> repositoryProvider;

    private final javax.inject.Provider<Logger> loggerProvider;

    private final javax.inject.Provider<MarketStatusPoller> marketStatusPollerProvider;

    private final javax.inject.Provider<SessionManager> sessionProvider;

    private final javax.inject.Provider<CdnUrlPreferences> urlManagerProvider;

    /**
     * Held as a plain provider here, but handed to the presenter through DoubleCheck.lazy, not resolved
     * with get().
     */
    private final javax.inject.Provider<StockSearchFragment> stockSearchProvider;

    /**
     * Only stores the providers; nothing is requested from them here.
     */
    public WatchlistPresenterFactory(javax.inject.Provider<WatchlistRepository> repositoryProvider,
            javax.inject.Provider<Logger> loggerProvider,
            javax.inject.Provider<MarketStatusPoller> marketStatusPollerProvider, javax.inject.Provider<SessionManager> sessionProvider,
            javax.inject.Provider<CdnUrlPreferences> urlManagerProvider,
            javax.inject.Provider<StockSearchFragment> stockSearchProvider) {
        this.repositoryProvider = repositoryProvider;
        this.loggerProvider = loggerProvider;
        this.marketStatusPollerProvider = marketStatusPollerProvider;
        this.sessionProvider = sessionProvider;
        this.urlManagerProvider = urlManagerProvider;
        this.stockSearchProvider = stockSearchProvider;
    }

    /**
     * Static entry point that generated code can call instead of the constructor; it behaves the
     * same.
     */
    public static WatchlistPresenterFactory create(javax.inject.Provider<WatchlistRepository> repositoryProvider,
            javax.inject.Provider<Logger> loggerProvider,
            javax.inject.Provider<MarketStatusPoller> marketStatusPollerProvider, javax.inject.Provider<SessionManager> sessionProvider,
            javax.inject.Provider<CdnUrlPreferences> urlManagerProvider,
            javax.inject.Provider<StockSearchFragment> stockSearchProvider) {
        return new WatchlistPresenterFactory(repositoryProvider, loggerProvider,
                marketStatusPollerProvider, sessionProvider, urlManagerProvider, stockSearchProvider);
    }

    /**
     * Builds a presenter from values that are already resolved, for callers that hold them; get()
     * also goes through this method.
     */
    public static WatchlistPresenter newInstance(WatchlistRepository watchlistRepository,
            Logger logger, MarketStatusPoller marketStatusPoller, SessionManager session,
            CdnUrlPreferences urlManager,
            dagger.Lazy<StockSearchFragment> stockSearchProvider) {
        return new WatchlistPresenter(watchlistRepository, logger, marketStatusPoller, session,
                urlManager, stockSearchProvider);
    }

    @Override
    public WatchlistPresenter get() {
        WatchlistPresenter instance;
        // The first five providers are resolved now. The search fragment provider goes through
        // DoubleCheck.lazy to match the Lazy type the presenter expects.
        instance = WatchlistPresenterFactory.newInstance(
                repositoryProvider.get(),
                loggerProvider.get(),
                marketStatusPollerProvider.get(),
                sessionProvider.get(),
                urlManagerProvider.get(),
                dagger.internal.DoubleCheck.lazy(stockSearchProvider));
        return instance;
    }
}
