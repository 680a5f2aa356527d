package callevex.mobile.views.settings;

import g.b.h.h_2;
import g.c.d_2;

/**
 * Each get() builds a new SettingsFragment and sets its viewModel field after construction.
 */
public final class SettingsActivityFactory implements d_2<SettingsFragment> {
  private final i.a.a<g.b.e_2<Object>> injector;

  private final i.a.a<SettingsViewModel> viewModel;

  public SettingsActivityFactory(i.a.a<g.b.e_2<Object>> injector,
      i.a.a<SettingsViewModel> viewModel) {
    this.injector = injector;
    this.viewModel = viewModel;
  }

  public static SettingsActivityFactory create(i.a.a<g.b.e_2<Object>> injector,
      i.a.a<SettingsViewModel> viewModel) {
    return new SettingsActivityFactory(injector, viewModel);
  }

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @Override
  public SettingsFragment get() {
    SettingsFragment instance = newInstance();
    h_2.a(instance, injector.get());
    SettingsActivityInjector.setViewModel(instance, viewModel.get());
    return instance;
  }
}
