package callevex.orders;

import g.b.h.h_2;
import g.c.d_2;

/**
 * Each get() builds a new PriceAlertFragment and sets its presenter field after construction.
 */
public final class OrdersActivityFactory implements d_2<PriceAlertFragment> {
  private final i.a.a<g.b.e_2<Object>> injector;

  private final i.a.a<PriceAlertPresenter> viewModel;

  public OrdersActivityFactory(i.a.a<g.b.e_2<Object>> injector,
      i.a.a<PriceAlertPresenter> viewModel) {
    this.injector = injector;
    this.viewModel = viewModel;
  }

  public static OrdersActivityFactory create(i.a.a<g.b.e_2<Object>> injector,
      i.a.a<PriceAlertPresenter> viewModel) {
    return new OrdersActivityFactory(injector, viewModel);
  }

  public static PriceAlertFragment newInstance() {
    return new PriceAlertFragment();
  }

  @Override
  public PriceAlertFragment get() {
    PriceAlertFragment instance = newInstance();
    h_2.a(instance, injector.get());
    OrdersActivityInjector.setViewModel(instance, viewModel.get());
    return instance;
  }
}
