package callevex.trade;

public final class TabsPresenterFactory implements dagger.internal.Factory<TradePresenter> {

  private final javax.inject.Provider<TabsNavigator> tabsProvider;

  public TabsPresenterFactory(
      javax.inject.Provider<TabsNavigator> tabsProvider) {
    this.tabsProvider = tabsProvider;
  }

  @Override
  public TradePresenter get() {
    // tabsProvider is resolved on every call, so each presenter gets whatever that provider
    // returns at that moment.
    return newInstance(tabsProvider.get());
  }

  public static TabsPresenterFactory create(javax.inject.Provider<TabsNavigator> tabsProvider) {
    return new TabsPresenterFactory(tabsProvider);
  }

  public static TradePresenter newInstance(TabsNavigator tabsNavigator) {
    return new TradePresenter(tabsNavigator);
  }
}
