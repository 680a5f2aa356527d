package callevex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.BrokerDao;

/**
 * Asks the database provider again on every get(). The DAO comes straight from AppDatabase and
 * nothing is cached here.
 */
public final class CacheDaoFactory implements Factory<BrokerDao> {
	private final Provider<AppDatabase> databaseProvider;

	public CacheDaoFactory(Provider<AppDatabase> databaseProvider) {
		this.databaseProvider = databaseProvider;
	}

	public static CacheDaoFactory create(Provider<AppDatabase> databaseProvider) {
		return new CacheDaoFactory(databaseProvider);
	}

	public static BrokerDao proxyProvideCacheDao(AppDatabase db) {
    	BrokerDao obj = CacheDaoModule.provideCacheDao(db);
    	// A null DAO fails here with a NullPointerException carrying this message, instead of
    	// being injected.
    	Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    	return obj;
  	}

	@Override
	public BrokerDao get() {
		return proxyProvideCacheDao(databaseProvider.get());
	}
}
