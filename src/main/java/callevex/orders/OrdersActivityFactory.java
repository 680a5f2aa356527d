package callevex.orders;

import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

/**
 * Each get() builds a new PriceAlertFragment and sets its presenter field after construction.
 */
public final class OrdersActivityFactory implements Factory<PriceAlertFragment> {
  private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector;

  private final javax.inject.Provider<PriceAlertPresenter> viewModel;

  public OrdersActivityFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector,
      javax.inject.Provider<PriceAlertPresenter> viewModel) {
    this.injector = injector;
    this.viewModel = viewModel;
  }

  public static OrdersActivityFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector,
      javax.inject.Provider<PriceAlertPresenter> viewModel) {
    return new OrdersActivityFactory(injector, viewModel);
  }

  public static PriceAlertFragment newInstance() {
    return new PriceAlertFragment();
  }

  @Override
  public PriceAlertFragment get() {
    PriceAlertFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, injector.get());
    OrdersActivityInjector.setViewModel(instance, viewModel.get());
    return instance;
  }
}
