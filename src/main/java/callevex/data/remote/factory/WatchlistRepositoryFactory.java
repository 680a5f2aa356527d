package callevex.data.remote.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import callevex.data.callbacks.WatchlistSource;

/**
 * Dagger factory for WatchlistRepository from two WatchlistSource providers. Both have the same type, so
 * only their order tells them apart.
 */
public final class WatchlistRepositoryFactory implements Factory<WatchlistRepository> {

    private final Provider<WatchlistSource> firstProvider;

    private final Provider<WatchlistSource> secondProvider;

    public WatchlistRepositoryFactory(Provider<WatchlistSource> firstProvider, Provider<WatchlistSource> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static WatchlistRepositoryFactory create(Provider<WatchlistSource> firstProvider,
                                        Provider<WatchlistSource> secondProvider) {
        return new WatchlistRepositoryFactory(firstProvider, secondProvider);
    }

    public static WatchlistRepository newInstance(WatchlistSource firstQuoteApi,
                                                  WatchlistSource secondQuoteApi) {
        // The first WatchlistSource goes to the first constructor parameter. A swap still compiles.
        return new WatchlistRepository(firstQuoteApi, secondQuoteApi);
    }

    @Override
    public WatchlistRepository get() {
        // The first provider is asked before the second, and each call returns a new repository.
        return newInstance(firstProvider.get(), secondProvider.get());
    }
}
