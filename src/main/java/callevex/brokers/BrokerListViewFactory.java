package callevex.brokers;

import g.b.h.h_2;
import g.c.d_2;
import i.a.a;

/**
 * Builds a BrokerSearchFragment and injects its dependencies, asking every provider again on each
 * get() call.
 */
public final class BrokerListViewFactory implements d_2<BrokerSearchFragment> {
  private final a<g.b.e_2<Object>> eventBusProvider;

  private final a<BrokerListPresenter> presenterProvider;

  public BrokerListViewFactory(a<g.b.e_2<Object>> eventBusProvider,
      a<BrokerListPresenter> presenterProvider) {
    this.eventBusProvider = eventBusProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BrokerSearchFragment get() {
    BrokerSearchFragment instance = newInstance();
    h_2.a(instance, eventBusProvider.get());
    BrokerListViewInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static BrokerListViewFactory create(a<g.b.e_2<Object>> eventBusProvider,
      a<BrokerListPresenter> presenterProvider) {
    return new BrokerListViewFactory(eventBusProvider, presenterProvider);
  }

  /**
   * Returns a bare fragment whose presenter field stays unset until injectPresenter runs.
   */
  public static BrokerSearchFragment newInstance() {
    return new BrokerSearchFragment();
  }
}
