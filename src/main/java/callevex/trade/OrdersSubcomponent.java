package callevex.trade;

import callevex.orders.ui.OrdersFragment;

/**
 * The nested Builder uses the same OrdersFragment type argument as this interface.
 */
public interface OrdersSubcomponent extends g.b.b<OrdersFragment> {
  interface Builder extends g.b.b.a<OrdersFragment> {}
}
