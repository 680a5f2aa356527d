/*
 * Dagger Android injector for OrdersFragment, with a nested Builder acting as its factory.
 */
package callevex.trade;

import callevex.orders.ui.OrdersFragment;

public interface OrdersSubcomponent extends dagger.android.AndroidInjector<OrdersFragment> {
  interface Builder extends dagger.android.AndroidInjector.Factory<OrdersFragment> {}
}
