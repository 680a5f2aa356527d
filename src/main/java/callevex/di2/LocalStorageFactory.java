package callevex.di2;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.settings.SessionSettings;

public final class LocalStorageFactory implements Factory<SessionSettings> {
    private final Provider<SharedPreferences> preferencesProvider;

    public LocalStorageFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SessionSettings get() {
        return proxyProvideLocalStorage(preferencesProvider.get());
    }

    public static LocalStorageFactory create(Provider<SharedPreferences> preferencesProvider) {
        return new LocalStorageFactory(preferencesProvider);
    }

    public static SessionSettings proxyProvideLocalStorage(SharedPreferences preferences) {
        SessionSettings localStorage = AppModule.createSettings(preferences);
        Preconditions.checkNotNull(localStorage, "Cannot return null from a non-@Nullable @Provides method");
        return localStorage;
    }
}
