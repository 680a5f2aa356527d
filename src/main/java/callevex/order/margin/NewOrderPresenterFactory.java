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
public final class NewOrderPresenterFactory implements g.c.d_2<MarginOrderPresenter> {

  private final i.a.a<Logger> accountRepository;

  private final i.a.a<MarketStatusPoller> marketDataRepository;

  private final i.a.a<TradeDataSourceImpl> orderService;

  private final i.a.a<StockRepository> orderBookService;

  private final i.a.a<SessionManager> settingsStore;

  private final i.a.a<OrderValidationDialog> quotesProvider;

  private final i.a.a<MarginLevelFragment> summaryProvider;

  private final i.a.a<MarginGuideFragment> confirmationProvider;

  private final i.a.a<MarginStockGuideFragment> validationProvider;

  public NewOrderPresenterFactory(i.a.a<Logger> accountRepository,
      i.a.a<MarketStatusPoller> marketDataRepository,
      i.a.a<TradeDataSourceImpl> orderService,
      i.a.a<StockRepository> orderBookService,
      i.a.a<SessionManager> settingsStore,
      i.a.a<OrderValidationDialog> quotesProvider,
      i.a.a<MarginLevelFragment> summaryProvider,
      i.a.a<MarginGuideFragment> confirmationProvider,
      i.a.a<MarginStockGuideFragment> validationProvider) {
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
    // fragment providers are not resolved here; each is passed through g.c.c.a to match the g.a
    // parameters.
    return newInstance(accountRepository.get(), marketDataRepository.get(), orderService.get(), orderBookService.get(), settingsStore.get(), g.c.c.a(quotesProvider), g.c.c.a(summaryProvider), g.c.c.a(confirmationProvider), g.c.c.a(validationProvider));
  }

  public static NewOrderPresenterFactory create(i.a.a<Logger> accountRepository,
      i.a.a<MarketStatusPoller> marketDataRepository,
      i.a.a<TradeDataSourceImpl> orderService,
      i.a.a<StockRepository> orderBookService,
      i.a.a<SessionManager> settingsStore,
      i.a.a<OrderValidationDialog> quotesProvider,
      i.a.a<MarginLevelFragment> summaryProvider,
      i.a.a<MarginGuideFragment> confirmationProvider,
      i.a.a<MarginStockGuideFragment> validationProvider) {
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
      g.a<OrderValidationDialog> quotesProvider,
      g.a<MarginLevelFragment> summaryProvider,
      g.a<MarginGuideFragment> confirmationProvider,
      g.a<MarginStockGuideFragment> validationProvider) {
    return new MarginOrderPresenter(accountRepository, marketDataRepository, orderService, orderBookService, settingsStore, quotesProvider, summaryProvider, confirmationProvider, validationProvider);
  }
}
