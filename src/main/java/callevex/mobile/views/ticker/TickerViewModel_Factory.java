package callevex.mobile.views.ticker;

import dagger.internal.Factory;
import io.socket.client.IO;
import javax.inject.Provider;
import callevex.logging.Logger;
import callevex.market.MarketStatusPoller;
import callevex.session.SessionManager;
import callevex.app.support.AppExecutors;

/**
 * Builds a TickerViewModel from six providers, each read once per get(). The field names do not
 * follow their types, so only the position in newInstance ties each value to a constructor
 * parameter.
 */
public final class TickerViewModel_Factory implements Factory<TickerViewModel> {
  private final Provider<Logger> repositoryProvider;

  private final Provider<AppExecutors> timerFactoryProvider;

  private final Provider<SessionManager> dataSourceProvider;

  private final Provider<IO.Options> analyticsProvider;

  private final Provider<MarketStatusPoller> connectivityProvider;

  private final Provider<String> tickerUrlProvider;

  public TickerViewModel_Factory(Provider<Logger> repositoryProvider,
      Provider<AppExecutors> timerFactoryProvider, Provider<SessionManager> dataSourceProvider,
      Provider<IO.Options> analyticsProvider, Provider<MarketStatusPoller> connectivityProvider,
      Provider<String> tickerUrlProvider) {
    this.repositoryProvider = repositoryProvider;
    this.timerFactoryProvider = timerFactoryProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.analyticsProvider = analyticsProvider;
    this.connectivityProvider = connectivityProvider;
    this.tickerUrlProvider = tickerUrlProvider;
  }

  @Override
  public TickerViewModel get() {
    return newInstance(repositoryProvider.get(), timerFactoryProvider.get(), dataSourceProvider.get(), analyticsProvider.get(), connectivityProvider.get(), tickerUrlProvider.get());
  }

  public static TickerViewModel_Factory create(Provider<Logger> repositoryProvider,
      Provider<AppExecutors> timerFactoryProvider, Provider<SessionManager> dataSourceProvider,
      Provider<IO.Options> analyticsProvider, Provider<MarketStatusPoller> connectivityProvider,
      Provider<String> tickerUrlProvider) {
    return new TickerViewModel_Factory(repositoryProvider, timerFactoryProvider, dataSourceProvider, analyticsProvider, connectivityProvider, tickerUrlProvider);
  }

  /**
   * Argument order mirrors the TickerViewModel constructor and must change whenever that
   * constructor changes.
   */
  public static TickerViewModel newInstance(Logger repository, AppExecutors timerFactory,
      SessionManager dataSource, IO.Options analytics, MarketStatusPoller connectivity,
      String tickerUrl) {
    return new TickerViewModel(repository, timerFactory, dataSource, analytics, connectivity, tickerUrl);
  }
}
