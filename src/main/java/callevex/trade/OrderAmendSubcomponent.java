/*
 * Dagger Android injector for OrderAmendFragment, with a nested Builder acting as its factory.
 */
package callevex.trade;

import callevex.order.amend.OrderAmendFragment;

public interface OrderAmendSubcomponent extends dagger.android.AndroidInjector<OrderAmendFragment> {

  interface Builder extends dagger.android.AndroidInjector.Factory<OrderAmendFragment> {}
}
