/*
 * Dagger Android injector for PortfolioFragment, with a nested Builder acting as its factory.
 */
package callevex.trade;

import callevex.portfolio.PortfolioFragment;

public interface PortfolioSubcomponent extends dagger.android.AndroidInjector<PortfolioFragment> {
  interface Builder extends dagger.android.AndroidInjector.Factory<PortfolioFragment> {}
}
