/*
 * Builds a BrokerSearchFragment and fills its dependencies. newInstance creates the fragment, then
 * get injects the DispatchingAndroidInjector through DaggerFragment_MembersInjector and the
 * presenter through BrokerListViewInjector. Each get call draws fresh values from both providers.
 */
package callevex.brokers;

import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BrokerListViewFactory implements Factory<BrokerSearchFragment> {
  private final Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<BrokerListPresenter> presenterProvider;

  public BrokerListViewFactory(Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BrokerListPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BrokerSearchFragment get() {
    BrokerSearchFragment instance = newInstance();
    // Both injections run after construction and before return, so callers never receive a
    // fragment without its presenter.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BrokerListViewInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static BrokerListViewFactory create(Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BrokerListPresenter> presenterProvider) {
    return new BrokerListViewFactory(androidInjectorProvider, presenterProvider);
  }

  public static BrokerSearchFragment newInstance() {
    return new BrokerSearchFragment();
  }
}
