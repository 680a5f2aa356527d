/*
 * Dagger factory for SettingsFragment. The constructor and create() only keep the two providers,
 * and get() reads each of them once. get() creates the fragment with its no-argument constructor,
 * sets the android injector through the dagger.android helper first, and sets the view model
 * through SettingsFragmentInjector second.
 */
package callevex.mobile.views.settings;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new SettingsFragment and sets its viewModel field after construction.
 */
public final class SettingsFragmentFactory implements Factory<SettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> injector;

  private final Provider<SettingsViewModel> viewModel;

  public SettingsFragmentFactory(Provider<DispatchingAndroidInjector<Object>> injector,
      Provider<SettingsViewModel> viewModel) {
    this.injector = injector;
    this.viewModel = viewModel;
  }

  public static SettingsFragmentFactory create(Provider<DispatchingAndroidInjector<Object>> injector,
      Provider<SettingsViewModel> viewModel) {
    return new SettingsFragmentFactory(injector, viewModel);
  }

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @Override
  public SettingsFragment get() {
    SettingsFragment instance = newInstance();
    // Sets the fragment's androidInjector, which DaggerFragment hands out to inject its own child
    // fragments.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, injector.get());
    SettingsFragmentInjector.setViewModel(instance, viewModel.get());
    return instance;
  }
}
