/*
 * Dagger factory for PriceAlertFragment. get() constructs the fragment, gives it the dispatching
 * android injector, and then gives it a presenter through PriceAlertFragmentInjector. The
 * constructor and create() only store the providers, and get() calls each provider once, so a
 * presenter is fetched for each fragment rather than once for the factory.
 */
package callevex.orders;

import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;

/**
 * Each get() builds a new PriceAlertFragment and sets its presenter field after construction.
 */
public final class PriceAlertFragmentFactory implements Factory<PriceAlertFragment> {
  private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector;

  private final javax.inject.Provider<PriceAlertPresenter> presenter;

  public PriceAlertFragmentFactory(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector,
      javax.inject.Provider<PriceAlertPresenter> presenter) {
    this.injector = injector;
    this.presenter = presenter;
  }

  public static PriceAlertFragmentFactory create(javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Object>> injector,
      javax.inject.Provider<PriceAlertPresenter> presenter) {
    return new PriceAlertFragmentFactory(injector, presenter);
  }

  /**
   * Sets nothing, so a fragment made here has no presenter injected until injectPresenter is
   * called on it.
   */
  public static PriceAlertFragment newInstance() {
    return new PriceAlertFragment();
  }

  @Override
  public PriceAlertFragment get() {
    PriceAlertFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, injector.get());
    PriceAlertFragmentInjector.injectPresenter(instance, presenter.get());
    return instance;
  }
}
