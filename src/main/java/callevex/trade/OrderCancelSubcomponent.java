/*
 * Dagger Android injector for OrderCancelFragment, with a nested Builder acting as its factory.
 */
package callevex.trade;

import callevex.ordercancel.OrderCancelFragment;

public interface OrderCancelSubcomponent extends dagger.android.AndroidInjector<OrderCancelFragment> {
  interface Builder extends dagger.android.AndroidInjector.Factory<OrderCancelFragment> {}
}
