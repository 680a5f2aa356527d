/*
 * Builds MarginOrderPresenter instances for Dagger from nine providers. get() resolves the logger,
 * market status poller, trade data source, stock repository and session manager immediately. The
 * validation dialog and the three margin fragments are handed over as dagger.Lazy values instead,
 * so each is first obtained on that Lazy's first get() and cached for later calls. create() and
 * the constructor only store providers, and newInstance() is the direct constructor call that
 * get() delegates to.
 */
package callevex.order.margin;

import callevex.data.remote.factory.StockRepository;
import callevex.data.remote.factory.TradeDataSourceImpl;
import callevex.logging.Logger;
import callevex.market.MarketStatusPoller;
import callevex.session.SessionManager;
import callevex.order.confirm.OrderValidationDialog;
import callevex.margin.guide.MarginGuideFragment;
import callevex.margin.levels.MarginLevelFragment;
import callevex.marginguide.view.MarginStockGuideFragment;

public final class NewOrderPresenterFactory implements dagger.internal.Factory<MarginOrderPresenter> {

  /**
   * The five providers starting here are each called once per get(), and the presenter receives
   * the resolved instance rather than the provider.
   */
  private final javax.inject.Provider<Logger> logger;

  private final javax.inject.Provider<MarketStatusPoller> marketStatusPoller;

  private final javax.inject.Provider<TradeDataSourceImpl> tradeDataSource;

  private final javax.inject.Provider<StockRepository> stockRepository;

  private final javax.inject.Provider<SessionManager> sessionManager;

  /**
   * This provider and the next three are never called inside this class, so building a presenter
   * creates neither the dialog nor any margin fragment.
   */
  private final javax.inject.Provider<OrderValidationDialog> orderValidationProvider;

  private final javax.inject.Provider<MarginLevelFragment> marginLevelProvider;

  private final javax.inject.Provider<MarginGuideFragment> marginGuideProvider;

  private final javax.inject.Provider<MarginStockGuideFragment> marginStockGuideProvider;

  /**
   * Stores all nine providers without calling any of them; nothing is resolved until get() runs.
   */
  public NewOrderPresenterFactory(javax.inject.Provider<Logger> logger,
      javax.inject.Provider<MarketStatusPoller> marketStatusPoller,
      javax.inject.Provider<TradeDataSourceImpl> tradeDataSource,
      javax.inject.Provider<StockRepository> stockRepository,
      javax.inject.Provider<SessionManager> sessionManager,
      javax.inject.Provider<OrderValidationDialog> orderValidationProvider,
      javax.inject.Provider<MarginLevelFragment> marginLevelProvider,
      javax.inject.Provider<MarginGuideFragment> marginGuideProvider,
      javax.inject.Provider<MarginStockGuideFragment> marginStockGuideProvider) {
    this.logger = logger;
    this.marketStatusPoller = marketStatusPoller;
    this.tradeDataSource = tradeDataSource;
    this.stockRepository = stockRepository;
    this.sessionManager = sessionManager;
    this.orderValidationProvider = orderValidationProvider;
    this.marginLevelProvider = marginLevelProvider;
    this.marginGuideProvider = marginGuideProvider;
    this.marginStockGuideProvider = marginStockGuideProvider;
  }

  /**
   * Each call builds a new presenter. How many presenters share the eager dependencies depends on
   * how those providers are scoped.
   */
  @Override
  public MarginOrderPresenter get() {
    // The first five dependencies are resolved with get() each time a presenter is built. The four
    // fragment providers are not resolved here; each is passed through DoubleCheck.lazy to match the Lazy
    // parameters.
    return newInstance(logger.get(), marketStatusPoller.get(), tradeDataSource.get(), stockRepository.get(), sessionManager.get(), dagger.internal.DoubleCheck.lazy(orderValidationProvider), dagger.internal.DoubleCheck.lazy(marginLevelProvider), dagger.internal.DoubleCheck.lazy(marginGuideProvider), dagger.internal.DoubleCheck.lazy(marginStockGuideProvider));
  }

  /**
   * Static equivalent of the constructor; it resolves nothing and keeps the same argument order
   * that get() later forwards to newInstance().
   */
  public static NewOrderPresenterFactory create(javax.inject.Provider<Logger> logger,
      javax.inject.Provider<MarketStatusPoller> marketStatusPoller,
      javax.inject.Provider<TradeDataSourceImpl> tradeDataSource,
      javax.inject.Provider<StockRepository> stockRepository,
      javax.inject.Provider<SessionManager> sessionManager,
      javax.inject.Provider<OrderValidationDialog> orderValidationProvider,
      javax.inject.Provider<MarginLevelFragment> marginLevelProvider,
      javax.inject.Provider<MarginGuideFragment> marginGuideProvider,
      javax.inject.Provider<MarginStockGuideFragment> marginStockGuideProvider) {
    return new NewOrderPresenterFactory(logger, marketStatusPoller, tradeDataSource, stockRepository, sessionManager, orderValidationProvider, marginLevelProvider, marginGuideProvider, marginStockGuideProvider);
  }

  /**
   * Takes values that are already resolved plus four Lazy handles, in the order of the
   * MarginOrderPresenter constructor. get() calls it with fresh get() results and DoubleCheck.lazy
   * wrappers.
   */
  public static MarginOrderPresenter newInstance(Logger logger,
      MarketStatusPoller marketStatusPoller, TradeDataSourceImpl tradeDataSource,
      StockRepository stockRepository, SessionManager sessionManager,
      dagger.Lazy<OrderValidationDialog> orderValidationProvider,
      dagger.Lazy<MarginLevelFragment> marginLevelProvider,
      dagger.Lazy<MarginGuideFragment> marginGuideProvider,
      dagger.Lazy<MarginStockGuideFragment> marginStockGuideProvider) {
    return new MarginOrderPresenter(logger, marketStatusPoller, tradeDataSource, stockRepository, sessionManager, orderValidationProvider, marginLevelProvider, marginGuideProvider, marginStockGuideProvider);
  }
}
