/*
 * Dagger factory for StockSearchPresenter by constructor injection. create() and the constructor
 * only store the four providers, so no dependency is fetched until get() is called. get() then
 * reads all four providers, and newInstance passes the values straight to the constructor.
 */
package callevex.stocksearch.view;

import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.data.remote.factory.StockRepository;
import callevex.data.remote.factory.WatchlistRepository;
import callevex.logging.Logger;
import callevex.session.SessionManager;

/**
 * Produces StockSearchPresenter instances from the stock repository, logger, session and
 * watchlist repository.
 */
public final class StockSearchPresenterFactory implements Factory<StockSearchPresenter> {
  private final Provider<StockRepository> repositoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<SessionManager> sessionProvider;

  private final Provider<WatchlistRepository> watchlistRepositoryProvider;

  /**
   * The four providers all have different types, so passing them in the wrong order fails to
   * compile instead of injecting the wrong dependency.
   */
  public StockSearchPresenterFactory(Provider<StockRepository> repositoryProvider,
      Provider<Logger> loggerProvider, Provider<SessionManager> sessionProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
    this.sessionProvider = sessionProvider;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
  }

  @Override
  public StockSearchPresenter get() {
    // The providers are called left to right, starting with the repository; if one throws, the
    // later ones are not called and no presenter is built.
    return newInstance(repositoryProvider.get(), loggerProvider.get(), sessionProvider.get(), watchlistRepositoryProvider.get());
  }

  public static StockSearchPresenterFactory create(Provider<StockRepository> repositoryProvider,
      Provider<Logger> loggerProvider, Provider<SessionManager> sessionProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider) {
    return new StockSearchPresenterFactory(repositoryProvider, loggerProvider, sessionProvider, watchlistRepositoryProvider);
  }

  /**
   * Keep this order in step with the StockSearchPresenter constructor: stock repository, logger,
   * session, then watchlist repository.
   */
  public static StockSearchPresenter newInstance(StockRepository repository,
      Logger logger, SessionManager session, WatchlistRepository watchlistRepository) {
    return new StockSearchPresenter(repository, logger, session, watchlistRepository);
  }
}
