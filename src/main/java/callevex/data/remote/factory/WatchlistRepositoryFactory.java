package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.WatchlistSource;

/**
 * Dagger factory for WatchlistRepository from two WatchlistSource providers. Both have the same type, so
 * only their order tells them apart.
 */
public final class WatchlistRepositoryFactory implements Factory<WatchlistRepository> {

    private final Provider<WatchlistSource> remoteDataSourceProvider;

    private final Provider<WatchlistSource> localDataSourceProvider;

    public WatchlistRepositoryFactory(Provider<WatchlistSource> remoteDataSourceProvider, Provider<WatchlistSource> localDataSourceProvider) {
        this.remoteDataSourceProvider = remoteDataSourceProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    public static WatchlistRepositoryFactory create(Provider<WatchlistSource> remoteDataSourceProvider,
                                        Provider<WatchlistSource> localDataSourceProvider) {
        return new WatchlistRepositoryFactory(remoteDataSourceProvider, localDataSourceProvider);
    }

    public static WatchlistRepository newInstance(WatchlistSource remoteDataSource,
                                                  WatchlistSource localDataSource) {
        // The remote WatchlistSource goes to the first constructor parameter. A swap still compiles.
        return new WatchlistRepository(remoteDataSource, localDataSource);
    }

    @Override
    public WatchlistRepository get() {
        // The remote provider is asked before the local one, and each call returns a new repository.
        return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
    }
}
