package callevex.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.WatchlistDao;

/**
 * Supplies the WatchlistDao held by AppDatabase. The static method forwards to the one companion
 * instance.
 */
public abstract class ThirdDaoModule {
	public static final ThirdDaoModule.Companion companion = new ThirdDaoModule.Companion(null);

	public static final WatchlistDao provideThirdDao(AppDatabase
			db) {

		return companion.provideThirdDao(db);
	}

	public static final class Companion {
		public final WatchlistDao provideThirdDao(AppDatabase db) {
			return db.watchlistDao();
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
