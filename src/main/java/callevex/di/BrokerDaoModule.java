/*
 * Exposes BrokerDao through a static method that forwards to a single Companion instance, which
 * simply asks the given database for its brokerDao().
 */
package callevex.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.BrokerDao;

public abstract class BrokerDaoModule {
	/**
	 * Built once at class initialization; the Companion constructor ignores the null marker it is
	 * given.
	 */
	public static final BrokerDaoModule.Companion companion = new BrokerDaoModule.Companion(null);

	public static final BrokerDao provideBrokerDao(AppDatabase
			db) {

		return companion.provideBrokerDao(db);
	}

	public static final class Companion {
		public final BrokerDao provideBrokerDao(AppDatabase db) {
			return db.brokerDao();
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
