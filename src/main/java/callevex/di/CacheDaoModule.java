package callevex.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.BrokerDao;

/**
 * Supplies the BrokerDao held by AppDatabase. The static entry point forwards to the one companion
 * instance created at class load.
 */
public abstract class CacheDaoModule {
	public static final CacheDaoModule.Companion companion = new CacheDaoModule.Companion(null);

	public static final BrokerDao provideCacheDao(AppDatabase
			db) {

		return companion.provideCacheDao(db);
	}

	public static final class Companion {
		public final BrokerDao provideCacheDao(AppDatabase db) {
			return db.brokerDao();
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
