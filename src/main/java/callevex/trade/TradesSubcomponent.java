/*
 * Dagger Android injector for TradesFragment, with a nested Builder acting as its factory.
 */
package callevex.trade;

import callevex.trades.TradesFragment;

public interface TradesSubcomponent extends dagger.android.AndroidInjector<TradesFragment> {
  interface Builder extends dagger.android.AndroidInjector.Factory<TradesFragment> {}
}
