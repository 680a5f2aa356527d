package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import callevex.app.support.AppExecutors;

public final class SettingsStoreFactory implements Factory<AppExecutors> {
    @Override
    public AppExecutors get() {
        return proxyProvideSettingsStore();
    }

    private static final class InstanceHolder { private static final SettingsStoreFactory INSTANCE = new SettingsStoreFactory(); }

    public static SettingsStoreFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AppExecutors proxyProvideSettingsStore() {
        AppExecutors appExecutors = AppModule.createRequestQueue();
        Preconditions.checkNotNull(appExecutors, "Cannot return null from a non-@Nullable @Provides method");
        return appExecutors;
    }
}
