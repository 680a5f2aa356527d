/*
 * Builds MainNavigator instances for the Dagger graph from eleven providers. The constructor and
 * create() only store the providers; the work happens in get(), which resolves the logger, session
 * manager and stock repository at once but hands the eight screen fragments over as Lazy handles,
 * so a fragment is created only when the navigator asks for it. newInstance() is the shared last
 * step, also open to callers holding ready values.
 */
package callevex.mobile.views.main;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.remote.factory.StockRepository;
import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.app.companyprofile.CompanyProfileFragment;
import callevex.indices.IndicesFragment;
import callevex.orders.PriceAlertFragment;
import callevex.mobile.views.settings.SettingsFragment;
import callevex.stocks.search.StocksFragment;
import callevex.trade.TradeFragment;
import callevex.watchlist.WatchlistFragment;
import callevex.mobile.views.ticker.TickerFragment;

public final class MainNavigatorFactory implements Factory<MainNavigator> {
  private final Provider<Logger> loggerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The fragment providers are kept as providers, not instances, because get() must wrap each one
   * lazily rather than resolve it.
   */
  private final Provider<IndicesFragment> indicesProvider;

  private final Provider<StocksFragment> stocksFragmentProvider;

  private final Provider<TickerFragment> tickerFragmentProvider;

  private final Provider<TradeFragment> tradeFragmentProvider;

  private final Provider<WatchlistFragment> watchlistFragmentProvider;

  private final Provider<PriceAlertFragment> priceAlertFragmentProvider;

  private final Provider<SettingsFragment> settingsFragmentProvider;

  private final Provider<CompanyProfileFragment> companyProfileFragmentProvider;

  private final Provider<StockRepository> stockRepositoryProvider;

  public MainNavigatorFactory(Provider<Logger> loggerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IndicesFragment> indicesProvider,
      Provider<StocksFragment> stocksFragmentProvider,
      Provider<TickerFragment> tickerFragmentProvider,
      Provider<TradeFragment> tradeFragmentProvider,
      Provider<WatchlistFragment> watchlistFragmentProvider,
      Provider<PriceAlertFragment> priceAlertFragmentProvider,
      Provider<SettingsFragment> settingsFragmentProvider,
      Provider<CompanyProfileFragment> companyProfileFragmentProvider,
      Provider<StockRepository> stockRepositoryProvider) {
    // Nothing is resolved here, so building the factory creates no fragment, logger or repository.
    this.loggerProvider = loggerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.indicesProvider = indicesProvider;
    this.stocksFragmentProvider = stocksFragmentProvider;
    this.tickerFragmentProvider = tickerFragmentProvider;
    this.tradeFragmentProvider = tradeFragmentProvider;
    this.watchlistFragmentProvider = watchlistFragmentProvider;
    this.priceAlertFragmentProvider = priceAlertFragmentProvider;
    this.settingsFragmentProvider = settingsFragmentProvider;
    this.companyProfileFragmentProvider = companyProfileFragmentProvider;
    this.stockRepositoryProvider = stockRepositoryProvider;
  }

  @Override
  public MainNavigator get() {
    // Each call wraps every fragment provider in a fresh DoubleCheck Lazy: its first get() calls
    // the provider, and later ones return that same fragment. Example: a navigator that only ever
    // opens the watchlist queries that provider once and the other seven never; a second navigator
    // from another get() call gets new handles and, unless the providers are scoped, its own
    // fragments.
    return newInstance(loggerProvider.get(), sessionManagerProvider.get(), DoubleCheck.lazy(indicesProvider), DoubleCheck.lazy(stocksFragmentProvider), DoubleCheck.lazy(tickerFragmentProvider), DoubleCheck.lazy(tradeFragmentProvider), DoubleCheck.lazy(watchlistFragmentProvider), DoubleCheck.lazy(priceAlertFragmentProvider), DoubleCheck.lazy(settingsFragmentProvider), DoubleCheck.lazy(companyProfileFragmentProvider), stockRepositoryProvider.get());
  }

  /**
   * Static entry point equal to the constructor; like it, it resolves nothing.
   */
  public static MainNavigatorFactory create(Provider<Logger> loggerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<IndicesFragment> indicesProvider,
      Provider<StocksFragment> stocksFragmentProvider,
      Provider<TickerFragment> tickerFragmentProvider,
      Provider<TradeFragment> tradeFragmentProvider,
      Provider<WatchlistFragment> watchlistFragmentProvider,
      Provider<PriceAlertFragment> priceAlertFragmentProvider,
      Provider<SettingsFragment> settingsFragmentProvider,
      Provider<CompanyProfileFragment> companyProfileFragmentProvider,
      Provider<StockRepository> stockRepositoryProvider) {
    return new MainNavigatorFactory(loggerProvider, sessionManagerProvider, indicesProvider, stocksFragmentProvider, tickerFragmentProvider, tradeFragmentProvider, watchlistFragmentProvider, priceAlertFragmentProvider, settingsFragmentProvider, companyProfileFragmentProvider, stockRepositoryProvider);
  }

  /**
   * Takes ready Lazy handles instead of providers, so no provider is consulted here; a caller can
   * pass handles that already hold a fragment.
   */
  public static MainNavigator newInstance(Logger logger,
      SessionManager sessionManager, Lazy<IndicesFragment> indicesProvider,
      Lazy<StocksFragment> stocksFragmentProvider,
      Lazy<TickerFragment> tickerFragmentProvider,
      Lazy<TradeFragment> tradeFragmentProvider,
      Lazy<WatchlistFragment> watchlistFragmentProvider,
      Lazy<PriceAlertFragment> priceAlertFragmentProvider,
      Lazy<SettingsFragment> settingsFragmentProvider,
      Lazy<CompanyProfileFragment> companyProfileFragmentProvider,
      StockRepository stockRepository) {
    // Arguments follow MainNavigator's constructor order; since each has its own type, a swapped
    // pair fails to compile rather than sending a screen to the wrong slot.
    return new MainNavigator(logger, sessionManager, indicesProvider, stocksFragmentProvider, tickerFragmentProvider, tradeFragmentProvider, watchlistFragmentProvider, priceAlertFragmentProvider, settingsFragmentProvider, companyProfileFragmentProvider, stockRepository);
  }
}
