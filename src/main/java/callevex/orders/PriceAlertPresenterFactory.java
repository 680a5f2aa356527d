/*
 * Dagger factory that builds PriceAlertPresenter by constructor injection. get() reads the alert
 * data source and session manager providers and passes both values to newInstance, which calls the
 * constructor. Nothing is cached, so every get() reads both providers again.
 */
package callevex.orders;

import dagger.internal.Factory;

import callevex.data.remote.factory.GuardedAlertDataSource;
import callevex.session.SessionManager;

/**
 * Each get() produces a new PriceAlertPresenter from the current alert data source and session
 * manager.
 */
public final class PriceAlertPresenterFactory implements Factory<PriceAlertPresenter> {
  private final javax.inject.Provider<GuardedAlertDataSource> repository;

  private final javax.inject.Provider<SessionManager> session;

  public PriceAlertPresenterFactory(javax.inject.Provider<GuardedAlertDataSource> repository,
      javax.inject.Provider<SessionManager> session) {
    this.repository = repository;
    this.session = session;
  }

  public static PriceAlertPresenterFactory create(javax.inject.Provider<GuardedAlertDataSource> repository,
      javax.inject.Provider<SessionManager> session) {
    return new PriceAlertPresenterFactory(repository, session);
  }

  /**
   * Static, so a caller that already holds both dependencies can build a presenter without a
   * factory; the data source comes first and the session second.
   */
  public static PriceAlertPresenter newInstance(GuardedAlertDataSource repository,
      SessionManager session) {
    return new PriceAlertPresenter(repository, session);
  }

  @Override
  public PriceAlertPresenter get() {
    return newInstance(repository.get(), session.get());
  }
}
