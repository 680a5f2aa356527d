/*
 * Creates OrderAmendFragment for Dagger and fills its injected fields. get() constructs the dialog
 * fragment, sets its Android injector through the DaggerDialogFragment members injector, then sets
 * its OrderAmendPresenter through AmendOrderInjector, asking each provider once per call.
 */
package callevex.order.amend;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AmendOrderFragmentFactory implements Factory<OrderAmendFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<OrderAmendPresenter> presenterProvider;

  public AmendOrderFragmentFactory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OrderAmendPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public OrderAmendFragment get() {
    OrderAmendFragment instance = newInstance();
    // The dialog variant of the members injector is used because this instance is passed where a
    // DaggerDialogFragment is expected.
    DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AmendOrderInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static AmendOrderFragmentFactory create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<OrderAmendPresenter> presenterProvider) {
    return new AmendOrderFragmentFactory(androidInjectorProvider, presenterProvider);
  }

  /**
   * Plain constructor call with no injection; callers that need the fields set go through get().
   */
  public static OrderAmendFragment newInstance() {
    return new OrderAmendFragment();
  }
}
