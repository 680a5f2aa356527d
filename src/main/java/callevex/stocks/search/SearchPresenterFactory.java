/*
 * Dagger factory for SearchPresenter. get() reads the logger and navigator providers, wraps each
 * search fragment provider in a new Lazy, and passes all four values to the constructor through
 * newInstance.
 */
package callevex.stocks.search;

import callevex.logging.Logger;
import callevex.brokers.BrokerSearchFragment;
import callevex.stocksearch.view.StockSearchFragment;

/**
 * Each get() builds a new SearchPresenter. The logger and navigator are fetched at once. The two
 * search fragment providers go through DoubleCheck.lazy and are not called here.
 */
public final class SearchPresenterFactory implements dagger.internal.Factory<SearchPresenter> {
    private final javax.inject.Provider<Logger> loggerProvider;
    private final javax.inject.Provider<StocksNavigator> navigatorProvider;
    /**
     * Reached only through a Lazy: the first get() on that Lazy calls this provider, and the Lazy
     * returns the same fragment on later calls.
     */
    private final javax.inject.Provider<StockSearchFragment> stockSearchProvider;
    private final javax.inject.Provider<BrokerSearchFragment> brokerSearchProvider;

    public SearchPresenterFactory(javax.inject.Provider<Logger> loggerProvider, javax.inject.Provider<StocksNavigator> navigatorProvider, javax.inject.Provider<StockSearchFragment> stockSearchProvider, javax.inject.Provider<BrokerSearchFragment> brokerSearchProvider) {
        this.loggerProvider = loggerProvider;
        this.navigatorProvider = navigatorProvider;
        this.stockSearchProvider = stockSearchProvider;
        this.brokerSearchProvider = brokerSearchProvider;
    }

    @Override
    public SearchPresenter get() {
        // New Lazy wrappers are made on each get(), so two presenters from this factory fetch
        // their fragments separately, while one presenter gets the same fragment every time it
        // reads its Lazy. For example, a presenter that reads stockSearch three times causes only
        // one stockSearchProvider.get().
        return newInstance(loggerProvider.get(), navigatorProvider.get(), dagger.internal.DoubleCheck.lazy(stockSearchProvider), dagger.internal.DoubleCheck.lazy(brokerSearchProvider));
    }

    public static SearchPresenterFactory create(javax.inject.Provider<Logger> loggerProvider, javax.inject.Provider<StocksNavigator> navigatorProvider, javax.inject.Provider<StockSearchFragment> stockSearchProvider, javax.inject.Provider<BrokerSearchFragment> brokerSearchProvider) {
        return new SearchPresenterFactory(loggerProvider, navigatorProvider, stockSearchProvider, brokerSearchProvider);
    }

    /**
     * Arguments follow the SearchPresenter constructor order: logger, navigator, stock search,
     * then broker search.
     */
    public static SearchPresenter newInstance(Logger logger, StocksNavigator navigator, dagger.Lazy<StockSearchFragment> stockSearch, dagger.Lazy<BrokerSearchFragment> brokerSearch) {
        return new SearchPresenter(logger, navigator, stockSearch, brokerSearch);
    }
}
