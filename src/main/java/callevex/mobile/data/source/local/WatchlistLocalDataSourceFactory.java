package callevex.mobile.data.source.local;

import dagger.internal.Factory;

import javax.inject.Provider;

import callevex.app.support.AppExecutors;

/**
 * Dagger factory that builds WatchlistLocalDataSource from its two providers.
 */
public final class WatchlistLocalDataSourceFactory implements Factory<WatchlistLocalDataSource> {
    private final Provider<AppExecutors> appExecutorsProvider;

    private final Provider<WatchlistDao> watchlistDaoProvider;

    public WatchlistLocalDataSourceFactory(Provider<AppExecutors> appExecutorsProvider,
            Provider<WatchlistDao> watchlistDaoProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.watchlistDaoProvider = watchlistDaoProvider;
    }

    @Override
    public WatchlistLocalDataSource get() {
        // Both providers are queried on every call, so each get() returns a new data source.
        return newInstance(appExecutorsProvider.get(), watchlistDaoProvider.get());
    }

    public static WatchlistLocalDataSourceFactory create(Provider<AppExecutors> appExecutorsProvider,
            Provider<WatchlistDao> watchlistDaoProvider) {
        return new WatchlistLocalDataSourceFactory(appExecutorsProvider, watchlistDaoProvider);
    }

    /**
     * Lets callers build the data source directly without going through providers.
     */
    public static WatchlistLocalDataSource newInstance(AppExecutors appExecutors,
            WatchlistDao watchlistDao) {
        return new WatchlistLocalDataSource(appExecutors, watchlistDao);
    }
}
