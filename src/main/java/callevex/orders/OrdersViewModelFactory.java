package callevex.orders;

import g.c.d_2;

import callevex.data.remote.factory.GuardedAlertDataSource;
import callevex.session.SessionManager;

/**
 * Each get() produces a new PriceAlertPresenter from the current alert data source and session
 * manager.
 */
public final class OrdersViewModelFactory implements d_2<PriceAlertPresenter> {
  private final i.a.a<GuardedAlertDataSource> repository;

  private final i.a.a<SessionManager> session;

  public OrdersViewModelFactory(i.a.a<GuardedAlertDataSource> repository,
      i.a.a<SessionManager> session) {
    this.repository = repository;
    this.session = session;
  }

  public static OrdersViewModelFactory create(i.a.a<GuardedAlertDataSource> repository,
      i.a.a<SessionManager> session) {
    return new OrdersViewModelFactory(repository, session);
  }

  public static PriceAlertPresenter newInstance(GuardedAlertDataSource repository,
      SessionManager session) {
    return new PriceAlertPresenter(repository, session);
  }

  @Override
  public PriceAlertPresenter get() {
    return newInstance(repository.get(), session.get());
  }
}
