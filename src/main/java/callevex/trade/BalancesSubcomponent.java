package callevex.trade;

import callevex.ordercancel.OrderCancelFragment;

/**
 * The nested Builder uses the same OrderCancelFragment type argument as this interface.
 */
public interface BalancesSubcomponent extends g.b.b<OrderCancelFragment> {
  interface Builder extends g.b.b.a<OrderCancelFragment> {}
}
