/*
 * Declares the injector type for CompanyProfileFragment together with the factory type that
 * creates those injectors.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.app.companyprofile.CompanyProfileFragment;

public interface CompanyProfileFragmentSubcomponent extends AndroidInjector<CompanyProfileFragment> {
   interface Factory extends AndroidInjector.Factory<CompanyProfileFragment> {
   }
}
