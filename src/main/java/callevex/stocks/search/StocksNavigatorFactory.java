package callevex.stocks.search;

import callevex.broker.BrokerFragment;
import callevex.stockdetail.StockInfoFragment;

public final class StocksNavigatorFactory implements g.c.d_2<StocksNavigator> {
    private final i.a.a<StockInfoFragment> stockInfoProvider;
    private final i.a.a<BrokerFragment> brokerProvider;

    public StocksNavigatorFactory(i.a.a<StockInfoFragment> stockInfoProvider, i.a.a<BrokerFragment> brokerProvider) {
        this.stockInfoProvider = stockInfoProvider;
        this.brokerProvider = brokerProvider;
    }

    @Override
    public StocksNavigator get() {
        // The fragment providers are not called here. Each is passed to g.c.c.a, and the navigator
        // takes the resulting g.a values.
        return newInstance(g.c.c.a(stockInfoProvider), g.c.c.a(brokerProvider));
    }

    public static StocksNavigatorFactory create(i.a.a<StockInfoFragment> stockInfoProvider, i.a.a<BrokerFragment> brokerProvider) {
        return new StocksNavigatorFactory(stockInfoProvider, brokerProvider);
    }

    public static StocksNavigator newInstance(g.a<StockInfoFragment> stockInfo, g.a<BrokerFragment> broker) {
        return new StocksNavigator(stockInfo, broker);
    }
}
