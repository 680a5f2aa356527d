package callevex.trade;

import callevex.portfolio.PortfolioFragment;

/**
 * The nested Builder uses the same PortfolioFragment type argument as this interface.
 */
public interface PortfolioSubcomponent extends g.b.b<PortfolioFragment> {
  interface Builder extends g.b.b.a<PortfolioFragment> {}
}
