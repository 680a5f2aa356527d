package callevex.trade;

import callevex.order.confirm.OrderValidationDialog;

/**
 * The nested Builder uses the same OrderValidationDialog type argument as this interface.
 */
public interface QuotesSubcomponent extends g.b.b<OrderValidationDialog> {

  interface Builder extends g.b.b.a<OrderValidationDialog> {}
}
