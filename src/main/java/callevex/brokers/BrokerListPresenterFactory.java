package callevex.brokers;

import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.data.remote.factory.BrokerRepository;
import callevex.logging.Logger;

/**
 * Creates a BrokerListPresenter, calling both providers again on every get().
 */
public final class BrokerListPresenterFactory implements Factory<BrokerListPresenter> {
  private final Provider<BrokerRepository> brokerRepositoryProvider;

  private final Provider<Logger> messageServiceProvider;

  public BrokerListPresenterFactory(Provider<BrokerRepository> brokerRepositoryProvider,
      Provider<Logger> messageServiceProvider) {
    this.brokerRepositoryProvider = brokerRepositoryProvider;
    this.messageServiceProvider = messageServiceProvider;
  }

  @Override
  public BrokerListPresenter get() {
    return newInstance(brokerRepositoryProvider.get(), messageServiceProvider.get());
  }

  public static BrokerListPresenterFactory create(Provider<BrokerRepository> brokerRepositoryProvider,
      Provider<Logger> messageServiceProvider) {
    return new BrokerListPresenterFactory(brokerRepositoryProvider, messageServiceProvider);
  }

  /**
   * Argument order follows the BrokerListPresenter constructor: repository first, logger second.
   */
  public static BrokerListPresenter newInstance(BrokerRepository brokerRepository,
      Logger messageService) {
    return new BrokerListPresenter(brokerRepository, messageService);
  }
}
