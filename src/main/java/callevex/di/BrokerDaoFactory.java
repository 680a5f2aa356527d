/*
 * Supplies BrokerDao to Dagger: each get() asks databaseProvider for an AppDatabase and passes it
 * to BrokerDaoModule, which reads the DAO off that database.
 */
package callevex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.BrokerDao;

public final class BrokerDaoFactory implements Factory<BrokerDao> {
	private final Provider<AppDatabase> databaseProvider;

	public BrokerDaoFactory(Provider<AppDatabase> databaseProvider) {
		this.databaseProvider = databaseProvider;
	}

	public static BrokerDaoFactory create(Provider<AppDatabase> databaseProvider) {
		return new BrokerDaoFactory(databaseProvider);
	}

	public static BrokerDao proxyProvideBrokerDao(AppDatabase db) {
    	BrokerDao obj = BrokerDaoModule.provideBrokerDao(db);
    	// A null DAO fails here with NullPointerException rather than reaching the injection site.
    	Preconditions.checkNotNull(obj, "Cannot return null from a non-@Nullable @Provides method");
    	return obj;
  	}

	@Override
	public BrokerDao get() {
		// The factory keeps no instance, so whether calls share a database depends on what
		// databaseProvider returns.
		return proxyProvideBrokerDao(databaseProvider.get());
	}
}
