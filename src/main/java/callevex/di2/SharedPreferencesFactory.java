/*
 * Supplies SharedPreferences derived from the Application by AppModule.createSharedPreferences.
 * The Application is resolved from its provider on each get(), and nothing is cached here.
 */
package callevex.di2;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
    private final Provider<Application> applicationProvider;

    public SharedPreferencesFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        return proxyProvideSharedPreferences(applicationProvider.get());
    }

    /**
     * Keeps the Application provider unresolved until get() is called.
     */
    public static SharedPreferencesFactory create(Provider<Application> applicationProvider) {
        return new SharedPreferencesFactory(applicationProvider);
    }

    public static SharedPreferences proxyProvideSharedPreferences(Application application) {
        SharedPreferences preferences = AppModule.createSharedPreferences(application);
        Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
        return preferences;
    }
}
