/*
 * Dagger Android injector for the OrderValidationDialog, with a nested Builder acting as its
 * factory.
 */
package callevex.trade;

import callevex.order.confirm.OrderValidationDialog;

public interface OrderValidationSubcomponent extends dagger.android.AndroidInjector<OrderValidationDialog> {

  interface Builder extends dagger.android.AndroidInjector.Factory<OrderValidationDialog> {}
}
