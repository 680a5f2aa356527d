/*
 * Dagger Android injector for NewOrderFragment, with a nested Builder acting as its factory.
 */
package callevex.trade;

import callevex.order.margin.NewOrderFragment;

public interface NewOrderSubcomponent extends dagger.android.AndroidInjector<NewOrderFragment> {

  interface Builder extends dagger.android.AndroidInjector.Factory<NewOrderFragment> {}
}
