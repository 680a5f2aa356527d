/*
 * Builds TabsNavigator for Dagger from four fragment providers and hands each one over as a
 * dagger.Lazy, so no tab fragment is created while the navigator is built. A fragment is created
 * only when the navigator first calls get() on its Lazy, and that Lazy then keeps returning the
 * same instance. create() and the constructor only store the providers, and newInstance() is the
 * direct constructor call.
 */
package callevex.trade;

import callevex.order.margin.NewOrderFragment;
import callevex.orders.ui.OrdersFragment;
import callevex.portfolio.PortfolioFragment;
import callevex.trades.TradesFragment;

public final class TabsNavigatorFactory implements dagger.internal.Factory<TabsNavigator> {

  private final javax.inject.Provider<NewOrderFragment> newOrderProvider;

  private final javax.inject.Provider<OrdersFragment> ordersProvider;

  private final javax.inject.Provider<PortfolioFragment> portfolioProvider;

  private final javax.inject.Provider<TradesFragment> tradesProvider;

  public TabsNavigatorFactory(javax.inject.Provider<NewOrderFragment> newOrderProvider,
      javax.inject.Provider<OrdersFragment> ordersProvider, javax.inject.Provider<PortfolioFragment> portfolioProvider,
      javax.inject.Provider<TradesFragment> tradesProvider) {
    this.newOrderProvider = newOrderProvider;
    this.ordersProvider = ordersProvider;
    this.portfolioProvider = portfolioProvider;
    this.tradesProvider = tradesProvider;
  }

  /**
   * Each call builds a new TabsNavigator. Whether two navigators share fragment instances depends
   * on the providers given to this factory.
   */
  @Override
  public TabsNavigator get() {
    // Unlike TradePresenterFactory, get() is not called on the fragment providers here. Each is
    // passed through DoubleCheck.lazy to match the Lazy parameters of TabsNavigator.
    return newInstance(dagger.internal.DoubleCheck.lazy(newOrderProvider), dagger.internal.DoubleCheck.lazy(ordersProvider), dagger.internal.DoubleCheck.lazy(portfolioProvider), dagger.internal.DoubleCheck.lazy(tradesProvider));
  }

  public static TabsNavigatorFactory create(javax.inject.Provider<NewOrderFragment> newOrderProvider,
      javax.inject.Provider<OrdersFragment> ordersProvider,
      javax.inject.Provider<PortfolioFragment> portfolioProvider,
      javax.inject.Provider<TradesFragment> tradesProvider) {
    return new TabsNavigatorFactory(newOrderProvider, ordersProvider, portfolioProvider, tradesProvider);
  }

  /**
   * Accepts Lazy handles directly, for a caller that already holds them instead of providers;
   * nothing is resolved here either.
   */
  public static TabsNavigator newInstance(dagger.Lazy<NewOrderFragment> newOrderProvider,
      dagger.Lazy<OrdersFragment> ordersProvider,
      dagger.Lazy<PortfolioFragment> portfolioProvider,
      dagger.Lazy<TradesFragment> tradesProvider) {
    return new TabsNavigator(newOrderProvider, ordersProvider, portfolioProvider, tradesProvider);
  }
}
