/*
 * Creates OrderCancelFragment for Dagger and fills its injected fields. get() constructs the
 * dialog fragment, then sets its Android injector through the DaggerDialogFragment members
 * injector and its OrderCancelPresenter through CancelOrderInjector.
 */
package callevex.ordercancel;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CancelOrderFragmentFactory implements Factory<OrderCancelFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<OrderCancelPresenter> presenterProvider;

  public CancelOrderFragmentFactory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OrderCancelPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public OrderCancelFragment get() {
    OrderCancelFragment instance = newInstance();
    // Injector first, presenter second; both are set before the instance leaves get(), so code in
    // the fragment's constructor cannot rely on either field.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CancelOrderInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static CancelOrderFragmentFactory create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OrderCancelPresenter> presenterProvider) {
    return new CancelOrderFragmentFactory(androidInjectorProvider, presenterProvider);
  }

  /**
   * Bare construction without injection; get() is the path that fills the fields.
   */
  public static OrderCancelFragment newInstance() {
    return new OrderCancelFragment();
  }
}
