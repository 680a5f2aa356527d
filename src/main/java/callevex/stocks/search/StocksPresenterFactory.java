package callevex.stocks.search;

import callevex.logging.Logger;
import callevex.brokers.BrokerSearchFragment;
import callevex.stocksearch.view.StockSearchFragment;

/**
 * Each get() builds a new SearchPresenter. The logger and navigator are fetched at once. The two
 * search fragment providers go through g.c.c.a and are not called here.
 */
public final class StocksPresenterFactory implements g.c.d_2<SearchPresenter> {
    private final i.a.a<Logger> loggerProvider;
    private final i.a.a<StocksNavigator> navigatorProvider;
    private final i.a.a<StockSearchFragment> stockSearchProvider;
    private final i.a.a<BrokerSearchFragment> brokerSearchProvider;

    public StocksPresenterFactory(i.a.a<Logger> loggerProvider, i.a.a<StocksNavigator> navigatorProvider, i.a.a<StockSearchFragment> stockSearchProvider, i.a.a<BrokerSearchFragment> brokerSearchProvider) {
        this.loggerProvider = loggerProvider;
        this.navigatorProvider = navigatorProvider;
        this.stockSearchProvider = stockSearchProvider;
        this.brokerSearchProvider = brokerSearchProvider;
    }

    @Override
    public SearchPresenter get() {
        return newInstance(loggerProvider.get(), navigatorProvider.get(), g.c.c.a(stockSearchProvider), g.c.c.a(brokerSearchProvider));
    }

    public static StocksPresenterFactory create(i.a.a<Logger> loggerProvider, i.a.a<StocksNavigator> navigatorProvider, i.a.a<StockSearchFragment> stockSearchProvider, i.a.a<BrokerSearchFragment> brokerSearchProvider) {
        return new StocksPresenterFactory(loggerProvider, navigatorProvider, stockSearchProvider, brokerSearchProvider);
    }

    /**
     * Arguments follow the SearchPresenter constructor order: logger, navigator, stock search,
     * then broker search.
     */
    public static SearchPresenter newInstance(Logger logger, StocksNavigator navigator, g.a<StockSearchFragment> stockSearch, g.a<BrokerSearchFragment> brokerSearch) {
        return new SearchPresenter(logger, navigator, stockSearch, brokerSearch);
    }
}
