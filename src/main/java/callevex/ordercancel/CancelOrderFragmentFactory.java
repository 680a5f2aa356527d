package callevex.ordercancel;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for the cancel dialog. It uses the dialog fragment variant of the members
 * injector because the base class is a DaggerDialogFragment.
 */
public final class CancelOrderFragmentFactory implements Factory<OrderCancelFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> schedulerProvider;

  private final Provider<OrderCancelPresenter> presenterProvider;

  public CancelOrderFragmentFactory(
      Provider<DispatchingAndroidInjector<Object>> schedulerProvider,
      Provider<OrderCancelPresenter> presenterProvider) {
    this.schedulerProvider = schedulerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public OrderCancelFragment get() {
    // A new dialog is built on every call.
    OrderCancelFragment instance = newInstance();
    // Superclass members go in before the presenter.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, schedulerProvider.get());
    CancelOrderInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static CancelOrderFragmentFactory create(Provider<DispatchingAndroidInjector<Object>> schedulerProvider,
      Provider<OrderCancelPresenter> presenterProvider) {
    return new CancelOrderFragmentFactory(schedulerProvider, presenterProvider);
  }

  public static OrderCancelFragment newInstance() {
    return new OrderCancelFragment();
  }
}
