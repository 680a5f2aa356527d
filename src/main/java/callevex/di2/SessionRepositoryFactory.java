/*
 * Supplies a SessionRepository. Each get() resolves a SessionRemoteDataSource and lets
 * NetworkModule wrap it. The module method always constructs a new repository, so each get()
 * yields a new repository object.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.session.data.SessionRemoteDataSource;
import callevex.session.data.SessionRepository;

public final class SessionRepositoryFactory implements Factory<SessionRepository> {
    private final NetworkModule module;

    private final Provider<SessionRemoteDataSource> remoteSourceProvider;

    public SessionRepositoryFactory(NetworkModule module, Provider<SessionRemoteDataSource> remoteSourceProvider) {
        this.module = module;
        this.remoteSourceProvider = remoteSourceProvider;
    }

    @Override
    public SessionRepository get() {
        return proxyProvideSessionRepository(module, remoteSourceProvider.get());
    }

    /**
     * The module returns a freshly constructed object, so this check never fails for it. It still
     * enforces that the binding never yields null.
     */
    public static SessionRepository proxyProvideSessionRepository(NetworkModule module, SessionRemoteDataSource remoteSource) {
        SessionRepository repository = module.provideSessionRepository(remoteSource);
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
