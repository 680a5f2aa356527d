package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.StockSource;

/**
 * Dagger factory for StockRepository from two StockSource providers. Both have the same type,
 * so only their order tells them apart.
 */
public final class StockRepositoryFactory implements Factory<StockRepository> {

    private final Provider<StockSource> remoteDataSourceProvider;

    private final Provider<StockSource> localDataSourceProvider;

    public StockRepositoryFactory(Provider<StockSource> remoteDataSourceProvider, Provider<StockSource> localDataSourceProvider) {
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    public static StockRepositoryFactory create(Provider<StockSource> remoteDataSourceProvider,
                                                  Provider<StockSource> localDataSourceProvider) {
        return new StockRepositoryFactory(remoteDataSourceProvider, localDataSourceProvider);
    }

    public static StockRepository newInstance(StockSource remoteDataSource,
                                              StockSource localDataSource) {
        // The order matches the StockRepository constructor. Swapping the two arguments still
        // compiles, so nothing catches the mistake.
        return new StockRepository(remoteDataSource, localDataSource);
    }

    @Override
    public StockRepository get() {
        // The remote provider is asked before the local one, and each call returns a new repository.
        return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
    }
}
