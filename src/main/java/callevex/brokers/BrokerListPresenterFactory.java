package callevex.brokers;

import g.c.d_2;
import i.a.a;
import callevex.data.remote.factory.BrokerRepository;
import callevex.logging.Logger;

/**
 * Creates a BrokerListPresenter, calling both providers again on every get().
 */
public final class BrokerListPresenterFactory implements d_2<BrokerListPresenter> {
  private final a<BrokerRepository> brokerRepositoryProvider;

  private final a<Logger> messageServiceProvider;

  public BrokerListPresenterFactory(a<BrokerRepository> brokerRepositoryProvider,
      a<Logger> messageServiceProvider) {
    this.brokerRepositoryProvider = brokerRepositoryProvider;
    this.messageServiceProvider = messageServiceProvider;
  }

  @Override
  public BrokerListPresenter get() {
    return newInstance(brokerRepositoryProvider.get(), messageServiceProvider.get());
  }

  public static BrokerListPresenterFactory create(a<BrokerRepository> brokerRepositoryProvider,
      a<Logger> messageServiceProvider) {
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
