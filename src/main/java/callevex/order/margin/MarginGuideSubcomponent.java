/*
 * Dagger Android injector for MarginGuideFragment, with a nested Builder acting as its factory.
 */
package callevex.order.margin;

import callevex.margin.guide.MarginGuideFragment;

public interface MarginGuideSubcomponent extends dagger.android.AndroidInjector<MarginGuideFragment> {

  interface Builder extends dagger.android.AndroidInjector.Factory<MarginGuideFragment> {}
}
