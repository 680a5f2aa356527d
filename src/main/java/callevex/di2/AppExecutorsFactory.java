/*
 * Supplies AppExecutors from AppModule.createAppExecutors and throws a NullPointerException if
 * that returns null. The factory holds no state, so create() hands out one shared instance, made
 * lazily when InstanceHolder is first loaded.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import callevex.app.support.AppExecutors;

public final class AppExecutorsFactory implements Factory<AppExecutors> {
    @Override
    public AppExecutors get() {
        return proxyProvideAppExecutors();
    }

    private static final class InstanceHolder { private static final AppExecutorsFactory INSTANCE = new AppExecutorsFactory(); }

    public static AppExecutorsFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AppExecutors proxyProvideAppExecutors() {
        AppExecutors appExecutors = AppModule.createAppExecutors();
        Preconditions.checkNotNull(appExecutors, "Cannot return null from a non-@Nullable @Provides method");
        return appExecutors;
    }
}
