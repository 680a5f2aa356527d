package callevex.watchlist;

import callevex.data.remote.factory.WatchlistRepository;
import callevex.logging.Logger;
import callevex.market.MarketStatusPoller;
import callevex.session.SessionManager;
import callevex.app.support.CdnUrlPreferences;
import callevex.stocksearch.view.StockSearchFragment;

/**
 * Creates a presenter on every get(), resolving each dependency from its provider at that moment.
 */
public final class WatchlistPresenterFactory implements g.c.d_2<WatchlistPresenter> {
    private final i.a.a<WatchlistRepository> repositoryProvider;

    private final i.a.a<Logger> messageServiceProvider;

    private final i.a.a<MarketStatusPoller> tradingServiceProvider;

    private final i.a.a<SessionManager> sessionProvider;

    private final i.a.a<CdnUrlPreferences> urlManagerProvider;

    /**
     * Held as a plain provider here, but handed to the presenter through g.c.c.a, not resolved
     * with get().
     */
    private final i.a.a<StockSearchFragment> stockSearchProvider;

    public WatchlistPresenterFactory(i.a.a<WatchlistRepository> repositoryProvider,
            i.a.a<Logger> messageServiceProvider,
            i.a.a<MarketStatusPoller> tradingServiceProvider, i.a.a<SessionManager> sessionProvider,
            i.a.a<CdnUrlPreferences> urlManagerProvider,
            i.a.a<StockSearchFragment> stockSearchProvider) {
        this.repositoryProvider = repositoryProvider;
        this.messageServiceProvider = messageServiceProvider;
        this.tradingServiceProvider = tradingServiceProvider;
        this.sessionProvider = sessionProvider;
        this.urlManagerProvider = urlManagerProvider;
        this.stockSearchProvider = stockSearchProvider;
    }

    public static WatchlistPresenterFactory create(i.a.a<WatchlistRepository> repositoryProvider,
            i.a.a<Logger> messageServiceProvider,
            i.a.a<MarketStatusPoller> tradingServiceProvider, i.a.a<SessionManager> sessionProvider,
            i.a.a<CdnUrlPreferences> urlManagerProvider,
            i.a.a<StockSearchFragment> stockSearchProvider) {
        return new WatchlistPresenterFactory(repositoryProvider, messageServiceProvider,
                tradingServiceProvider, sessionProvider, urlManagerProvider, stockSearchProvider);
    }

    /**
     * Builds a presenter from ready instances. The argument order must match the presenter
     * constructor: repository, logger, poller, session, URL preferences, search fragment.
     */
    public static WatchlistPresenter newInstance(WatchlistRepository watchlistRepository,
            Logger messageService, MarketStatusPoller tradingService, SessionManager session,
            CdnUrlPreferences urlManager,
            g.a<StockSearchFragment> stockSearchProvider) {
        return new WatchlistPresenter(watchlistRepository, messageService, tradingService, session,
                urlManager, stockSearchProvider);
    }

    @Override
    public WatchlistPresenter get() {
        WatchlistPresenter instance;
        // The first five providers are resolved now. The search fragment provider goes through
        // g.c.c.a to match the g.a type the presenter expects.
        instance = WatchlistPresenterFactory.newInstance(
                repositoryProvider.get(),
                messageServiceProvider.get(),
                tradingServiceProvider.get(),
                sessionProvider.get(),
                urlManagerProvider.get(),
                g.c.c.a(stockSearchProvider));
        return instance;
    }
}
