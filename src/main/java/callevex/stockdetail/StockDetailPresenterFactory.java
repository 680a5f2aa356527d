package callevex.stockdetail;

import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.data.remote.factory.WatchlistRepository;
import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

/**
 * Creates a StockDetailPresenter from four providers, calling each one again on every get().
 */
public final class StockDetailPresenterFactory implements Factory<StockDetailPresenter> {
  private final Provider<Logger> messageServiceProvider;

  private final Provider<WatchlistRepository> watchlistRepositoryProvider;

  private final Provider<WebBridge> updateHandlerProvider;

  private final Provider<SessionManager> sessionProvider;

  public StockDetailPresenterFactory(Provider<Logger> messageServiceProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider, Provider<WebBridge> updateHandlerProvider,
      Provider<SessionManager> sessionProvider) {
    this.messageServiceProvider = messageServiceProvider;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    this.updateHandlerProvider = updateHandlerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public StockDetailPresenter get() {
    return newInstance(messageServiceProvider.get(), watchlistRepositoryProvider.get(), updateHandlerProvider.get(), sessionProvider.get());
  }

  public static StockDetailPresenterFactory create(Provider<Logger> messageServiceProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider, Provider<WebBridge> updateHandlerProvider,
      Provider<SessionManager> sessionProvider) {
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
