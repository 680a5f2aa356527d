/*
 * Dagger AndroidInjector for SettingsFragment; its Factory creates an injector bound to one
 * fragment instance.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.mobile.views.settings.SettingsFragment;

public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
   interface Factory extends AndroidInjector.Factory<SettingsFragment> {
   }
}
