/*
 * Dagger factory for StocksNavigator. The navigator receives the stock-info and broker fragments
 * as Lazy values rather than instances. Each get() wraps the two providers anew.
 */
package callevex.stocks.search;

import callevex.broker.BrokerFragment;
import callevex.stockdetail.StockInfoFragment;

public final class StocksNavigatorFactory implements dagger.internal.Factory<StocksNavigator> {
    private final javax.inject.Provider<StockInfoFragment> stockInfoProvider;
    private final javax.inject.Provider<BrokerFragment> brokerProvider;

    public StocksNavigatorFactory(javax.inject.Provider<StockInfoFragment> stockInfoProvider, javax.inject.Provider<BrokerFragment> brokerProvider) {
        this.stockInfoProvider = stockInfoProvider;
        this.brokerProvider = brokerProvider;
    }

    @Override
    public StocksNavigator get() {
        // The fragment providers are not called here. Each is passed to DoubleCheck.lazy, and the navigator
        // takes the resulting Lazy values.
        return newInstance(dagger.internal.DoubleCheck.lazy(stockInfoProvider), dagger.internal.DoubleCheck.lazy(brokerProvider));
    }

    public static StocksNavigatorFactory create(javax.inject.Provider<StockInfoFragment> stockInfoProvider, javax.inject.Provider<BrokerFragment> brokerProvider) {
        return new StocksNavigatorFactory(stockInfoProvider, brokerProvider);
    }

    /**
     * Use this path with Lazy values built by the caller, for example in tests.
     */
    public static StocksNavigator newInstance(dagger.Lazy<StockInfoFragment> stockInfo, dagger.Lazy<BrokerFragment> broker) {
        return new StocksNavigator(stockInfo, broker);
    }
}
