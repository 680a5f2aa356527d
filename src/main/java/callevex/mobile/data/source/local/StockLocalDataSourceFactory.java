/*
 * Dagger factory that builds a LocalStockDataSource from an AppExecutors provider and a StockDao
 * provider, mirroring the broker factory.
 */
package callevex.mobile.data.source.local;

import callevex.app.support.AppExecutors;

public final class StockLocalDataSourceFactory implements dagger.internal.Factory<LocalStockDataSource> {
  private final javax.inject.Provider<AppExecutors> appExecutorsProvider;

  private final javax.inject.Provider<StockDao> stockDaoProvider;

  public StockLocalDataSourceFactory(javax.inject.Provider<AppExecutors> appExecutorsProvider,
      javax.inject.Provider<StockDao> stockDaoProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.stockDaoProvider = stockDaoProvider;
  }

  /**
   * Each call fetches both dependencies from their providers and returns a new
   * LocalStockDataSource; nothing is cached here.
   */
  @Override
  public LocalStockDataSource get() {
    return newInstance(appExecutorsProvider.get(), stockDaoProvider.get());
  }

  public static StockLocalDataSourceFactory create(
      javax.inject.Provider<AppExecutors> appExecutorsProvider, javax.inject.Provider<StockDao> stockDaoProvider) {
    return new StockLocalDataSourceFactory(appExecutorsProvider, stockDaoProvider);
  }

  /**
   * Static entry point that constructs directly from ready dependencies without going through
   * providers.
   */
  public static LocalStockDataSource newInstance(AppExecutors appExecutors, StockDao stockDao) {
    return new LocalStockDataSource(appExecutors, stockDao);
  }
}
