/*
 * Dagger factory for StockSearchFragment. get() makes the fragment with its no-argument
 * constructor, sets the android injector, and then sets the presenter, reading each of the two
 * providers once.
 */
package callevex.stocksearch.view;

import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a StockSearchFragment and injects the android injector and a StockSearchPresenter on every get()
 * call.
 */
public final class StockSearchFragmentFactory implements Factory<StockSearchFragment> {
  /**
   * Read only in get(), never when the factory is constructed.
   */
  private final Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<StockSearchPresenter> presenterProvider;

  public StockSearchFragmentFactory(Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<StockSearchPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public StockSearchFragment get() {
    StockSearchFragment instance = newInstance();
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Runs after the injector step, since superclass members are injected first. Fragments share a
    // presenter only if presenterProvider returns the same instance for them.
    StockSearchFragmentInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static StockSearchFragmentFactory create(Provider<dagger.android.DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<StockSearchPresenter> presenterProvider) {
    return new StockSearchFragmentFactory(androidInjectorProvider, presenterProvider);
  }

  /**
   * Returns a bare fragment, so the caller must inject the presenter itself.
   */
  public static StockSearchFragment newInstance() {
    return new StockSearchFragment();
  }
}
