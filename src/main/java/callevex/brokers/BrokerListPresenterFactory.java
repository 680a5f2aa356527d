/*
 * Dagger factory that builds a BrokerListPresenter from a BrokerRepository provider and a Logger
 * provider. get pulls one value from each provider per call and passes them to newInstance, so
 * each get yields a new presenter. create and newInstance are static entry points for building the
 * factory or a presenter directly.
 */
package callevex.brokers;

import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.data.remote.factory.BrokerRepository;
import callevex.logging.Logger;

public final class BrokerListPresenterFactory implements Factory<BrokerListPresenter> {
  private final Provider<BrokerRepository> brokerRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  public BrokerListPresenterFactory(Provider<BrokerRepository> brokerRepositoryProvider,
      Provider<Logger> loggerProvider) {
    this.brokerRepositoryProvider = brokerRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BrokerListPresenter get() {
    return newInstance(brokerRepositoryProvider.get(), loggerProvider.get());
  }

  public static BrokerListPresenterFactory create(Provider<BrokerRepository> brokerRepositoryProvider,
      Provider<Logger> loggerProvider) {
    return new BrokerListPresenterFactory(brokerRepositoryProvider, loggerProvider);
  }

  public static BrokerListPresenter newInstance(BrokerRepository brokerRepository,
      Logger logger) {
    return new BrokerListPresenter(brokerRepository, logger);
  }
}
