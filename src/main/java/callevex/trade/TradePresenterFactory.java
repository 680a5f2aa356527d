/*
 * Builds a TradePresenter for Dagger, resolving one TabsNavigator from its provider on every get()
 * and passing it to the constructor. newInstance() skips the provider when the caller already has
 * a navigator.
 */
package callevex.trade;

public final class TradePresenterFactory implements dagger.internal.Factory<TradePresenter> {

  private final javax.inject.Provider<TabsNavigator> tabsProvider;

  public TradePresenterFactory(
      javax.inject.Provider<TabsNavigator> tabsProvider) {
    this.tabsProvider = tabsProvider;
  }

  @Override
  public TradePresenter get() {
    return newInstance(tabsProvider.get());
  }

  public static TradePresenterFactory create(javax.inject.Provider<TabsNavigator> tabsProvider) {
    return new TradePresenterFactory(tabsProvider);
  }

  public static TradePresenter newInstance(TabsNavigator tabsNavigator) {
    return new TradePresenter(tabsNavigator);
  }
}
