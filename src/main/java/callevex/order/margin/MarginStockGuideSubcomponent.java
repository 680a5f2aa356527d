/*
 * Dagger Android injector for MarginStockGuideFragment, with a nested Builder acting as its
 * injector factory.
 */
package callevex.order.margin;

import callevex.marginguide.view.MarginStockGuideFragment;

public interface MarginStockGuideSubcomponent extends dagger.android.AndroidInjector<MarginStockGuideFragment> {

  interface Builder extends dagger.android.AndroidInjector.Factory<MarginStockGuideFragment> {}
}
