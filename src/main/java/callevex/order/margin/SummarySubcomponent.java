package callevex.order.margin;

import callevex.margin.levels.MarginLevelFragment;

/**
 * The nested Builder uses the same MarginLevelFragment type argument as this interface.
 */
public interface SummarySubcomponent extends g.b.b<MarginLevelFragment> {

  interface Builder extends g.b.b.a<MarginLevelFragment> {}
}
