/*
 * Sets the fragment's mBrokerSearchPresenter field directly; BrokerListViewFactory.get calls it
 * right after construction.
 */
package callevex.brokers;

public final class BrokerListViewInjector {
  public static void injectPresenter(BrokerSearchFragment instance, BrokerListPresenter presenter) {
    instance.mBrokerSearchPresenter = presenter;
  }
}
