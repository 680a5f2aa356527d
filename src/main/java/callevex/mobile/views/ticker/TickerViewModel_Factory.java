/*
 * Supplies TickerViewModel instances through Dagger's Factory interface. Each is built from a
 * logger, executors, a session manager, Socket.IO client options, a market status poller and a
 * ticker URL string. newInstance calls the constructor, so each get() yields a new view model.
 */
package callevex.mobile.views.ticker;

import dagger.internal.Factory;
import io.socket.client.IO;
import javax.inject.Provider;
import callevex.logging.Logger;
import callevex.market.MarketStatusPoller;
import callevex.session.SessionManager;
import callevex.app.support.AppExecutors;

/**
 * Builds a TickerViewModel from six providers, each read once per get(). Only the position in
 * newInstance ties each value to a constructor parameter.
 */
public final class TickerViewModel_Factory implements Factory<TickerViewModel> {
  private final Provider<Logger> loggerProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Options for the Socket.IO client, handed to the view model as the factory receives them.
   */
  private final Provider<IO.Options> socketOptionsProvider;

  private final Provider<MarketStatusPoller> marketStatusPollerProvider;

  /**
   * The only String parameter, so the compiler accepts any String provider here; its value becomes
   * the tickerUrl constructor argument.
   */
  private final Provider<String> tickerUrlProvider;

  public TickerViewModel_Factory(Provider<Logger> loggerProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<IO.Options> socketOptionsProvider, Provider<MarketStatusPoller> marketStatusPollerProvider,
      Provider<String> tickerUrlProvider) {
    this.loggerProvider = loggerProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.socketOptionsProvider = socketOptionsProvider;
    this.marketStatusPollerProvider = marketStatusPollerProvider;
    this.tickerUrlProvider = tickerUrlProvider;
  }

  @Override
  public TickerViewModel get() {
    // Java evaluates arguments left to right, so the providers are read in field order, logger
    // first and ticker URL last.
    return newInstance(loggerProvider.get(), appExecutorsProvider.get(), sessionManagerProvider.get(), socketOptionsProvider.get(), marketStatusPollerProvider.get(), tickerUrlProvider.get());
  }

  public static TickerViewModel_Factory create(Provider<Logger> loggerProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<IO.Options> socketOptionsProvider, Provider<MarketStatusPoller> marketStatusPollerProvider,
      Provider<String> tickerUrlProvider) {
    // create only stores the providers; none is read until get() is called.
    return new TickerViewModel_Factory(loggerProvider, appExecutorsProvider, sessionManagerProvider, socketOptionsProvider, marketStatusPollerProvider, tickerUrlProvider);
  }

  public static TickerViewModel newInstance(Logger logger, AppExecutors appExecutors,
      SessionManager sessionManager, IO.Options socketOptions, MarketStatusPoller marketStatusPoller,
      String tickerUrl) {
    return new TickerViewModel(logger, appExecutors, sessionManager, socketOptions, marketStatusPoller, tickerUrl);
  }
}
