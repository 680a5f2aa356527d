/*
 * Supplies a RemoteRepository to the dependency graph: each get() asks the provider for an
 * AccountRemoteDataSource and passes it to NetworkModule.provideAccountRepository, which wraps it
 * in a new repository.
 */
package callevex.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import callevex.mobile.data.source.otp.AccountRemoteDataSource;
import callevex.mobile.data.source.otp.RemoteRepository;

public final class AccountRepositoryFactory implements Factory<RemoteRepository> {
    private final NetworkModule module;

    private final Provider<AccountRemoteDataSource> remoteSourceProvider;

    public AccountRepositoryFactory(NetworkModule module, Provider<AccountRemoteDataSource> remoteSourceProvider) {
        this.module = module;
        this.remoteSourceProvider = remoteSourceProvider;
    }

    @Override
    public RemoteRepository get() {
        return proxyProvideAccountRepository(module, remoteSourceProvider.get());
    }

    public static RemoteRepository proxyProvideAccountRepository(NetworkModule module, AccountRemoteDataSource remoteSource) {
        RemoteRepository repository = module.provideAccountRepository(remoteSource);
        Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
