package callevex.stocksearch.view;

import g.b.h.h_2;
import g.c.d_2;
import i.a.a;

/**
 * Builds a StockSearchFragment and injects the event bus and a StockSearchPresenter on every get()
 * call.
 */
public final class WatchlistViewFactory implements d_2<StockSearchFragment> {
  private final a<g.b.e_2<Object>> eventBusProvider;

  private final a<StockSearchPresenter> presenterProvider;

  public WatchlistViewFactory(a<g.b.e_2<Object>> eventBusProvider,
      a<StockSearchPresenter> presenterProvider) {
    this.eventBusProvider = eventBusProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public StockSearchFragment get() {
    StockSearchFragment instance = newInstance();
    h_2.a(instance, eventBusProvider.get());
    WatchlistViewInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static WatchlistViewFactory create(a<g.b.e_2<Object>> eventBusProvider,
      a<StockSearchPresenter> presenterProvider) {
    return new WatchlistViewFactory(eventBusProvider, presenterProvider);
  }

  /**
   * Returns a bare fragment, so the caller must inject the presenter itself.
   */
  public static StockSearchFragment newInstance() {
    return new StockSearchFragment();
  }
}
