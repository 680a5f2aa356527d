/*
 * Static setter that writes a SettingsViewModel straight into a SettingsFragment's field.
 */
package callevex.mobile.views.settings;

public final class SettingsFragmentInjector {
  public static void setViewModel(SettingsFragment instance, SettingsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
