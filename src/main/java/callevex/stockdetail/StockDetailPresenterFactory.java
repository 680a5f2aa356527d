package callevex.stockdetail;

import g.c.d_2;
import i.a.a;
import callevex.data.remote.factory.WatchlistRepository;
import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

/**
 * Creates a StockDetailPresenter from four providers, calling each one again on every get().
 */
public final class StockDetailPresenterFactory implements d_2<StockDetailPresenter> {
  private final a<Logger> messageServiceProvider;

  private final a<WatchlistRepository> watchlistRepositoryProvider;

  private final a<WebBridge> updateHandlerProvider;

  private final a<SessionManager> sessionProvider;

  public StockDetailPresenterFactory(a<Logger> messageServiceProvider,
      a<WatchlistRepository> watchlistRepositoryProvider, a<WebBridge> updateHandlerProvider,
      a<SessionManager> sessionProvider) {
    this.messageServiceProvider = messageServiceProvider;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    this.updateHandlerProvider = updateHandlerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public StockDetailPresenter get() {
    return newInstance(messageServiceProvider.get(), watchlistRepositoryProvider.get(), updateHandlerProvider.get(), sessionProvider.get());
  }

  public static StockDetailPresenterFactory create(a<Logger> messageServiceProvider,
      a<WatchlistRepository> watchlistRepositoryProvider, a<WebBridge> updateHandlerProvider,
      a<SessionManager> sessionProvider) {
    return new StockDetailPresenterFactory(messageServiceProvider, watchlistRepositoryProvider, updateHandlerProvider, sessionProvider);
  }

  /**
   * Argument order matches the StockDetailPresenter constructor: logger, watchlist repository,
   * WebBridge, then session.
   */
  public static StockDetailPresenter newInstance(Logger messageService,
      WatchlistRepository watchlistRepository, WebBridge updateHandler, SessionManager session) {
    return new StockDetailPresenter(messageService, watchlistRepository, updateHandler, session);
  }
}
