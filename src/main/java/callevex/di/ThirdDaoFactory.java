package callevex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.WatchlistDao;

/**
 * Asks the database provider on every get(). The WatchlistDao comes straight from AppDatabase and
 * nothing is cached here.
 */
public final class ThirdDaoFactory implements Factory<WatchlistDao> {
	private final Provider<AppDatabase> databaseProvider;

	public ThirdDaoFactory(Provider<AppDatabase> databaseProvider) {
		this.databaseProvider = databaseProvider;
	}

	public static ThirdDaoFactory create(Provider<AppDatabase> databaseProvider) {
		return new ThirdDaoFactory(databaseProvider);
	}

	public static WatchlistDao proxyProvideThirdDao(AppDatabase db) {
    	WatchlistDao obj = ThirdDaoModule.provideThirdDao(db);
    	// A null DAO throws a NullPointerException instead of being injected.
    	Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    	return obj;
  	}

	@Override
	public WatchlistDao get() {
		return proxyProvideThirdDao(databaseProvider.get());
	}
}
