/*
 * Injects dependencies into a LoginActivity. Its Factory creates the injector for a given activity
 * instance.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.mobile.views.login.LoginActivity;

public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

   interface Factory extends AndroidInjector.Factory<LoginActivity> {
   }
}
