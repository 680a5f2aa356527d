/*
 * Exposes WatchlistDao through a static method that forwards to one shared Companion instance,
 * which simply reads the DAO from the given database.
 */
package callevex.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.WatchlistDao;

public abstract class WatchlistDaoModule {
	/**
	 * Built once at class initialization; the Companion constructor ignores the null marker it is
	 * given.
	 */
	public static final WatchlistDaoModule.Companion companion = new WatchlistDaoModule.Companion(null);

	public static final WatchlistDao provideWatchlistDao(AppDatabase
			db) {

		return companion.provideWatchlistDao(db);
	}

	public static final class Companion {
		public final WatchlistDao provideWatchlistDao(AppDatabase db) {
			return db.watchlistDao();
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
