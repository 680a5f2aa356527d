/*
 * Root injector for CallevexApplication. Its Builder takes the Application instance, and build()
 * then creates the component.
 */
package callevex.di2;

import android.app.Application;

import dagger.android.AndroidInjector;
import callevex.CallevexApplication;

public interface CallevexComponent extends AndroidInjector<CallevexApplication> {
    interface Builder {
        Builder application(Application application);

        CallevexComponent build();
    }
}
