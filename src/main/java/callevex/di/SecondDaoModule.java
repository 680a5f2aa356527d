package callevex.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.StockDao;

/**
 * Supplies the StockDao held by AppDatabase. The static method forwards to the one companion
 * instance.
 */
public abstract class SecondDaoModule {
  public static final Companion companion = new Companion(null);

  public static final StockDao provideSecondDao(AppDatabase db) {
    return companion.provideSecondDao(db);
  }

  public static final class Companion {
    public final StockDao provideSecondDao(AppDatabase db) {
      return db.stockDao();
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
