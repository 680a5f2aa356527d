/*
 * Builds MarginStockGuideFragment for Dagger and fills its injected fields. get() creates the
 * fragment with its no-argument constructor, then sets the Android injector through the
 * DaggerFragment members injector and the presenter through MarginStockGuideFragmentInjector.
 */
package callevex.marginguide.view;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MarginStockGuideFragmentFactory implements Factory<MarginStockGuideFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MarginPresenter> presenterProvider;

  public MarginStockGuideFragmentFactory(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MarginPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MarginStockGuideFragment get() {
    MarginStockGuideFragment instance = newInstance();
    // Both fields are written after construction and before the fragment is returned, so code in
    // the fragment's constructor cannot rely on either of them.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The presenter provider is asked again on each get(), so whether fragments share a presenter
    // depends on how that binding is scoped.
    MarginStockGuideFragmentInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static MarginStockGuideFragmentFactory create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MarginPresenter> presenterProvider) {
    return new MarginStockGuideFragmentFactory(androidInjectorProvider, presenterProvider);
  }

  public static MarginStockGuideFragment newInstance() {
    return new MarginStockGuideFragment();
  }
}
