package callevex.order.margin;

/**
 * Each get() builds a new NewOrderFragment and injects it before returning it.
 */
public final class NewOrderFragmentFactory implements g.c.d_2<NewOrderFragment> {

  private final i.a.a<g.b.e_2<Object>> childInjector;

  private final i.a.a<MarginOrderPresenter> presenterProvider;

  public NewOrderFragmentFactory(i.a.a<g.b.e_2<Object>> childInjector,
      i.a.a<MarginOrderPresenter> presenterProvider) {
    this.childInjector = childInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NewOrderFragment get() {
    NewOrderFragment instance = newInstance();
    g.b.h.h_2.a(instance, childInjector.get());
    // The presenter is set after the childInjector step, taking one presenterProvider.get() per
    // fragment.
    NewOrderFragmentInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static NewOrderFragmentFactory create(i.a.a<g.b.e_2<Object>> childInjector,
      i.a.a<MarginOrderPresenter> presenterProvider) {
    return new NewOrderFragmentFactory(childInjector, presenterProvider);
  }

  /**
   * Returns a bare fragment with no presenter set.
   */
  public static NewOrderFragment newInstance() {
    return new NewOrderFragment();
  }
}
