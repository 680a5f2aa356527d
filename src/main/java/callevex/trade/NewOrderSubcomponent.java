package callevex.trade;

import callevex.order.margin.NewOrderFragment;

/**
 * The nested Builder uses the same NewOrderFragment type argument as this interface.
 */
public interface NewOrderSubcomponent extends g.b.b<NewOrderFragment> {

  interface Builder extends g.b.b.a<NewOrderFragment> {}
}
