/*
 * Exposes StockDao through a static method that forwards to one shared Companion instance, which
 * reads the DAO from the given database.
 */
package callevex.di;

import kotlin.jvm.internal.DefaultConstructorMarker;

import callevex.mobile.data.source.local.AppDatabase;
import callevex.mobile.data.source.local.StockDao;

public abstract class StockDaoModule {
  /**
   * Created at class initialization; the null marker argument is ignored.
   */
  public static final Companion companion = new Companion(null);

  public static final StockDao provideStockDao(AppDatabase db) {
    return companion.provideStockDao(db);
  }

  public static final class Companion {
    public final StockDao provideStockDao(AppDatabase db) {
      return db.stockDao();
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
