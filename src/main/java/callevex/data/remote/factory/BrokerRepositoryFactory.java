package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.BrokerSource;

/**
 * Dagger factory for BrokerRepository. Both providers have the same type, so only their order
 * tells them apart.
 */
public final class BrokerRepositoryFactory implements Factory<BrokerRepository> {

    private final Provider<BrokerSource> remoteDataSourceProvider;

    private final Provider<BrokerSource> localDataSourceProvider;

    public BrokerRepositoryFactory(Provider<BrokerSource> remoteDataSourceProvider, Provider<BrokerSource> localDataSourceProvider) {
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    public static BrokerRepositoryFactory create(Provider<BrokerSource> remoteDataSourceProvider,
                                        Provider<BrokerSource> localDataSourceProvider) {
        return new BrokerRepositoryFactory(remoteDataSourceProvider, localDataSourceProvider);
    }

    /**
     * The remote source goes to the first constructor parameter. Swapping the two still compiles.
     */
    public static BrokerRepository newInstance(BrokerSource remoteDataSource,
                                                BrokerSource localDataSource) {
        return new BrokerRepository(remoteDataSource, localDataSource);
    }

    @Override
    public BrokerRepository get() {
        // Each call builds a new BrokerRepository, asking the remote provider before the local one.
        return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
    }
}
