/*
 * Dagger factory for BrokerLocalDataSource: get pulls an AppExecutors and a BrokerDao from their
 * providers and passes them to newInstance, which calls the constructor directly.
 */
package callevex.mobile.data.source.local;

import callevex.app.support.AppExecutors;

public final class BrokerLocalDataSourceFactory implements dagger.internal.Factory<BrokerLocalDataSource> {
  private final javax.inject.Provider<AppExecutors> appExecutorsProvider;

  private final javax.inject.Provider<BrokerDao> brokerDaoProvider;

  public BrokerLocalDataSourceFactory(javax.inject.Provider<AppExecutors> appExecutorsProvider,
      javax.inject.Provider<BrokerDao> brokerDaoProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.brokerDaoProvider = brokerDaoProvider;
  }

  /**
   * Builds a new BrokerLocalDataSource on every call; any reuse of instances depends on the
   * providers and on whoever holds this factory.
   */
  @Override
  public BrokerLocalDataSource get() {
    return newInstance(appExecutorsProvider.get(), brokerDaoProvider.get());
  }

  public static BrokerLocalDataSourceFactory create(
      javax.inject.Provider<AppExecutors> appExecutorsProvider, javax.inject.Provider<BrokerDao> brokerDaoProvider) {
    return new BrokerLocalDataSourceFactory(appExecutorsProvider, brokerDaoProvider);
  }

  /**
   * Skips the providers, for callers that already hold both dependencies.
   */
  public static BrokerLocalDataSource newInstance(AppExecutors appExecutors,
      BrokerDao brokerDao) {
    return new BrokerLocalDataSource(appExecutors, brokerDao);
  }
}
