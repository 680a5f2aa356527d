/*
 * Supplies WatchlistDao to Dagger: each get() asks databaseProvider for an AppDatabase and passes
 * it through WatchlistDaoModule, which returns that database's watchlistDao().
 */
package callevex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.WatchlistDao;

public final class WatchlistDaoFactory implements Factory<WatchlistDao> {
	private final Provider<AppDatabase> databaseProvider;

	public WatchlistDaoFactory(Provider<AppDatabase> databaseProvider) {
		this.databaseProvider = databaseProvider;
	}

	public static WatchlistDaoFactory create(Provider<AppDatabase> databaseProvider) {
		return new WatchlistDaoFactory(databaseProvider);
	}

	public static WatchlistDao proxyProvideWatchlistDao(AppDatabase db) {
    	WatchlistDao obj = WatchlistDaoModule.provideWatchlistDao(db);
    	// A null DAO throws NullPointerException here, so injected WatchlistDao fields never hold
    	// null.
    	Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    	return obj;
  	}

	@Override
	public WatchlistDao get() {
		return proxyProvideWatchlistDao(databaseProvider.get());
	}
}
