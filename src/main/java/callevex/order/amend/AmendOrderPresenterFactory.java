/*
 * Dagger factory for OrderAmendPresenter, which needs the trade data source, a Logger and the
 * SessionManager. get() asks each of the three providers once, in that order, and hands the
 * results to newInstance. create and the constructor only keep the providers.
 */
package callevex.order.amend;

import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.data.remote.factory.TradeDataSourceImpl;
import callevex.logging.Logger;
import callevex.session.SessionManager;

public final class AmendOrderPresenterFactory implements Factory<OrderAmendPresenter> {
  private final Provider<TradeDataSourceImpl> repositoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SessionManager> sessionProvider;

  public AmendOrderPresenterFactory(
      Provider<TradeDataSourceImpl> repositoryProvider,
      Provider<Logger> loggerProvider,
      Provider<SessionManager> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OrderAmendPresenter get() {
    // Providers are queried at call time, not when the factory is built, so each get() receives
    // whatever instances the bindings supply at that moment.
    return newInstance(repositoryProvider.get(), loggerProvider.get(), sessionProvider.get());
  }

  public static AmendOrderPresenterFactory create(Provider<TradeDataSourceImpl> repositoryProvider,
      Provider<Logger> loggerProvider, Provider<SessionManager> sessionProvider) {
    return new AmendOrderPresenterFactory(repositoryProvider, loggerProvider, sessionProvider);
  }

  public static OrderAmendPresenter newInstance(TradeDataSourceImpl repository, Logger logger,
      SessionManager session) {
    return new OrderAmendPresenter(repository, logger, session);
  }
}
