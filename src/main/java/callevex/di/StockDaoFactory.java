/*
 * Supplies StockDao to Dagger: each get() asks databaseProvider for an AppDatabase and passes it
 * through StockDaoModule, which returns that database's stockDao().
 */
package callevex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.StockDao;

public final class StockDaoFactory implements Factory<StockDao> {
	private final Provider<AppDatabase> databaseProvider;

	public StockDaoFactory(Provider<AppDatabase> databaseProvider) {
		this.databaseProvider = databaseProvider;
	}

	public static StockDaoFactory create(Provider<AppDatabase> databaseProvider) {
		return new StockDaoFactory(databaseProvider);
	}

	public static StockDao proxyProvideStockDao(AppDatabase db) {
    	StockDao obj = StockDaoModule.provideStockDao(db);
    	// A null DAO throws NullPointerException here, so injected StockDao fields never hold
    	// null.
    	Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    	return obj;
  	}

	@Override
	public StockDao get() {
		return proxyProvideStockDao(databaseProvider.get());
	}
}
