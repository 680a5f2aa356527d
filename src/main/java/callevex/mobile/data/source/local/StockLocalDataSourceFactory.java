package callevex.mobile.data.source.local;

import callevex.app.support.AppExecutors;

public final class StockLocalDataSourceFactory implements g.c.d_2<LocalStockDataSource> {
  private final i.a.a<AppExecutors> appExecutorsProvider;

  private final i.a.a<StockDao> stockDaoProvider;

  public StockLocalDataSourceFactory(i.a.a<AppExecutors> appExecutorsProvider,
      i.a.a<StockDao> stockDaoProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.stockDaoProvider = stockDaoProvider;
  }

  @Override
  public LocalStockDataSource get() {
    return newInstance(appExecutorsProvider.get(), stockDaoProvider.get());
  }

  public static StockLocalDataSourceFactory create(
      i.a.a<AppExecutors> appExecutorsProvider, i.a.a<StockDao> stockDaoProvider) {
    return new StockLocalDataSourceFactory(appExecutorsProvider, stockDaoProvider);
  }

  public static LocalStockDataSource newInstance(AppExecutors appExecutors, StockDao stockDao) {
    return new LocalStockDataSource(appExecutors, stockDao);
  }
}
