package callevex.trade;

public final class TabsPresenterFactory implements g.c.d_2<TradePresenter> {

  private final i.a.a<TabsNavigator> tabsProvider;

  public TabsPresenterFactory(
      i.a.a<TabsNavigator> tabsProvider) {
    this.tabsProvider = tabsProvider;
  }

  @Override
  public TradePresenter get() {
    // tabsProvider is resolved on every call, so each presenter gets whatever that provider
    // returns at that moment.
    return newInstance(tabsProvider.get());
  }

  public static TabsPresenterFactory create(i.a.a<TabsNavigator> tabsProvider) {
    return new TabsPresenterFactory(tabsProvider);
  }

  public static TradePresenter newInstance(TabsNavigator tabsNavigator) {
    return new TradePresenter(tabsNavigator);
  }
}
