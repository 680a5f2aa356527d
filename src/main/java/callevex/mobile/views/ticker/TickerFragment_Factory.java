/*
 * Builds TickerFragment instances for Dagger. get() creates a bare fragment, then fills in the
 * Android injector and the view model from their providers, reading each provider once per call.
 */
package callevex.mobile.views.ticker;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TickerFragment_Factory implements Factory<TickerFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> injectorProvider;

  private final Provider<TickerViewModel> viewModelProvider;

  public TickerFragment_Factory(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<TickerViewModel> viewModelProvider) {
    this.injectorProvider = injectorProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public TickerFragment get() {
    TickerFragment instance = newInstance();
    // The Android injector is set first, then the view model, through the members injector that
    // writes the public field.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, injectorProvider.get());
    TickerFragment_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    return instance;
  }

  public static TickerFragment_Factory create(Provider<DispatchingAndroidInjector<Object>> injectorProvider,
      Provider<TickerViewModel> viewModelProvider) {
    return new TickerFragment_Factory(injectorProvider, viewModelProvider);
  }

  /**
   * Returns a fragment with nothing injected; its view model must be assigned before the
   * fragment's view is created.
   */
  public static TickerFragment newInstance() {
    return new TickerFragment();
  }
}
