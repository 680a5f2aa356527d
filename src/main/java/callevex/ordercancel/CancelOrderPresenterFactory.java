/*
 * Dagger factory for OrderCancelPresenter, which takes the trade data source and the
 * SessionManager. get() asks both providers on every call and passes the results to newInstance.
 * create and the constructor only store the providers, so nothing is resolved until get() runs.
 */
package callevex.ordercancel;

import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.data.remote.factory.TradeDataSourceImpl;
import callevex.session.SessionManager;

public final class CancelOrderPresenterFactory implements Factory<OrderCancelPresenter> {
  private final Provider<TradeDataSourceImpl> repositoryProvider;

  private final Provider<SessionManager> sessionProvider;

  public CancelOrderPresenterFactory(
      Provider<TradeDataSourceImpl> repositoryProvider,
      Provider<SessionManager> sessionProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public OrderCancelPresenter get() {
    return newInstance(repositoryProvider.get(), sessionProvider.get());
  }

  public static CancelOrderPresenterFactory create(Provider<TradeDataSourceImpl> repositoryProvider,
      Provider<SessionManager> sessionProvider) {
    return new CancelOrderPresenterFactory(repositoryProvider, sessionProvider);
  }

  /**
   * Direct construction path, usable without providers when both dependencies are already at hand.
   */
  public static OrderCancelPresenter newInstance(TradeDataSourceImpl repository,
      SessionManager session) {
    return new OrderCancelPresenter(repository, session);
  }
}
