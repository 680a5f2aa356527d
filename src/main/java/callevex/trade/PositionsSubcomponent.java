package callevex.trade;

import callevex.order.amend.OrderAmendFragment;

/**
 * The nested Builder uses the same OrderAmendFragment type argument as this interface.
 */
public interface PositionsSubcomponent extends g.b.b<OrderAmendFragment> {

  interface Builder extends g.b.b.a<OrderAmendFragment> {}
}
