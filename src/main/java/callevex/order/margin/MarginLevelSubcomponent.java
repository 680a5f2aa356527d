/*
 * Dagger Android injector for MarginLevelFragment, with a nested Builder acting as its factory.
 */
package callevex.order.margin;

import callevex.margin.levels.MarginLevelFragment;

public interface MarginLevelSubcomponent extends dagger.android.AndroidInjector<MarginLevelFragment> {

  interface Builder extends dagger.android.AndroidInjector.Factory<MarginLevelFragment> {}
}
