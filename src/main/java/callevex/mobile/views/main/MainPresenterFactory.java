/*
 * Builds MainPresenter objects for a dagger graph from eight providers, one per presenter
 * constructor argument. The constructor or create stores the providers. Each get call then pulls
 * one object from every provider and passes them to newInstance, which calls the MainPresenter
 * constructor in the same argument order. newInstance can also be called directly with
 * dependencies that already exist, skipping the providers. Apart from the providers, the factory
 * keeps no state.
 */
package callevex.mobile.views.main;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.remote.factory.SessionDataSourceImpl;
import callevex.data.remote.factory.WatchlistRepository;
import callevex.data.remote.factory.TradeDataSourceImpl;
import callevex.data.remote.factory.StockRepository;
import callevex.logging.Logger;
import callevex.market.MarketStatusPoller;
import callevex.session.SessionManager;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  /**
   * Each field holds a provider rather than a value. What get receives therefore depends on how
   * that provider is scoped: it may hand back the same object each time or a new one.
   */
  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<MainNavigator> mainNavigatorProvider;

  private final Provider<MarketStatusPoller> marketStatusPollerProvider;

  private final Provider<SessionDataSourceImpl> sessionDataSourceProvider;

  private final Provider<TradeDataSourceImpl> tradeDataSourceProvider;

  private final Provider<WatchlistRepository> watchlistRepositoryProvider;

  private final Provider<StockRepository> stockRepositoryProvider;

  public MainPresenterFactory(Provider<SessionManager> sessionManagerProvider,
      Provider<Logger> loggerProvider, Provider<MainNavigator> mainNavigatorProvider,
      Provider<MarketStatusPoller> marketStatusPollerProvider,
      Provider<SessionDataSourceImpl> sessionDataSourceProvider,
      Provider<TradeDataSourceImpl> tradeDataSourceProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<StockRepository> stockRepositoryProvider) {
    // The providers are only stored here and not called. Building the factory creates no
    // dependencies; they are resolved on each get.
    this.sessionManagerProvider = sessionManagerProvider;
    this.loggerProvider = loggerProvider;
    this.mainNavigatorProvider = mainNavigatorProvider;
    this.marketStatusPollerProvider = marketStatusPollerProvider;
    this.sessionDataSourceProvider = sessionDataSourceProvider;
    this.tradeDataSourceProvider = tradeDataSourceProvider;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    this.stockRepositoryProvider = stockRepositoryProvider;
  }

  @Override
  public MainPresenter get() {
    // Providers are resolved left to right, so the session manager is obtained before the
    // navigator and the data sources. Unlike MainNavigatorFactory, nothing here is lazy: every
    // dependency exists before the presenter is built.
    return newInstance(sessionManagerProvider.get(), loggerProvider.get(), mainNavigatorProvider.get(), marketStatusPollerProvider.get(), sessionDataSourceProvider.get(), tradeDataSourceProvider.get(), watchlistRepositoryProvider.get(), stockRepositoryProvider.get());
  }

  /**
   * A static equivalent of the constructor. It takes the same eight providers in the same order
   * and returns a new factory on every call.
   */
  public static MainPresenterFactory create(Provider<SessionManager> sessionManagerProvider,
      Provider<Logger> loggerProvider, Provider<MainNavigator> mainNavigatorProvider,
      Provider<MarketStatusPoller> marketStatusPollerProvider,
      Provider<SessionDataSourceImpl> sessionDataSourceProvider,
      Provider<TradeDataSourceImpl> tradeDataSourceProvider,
      Provider<WatchlistRepository> watchlistRepositoryProvider,
      Provider<StockRepository> stockRepositoryProvider) {
    return new MainPresenterFactory(sessionManagerProvider, loggerProvider, mainNavigatorProvider, marketStatusPollerProvider, sessionDataSourceProvider, tradeDataSourceProvider, watchlistRepositoryProvider, stockRepositoryProvider);
  }

  /**
   * Performs no lookup of its own. Every call builds a new MainPresenter from exactly the objects
   * passed in, so the order of these eight parameters must match the order in which get resolves
   * the providers.
   */
  public static MainPresenter newInstance(SessionManager sessionManager, Logger logger,
      MainNavigator mainNavigator, MarketStatusPoller marketStatusPoller,
      SessionDataSourceImpl sessionDataSource, TradeDataSourceImpl tradeDataSource,
      WatchlistRepository watchlistRepository, StockRepository stockRepository) {
    return new MainPresenter(sessionManager, logger, mainNavigator, marketStatusPoller, sessionDataSource, tradeDataSource, watchlistRepository, stockRepository);
  }
}
