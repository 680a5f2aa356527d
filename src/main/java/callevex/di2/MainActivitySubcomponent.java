/*
 * Injects dependencies into a MainActivity. Its Factory creates the injector for a given activity
 * instance.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.mobile.views.main.MainActivity;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    interface Factory extends AndroidInjector.Factory<MainActivity> {
    }
}
