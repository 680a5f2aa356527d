package callevex.stocksearch.view;

import g.c.d_2;
import i.a.a;
import callevex.data.remote.factory.StockRepository;
import callevex.data.remote.factory.WatchlistRepository;
import callevex.logging.Logger;
import callevex.session.SessionManager;

/**
 * Produces StockSearchPresenter instances. The quote repository provider supplies a
 * WatchlistRepository.
 */
public final class WatchlistPresenterFactory implements d_2<StockSearchPresenter> {
  private final a<StockRepository> repositoryProvider;

  private final a<Logger> messageServiceProvider;

  private final a<SessionManager> sessionProvider;

  private final a<WatchlistRepository> quoteRepositoryProvider;

  public WatchlistPresenterFactory(a<StockRepository> repositoryProvider,
      a<Logger> messageServiceProvider, a<SessionManager> sessionProvider,
      a<WatchlistRepository> quoteRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.sessionProvider = sessionProvider;
    this.quoteRepositoryProvider = quoteRepositoryProvider;
  }

  @Override
  public StockSearchPresenter get() {
    return newInstance(repositoryProvider.get(), messageServiceProvider.get(), sessionProvider.get(), quoteRepositoryProvider.get());
  }

  public static WatchlistPresenterFactory create(a<StockRepository> repositoryProvider,
      a<Logger> messageServiceProvider, a<SessionManager> sessionProvider,
      a<WatchlistRepository> quoteRepositoryProvider) {
    return new WatchlistPresenterFactory(repositoryProvider, messageServiceProvider, sessionProvider, quoteRepositoryProvider);
  }

  /**
   * Keep this order in step with the StockSearchPresenter constructor: stock repository, logger,
   * session, then watchlist repository.
   */
  public static StockSearchPresenter newInstance(StockRepository repository,
      Logger messageService, SessionManager session, WatchlistRepository quoteRepository) {
    return new StockSearchPresenter(repository, messageService, session, quoteRepository);
  }
}
