package callevex.mobile.data.source.local;

import callevex.app.support.AppExecutors;

public final class BrokerLocalDataSourceFactory implements g.c.d_2<BrokerLocalDataSource> {
  private final i.a.a<AppExecutors> appExecutorsProvider;

  private final i.a.a<BrokerDao> brokerDaoProvider;

  public BrokerLocalDataSourceFactory(i.a.a<AppExecutors> appExecutorsProvider,
      i.a.a<BrokerDao> brokerDaoProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.brokerDaoProvider = brokerDaoProvider;
  }

  @Override
  public BrokerLocalDataSource get() {
    return newInstance(appExecutorsProvider.get(), brokerDaoProvider.get());
  }

  public static BrokerLocalDataSourceFactory create(
      i.a.a<AppExecutors> appExecutorsProvider, i.a.a<BrokerDao> brokerDaoProvider) {
    return new BrokerLocalDataSourceFactory(appExecutorsProvider, brokerDaoProvider);
  }

  public static BrokerLocalDataSource newInstance(AppExecutors appExecutors,
      BrokerDao brokerDao) {
    return new BrokerLocalDataSource(appExecutors, brokerDao);
  }
}
