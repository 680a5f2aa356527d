/*
 * Builds OrderValidationDialog instances for Dagger. get creates a bare dialog through
 * newInstance, then sets its Android injector and its presenter from the two providers before
 * returning it. Both providers are asked again on each get call, so whether dialogs share a
 * presenter depends on how that provider is scoped.
 */
package callevex.order.confirm;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmDialogFactory implements Factory<OrderValidationDialog> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<OrderPresenter> presenterProvider;

    public ConfirmDialogFactory(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                                Provider<OrderPresenter> presenterProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public OrderValidationDialog get() {
        OrderValidationDialog instance = newInstance();
        // Members are set only after the constructor has run, so the dialog cannot use them during
        // construction; both are in place by the time get returns.
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        ConfirmDialogInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    public static ConfirmDialogFactory create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                                              Provider<OrderPresenter> presenterProvider) {
        return new ConfirmDialogFactory(androidInjectorProvider, presenterProvider);
    }

    public static OrderValidationDialog newInstance() {
        return new OrderValidationDialog();
    }
}
