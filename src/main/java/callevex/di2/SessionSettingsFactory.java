/*
 * Supplies SessionSettings to Dagger: get() takes a SharedPreferences from the held provider and
 * passes it to proxyProvideSettings, which builds the settings through AppModule.createSettings.
 */
package callevex.di2;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.settings.SessionSettings;

public final class SessionSettingsFactory implements Factory<SessionSettings> {
    private final Provider<SharedPreferences> preferencesProvider;

    public SessionSettingsFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SessionSettings get() {
        return proxyProvideSettings(preferencesProvider.get());
    }

    public static SessionSettingsFactory create(Provider<SharedPreferences> preferencesProvider) {
        return new SessionSettingsFactory(preferencesProvider);
    }

    public static SessionSettings proxyProvideSettings(SharedPreferences preferences) {
        SessionSettings localStorage = AppModule.createSettings(preferences);
        // checkNotNull throws a NullPointerException with this message when
        // AppModule.createSettings returns null, so get() returns only a non-null value.
        Preconditions.checkNotNull(localStorage, "Cannot return null from a non-@Nullable @Provides method");
        return localStorage;
    }
}
