/*
 * Injects dependencies into an OtpActivity. Its Factory creates the injector for a given activity
 * instance.
 */
package callevex.di2;

import dagger.android.AndroidInjector;
import callevex.mobile.views.otp.OtpActivity;

public interface OtpActivitySubcomponent extends AndroidInjector<OtpActivity> {

    interface Factory extends AndroidInjector.Factory<OtpActivity> {

    }
}
