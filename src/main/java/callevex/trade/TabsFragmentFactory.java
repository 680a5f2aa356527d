package callevex.trade;

/**
 * Each get() builds a new TradeFragment and injects it before returning it.
 */
public final class TabsFragmentFactory implements g.c.d_2<TradeFragment> {

  private final i.a.a<g.b.e_2<Object>> childInjector;
  private final i.a.a<TradePresenter> presenterProvider;

  public TabsFragmentFactory(i.a.a<g.b.e_2<Object>> childInjector,
      i.a.a<TradePresenter> presenterProvider) {
    this.childInjector = childInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public TradeFragment get() {
    TradeFragment instance = newInstance();
    g.b.h.h_2.a(instance, childInjector.get());
    // The presenter is set after the childInjector step, taking one presenterProvider.get() per
    // fragment.
    TabsFragmentInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static TabsFragmentFactory create(i.a.a<g.b.e_2<Object>> childInjector,
      i.a.a<TradePresenter> presenterProvider) {
    return new TabsFragmentFactory(childInjector, presenterProvider);
  }

  /**
   * Returns a bare fragment with no presenter set.
   */
  public static TradeFragment newInstance() {
    return new TradeFragment();
  }
}
