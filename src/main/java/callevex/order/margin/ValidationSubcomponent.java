package callevex.order.margin;

import callevex.marginguide.view.MarginStockGuideFragment;

/**
 * The nested Builder uses the same MarginStockGuideFragment type argument as this interface.
 */
public interface ValidationSubcomponent extends g.b.b<MarginStockGuideFragment> {

  interface Builder extends g.b.b.a<MarginStockGuideFragment> {}
}
