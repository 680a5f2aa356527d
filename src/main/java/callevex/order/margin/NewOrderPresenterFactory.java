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

/**
 * Builds a MarginOrderPresenter from five services and four fragment providers. The argument order
 * through create, the constructor and newInstance must match the MarginOrderPresenter constructor.
 */
public final class NewOrderPresenterFactory implements dagger.internal.Factory<MarginOrderPresenter> {

  private final javax.inject.Provider<Logger> accountRepository;

  private final javax.inject.Provider<MarketStatusPoller> marketDataRepository;

  private final javax.inject.Provider<TradeDataSourceImpl> orderService;

  private final javax.inject.Provider<StockRepository> orderBookService;

  private final javax.inject.Provider<SessionManager> settingsStore;

  private final javax.inject.Provider<OrderValidationDialog> quotesProvider;

  private final javax.inject.Provider<MarginLevelFragment> summaryProvider;

  private final javax.inject.Provider<MarginGuideFragment> confirmationProvider;

  private final javax.inject.Provider<MarginStockGuideFragment> validationProvider;

  public NewOrderPresenterFactory(javax.inject.Provider<Logger> accountRepository,
      javax.inject.Provider<MarketStatusPoller> marketDataRepository,
      javax.inject.Provider<TradeDataSourceImpl> orderService,
      javax.inject.Provider<StockRepository> orderBookService,
      javax.inject.Provider<SessionManager> settingsStore,
      javax.inject.Provider<OrderValidationDialog> quotesProvider,
      javax.inject.Provider<MarginLevelFragment> summaryProvider,
      javax.inject.Provider<MarginGuideFragment> confirmationProvider,
      javax.inject.Provider<MarginStockGuideFragment> validationProvider) {
    this.accountRepository = accountRepository;
    this.marketDataRepository = marketDataRepository;
    this.orderService = orderService;
    this.orderBookService = orderBookService;
    this.settingsStore = settingsStore;
    this.quotesProvider = quotesProvider;
    this.summaryProvider = summaryProvider;
    this.confirmationProvider = confirmationProvider;
    this.validationProvider = validationProvider;
  }

  @Override
  public MarginOrderPresenter get() {
    // The first five dependencies are resolved with get() each time a presenter is built. The four
    // fragment providers are not resolved here; each is passed through DoubleCheck.lazy to match the Lazy
    // parameters.
    return newInstance(accountRepository.get(), marketDataRepository.get(), orderService.get(), orderBookService.get(), settingsStore.get(), dagger.internal.DoubleCheck.lazy(quotesProvider), dagger.internal.DoubleCheck.lazy(summaryProvider), dagger.internal.DoubleCheck.lazy(confirmationProvider), dagger.internal.DoubleCheck.lazy(validationProvider));
  }

  public static NewOrderPresenterFactory create(javax.inject.Provider<Logger> accountRepository,
      javax.inject.Provider<MarketStatusPoller> marketDataRepository,
      javax.inject.Provider<TradeDataSourceImpl> orderService,
      javax.inject.Provider<StockRepository> orderBookService,
      javax.inject.Provider<SessionManager> settingsStore,
      javax.inject.Provider<OrderValidationDialog> quotesProvider,
      javax.inject.Provider<MarginLevelFragment> summaryProvider,
      javax.inject.Provider<MarginGuideFragment> confirmationProvider,
      javax.inject.Provider<MarginStockGuideFragment> validationProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new NewOrderPresenterFactory(accountRepository, marketDataRepository, orderService, orderBookService, settingsStore, quotesProvider, summaryProvider, confirmationProvider, validationProvider);
  }

  /**
   * The four fragment arguments carry distinct type arguments, so swapping any two of them fails
   * to compile.
   */
  public static MarginOrderPresenter newInstance(Logger accountRepository,
      MarketStatusPoller marketDataRepository, TradeDataSourceImpl orderService,
      StockRepository orderBookService, SessionManager settingsStore,
      dagger.Lazy<OrderValidationDialog> quotesProvider,
      dagger.Lazy<MarginLevelFragment> summaryProvider,
      dagger.Lazy<MarginGuideFragment> confirmationProvider,
      dagger.Lazy<MarginStockGuideFragment> validationProvider) {
    return new MarginOrderPresenter(accountRepository, marketDataRepository, orderService, orderBookService, settingsStore, quotesProvider, summaryProvider, confirmationProvider, validationProvider);
  }
}
