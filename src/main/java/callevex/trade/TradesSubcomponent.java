package callevex.trade;

import callevex.trades.TradesFragment;

/**
 * The nested Builder uses the same TradesFragment type argument as this interface.
 */
public interface TradesSubcomponent extends g.b.b<TradesFragment> {
  interface Builder extends g.b.b.a<TradesFragment> {}
}
