package callevex.order.margin;

import callevex.margin.guide.MarginGuideFragment;

/**
 * The nested Builder uses the same MarginGuideFragment type argument as this interface.
 */
public interface ConfirmationSubcomponent extends g.b.b<MarginGuideFragment> {

  interface Builder extends g.b.b.a<MarginGuideFragment> {}
}
