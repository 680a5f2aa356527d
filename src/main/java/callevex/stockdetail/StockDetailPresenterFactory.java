/*
 * Dagger factory that assembles a StockDetailPresenter from four providers: logger, watchlist
 * repository, WebBridge and session manager. get draws one value from each provider in constructor
 * order and hands them to newInstance, so every get call makes a new presenter. Whether separate
 * presenters share one WebBridge depends on what webBridgeProvider returns. That matters because
 * attachView registers each presenter as the bridge's listener.
 */
package callevex.stockdetail;

import dagger.internal.Factory;
import javax.inject.Provider;
import callevex.data.remote.factory.WatchlistRepository;
import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

public final class StockDetailPresenterFactory implements Factory<StockDetailPresenter> {
  private final Provider<Logger> loggerProvider;

  private final Provider<WatchlistRepository> watchlistRepositoryProvider;

  private final Provider<WebBridge> webBridgeProvider;

  private final Provider<SessionManager> sessionProvider;

  public StockDetailPresenterFactory(Provider<Logger> loggerProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider, Provider<WebBridge> webBridgeProvider,
      Provider<SessionManager> sessionProvider) {
    this.loggerProvider = loggerProvider;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    this.webBridgeProvider = webBridgeProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public StockDetailPresenter get() {
    return newInstance(loggerProvider.get(), watchlistRepositoryProvider.get(), webBridgeProvider.get(), sessionProvider.get());
  }

  public static StockDetailPresenterFactory create(Provider<Logger> loggerProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider, Provider<WebBridge> webBridgeProvider,
      Provider<SessionManager> sessionProvider) {
    // Only stores the providers; nothing is fetched from them until get is called.
    return new StockDetailPresenterFactory(loggerProvider, watchlistRepositoryProvider, webBridgeProvider, sessionProvider);
  }

  public static StockDetailPresenter newInstance(Logger logger,
      WatchlistRepository watchlistRepository, WebBridge webBridge, SessionManager session) {
    return new StockDetailPresenter(logger, watchlistRepository, webBridge, session);
  }
}
