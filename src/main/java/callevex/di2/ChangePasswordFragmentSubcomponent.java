/*
 * Declares the injector type for ChangePasswordFragment together with the factory type that
 * creates those injectors.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.changepassword.ui.ChangePasswordFragment;

public interface ChangePasswordFragmentSubcomponent extends AndroidInjector<ChangePasswordFragment> {
    interface Factory extends AndroidInjector.Factory<ChangePasswordFragment> {
    }
}
