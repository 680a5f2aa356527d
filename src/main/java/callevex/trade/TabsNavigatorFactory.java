package callevex.trade;

import callevex.order.margin.NewOrderFragment;
import callevex.orders.ui.OrdersFragment;
import callevex.portfolio.PortfolioFragment;
import callevex.trades.TradesFragment;

/**
 * Builds a TabsNavigator from four fragment providers.
 */
public final class TabsNavigatorFactory implements g.c.d_2<TabsNavigator> {

  private final i.a.a<NewOrderFragment> newOrderProvider;

  private final i.a.a<OrdersFragment> ordersProvider;

  private final i.a.a<PortfolioFragment> portfolioProvider;

  private final i.a.a<TradesFragment> tradesProvider;

  public TabsNavigatorFactory(i.a.a<NewOrderFragment> newOrderProvider,
      i.a.a<OrdersFragment> ordersProvider, i.a.a<PortfolioFragment> portfolioProvider,
      i.a.a<TradesFragment> tradesProvider) {
    this.newOrderProvider = newOrderProvider;
    this.ordersProvider = ordersProvider;
    this.portfolioProvider = portfolioProvider;
    this.tradesProvider = tradesProvider;
  }

  @Override
  public TabsNavigator get() {
    // Unlike TabsPresenterFactory, get() is not called on the fragment providers here. Each is
    // passed through g.c.c.a to match the g.a parameters of TabsNavigator.
    return newInstance(g.c.c.a(newOrderProvider), g.c.c.a(ordersProvider), g.c.c.a(portfolioProvider), g.c.c.a(tradesProvider));
  }

  public static TabsNavigatorFactory create(i.a.a<NewOrderFragment> newOrderProvider,
      i.a.a<OrdersFragment> ordersProvider,
      i.a.a<PortfolioFragment> portfolioProvider,
      i.a.a<TradesFragment> tradesProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new TabsNavigatorFactory(newOrderProvider, ordersProvider, portfolioProvider, tradesProvider);
  }

  /**
   * The navigator comes back with no container, listener or redirect. Until setContainer is
   * called, showing a tab places nothing.
   */
  public static TabsNavigator newInstance(g.a<NewOrderFragment> newOrderProvider,
      g.a<OrdersFragment> ordersProvider,
      g.a<PortfolioFragment> portfolioProvider,
      g.a<TradesFragment> tradesProvider) {
    return new TabsNavigator(newOrderProvider, ordersProvider, portfolioProvider, tradesProvider);
  }
}
