package callevex.mobile.data.source.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory that builds WatchlistRepositoryImpl from its two providers.
 */
public final class WatchlistRepositoryFactory implements Factory<WatchlistRepositoryImpl> {
    private final Provider<AppExecutors> appExecutorsProvider;

    private final Provider<WatchlistDao> watchlistDaoProvider;

    public WatchlistRepositoryFactory(Provider<AppExecutors> appExecutorsProvider,
            Provider<WatchlistDao> watchlistDaoProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.watchlistDaoProvider = watchlistDaoProvider;
    }

    @Override
    public WatchlistRepositoryImpl get() {
        // Both providers are queried on every call, so each get() returns a new repository.
        return newInstance(appExecutorsProvider.get(), watchlistDaoProvider.get());
    }

    public static WatchlistRepositoryFactory create(Provider<AppExecutors> appExecutorsProvider,
            Provider<WatchlistDao> watchlistDaoProvider) {
        return new WatchlistRepositoryFactory(appExecutorsProvider, watchlistDaoProvider);
    }

    /**
     * Lets callers build the repository directly without going through providers.
     */
    public static WatchlistRepositoryImpl newInstance(AppExecutors appExecutors,
            WatchlistDao watchlistDao) {
        return new WatchlistRepositoryImpl(appExecutors, watchlistDao);
    }
}
