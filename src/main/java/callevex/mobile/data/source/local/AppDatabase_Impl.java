package callevex.mobile.data.source.local;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile StockDao _stockDao;

  private volatile BrokerDao _brokerDao;

  private volatile WatchlistDao _watchlistDao;

  @Override
  protected androidx.room.f_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.f_2(this, _shadowTablesMap, _viewTables, "stocks_table", "broker_table","watchlist_table");
  }

  @Override
  protected e.p.a.c f(androidx.room.a configuration) {
    final androidx.room.k_2 _openCallback = new androidx.room.k_2(configuration, new androidx.room.k_2.a(5) {
      @Override
      public void a(e.p.a.b _db) {
        _db.r("CREATE TABLE IF NOT EXISTS `stocks_table` (`secCode` TEXT NOT NULL, `secName` TEXT NOT NULL, PRIMARY KEY(`secCode`))");
        _db.r("CREATE TABLE IF NOT EXISTS `broker_table` (`brokerID` TEXT NOT NULL, `brokerCode` TEXT NOT NULL, `brokerName` TEXT NOT NULL, PRIMARY KEY(`brokerID`))");
          _db.r("CREATE TABLE IF NOT EXISTS `watchlist_table` (`secCode` TEXT NOT NULL, `last` TEXT NOT NULL, `diff` TEXT NOT NULL, `change` TEXT NOT NULL, `priceAlertCount` INTEGER NOT NULL, `hasHit` INTEGER NOT NULL, PRIMARY KEY(`secCode`))");
        _db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3f9e40d2455de5d2e16999ad2a5f052')");
      }

      @Override
      public void b(e.p.a.b _db) {
        _db.r("DROP TABLE IF EXISTS `stocks_table`");
          _db.r("DROP TABLE IF EXISTS `broker_table`");
          _db.r("DROP TABLE IF EXISTS `watchlist_table`");
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(e.p.a.b _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(e.p.a.b _db) {
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.m(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.g.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(e.p.a.b _db) {
      }

      @Override
      public void f(e.p.a.b _db) {
        androidx.room.r.c.a(_db);
      }

      @Override
      protected androidx.room.k_2.b g(e.p.a.b _db) {
        final HashMap<String, androidx.room.r.e_2.a> _columnsStockInfo = new HashMap<String, androidx.room.r.e_2.a>(2);
        _columnsStockInfo.put("secCode", new androidx.room.r.e_2.a("secCode", "TEXT", true, 1, null, 1));
        _columnsStockInfo.put("secName", new androidx.room.r.e_2.a("secName", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.r.e_2.b> _foreignKeysStockInfo = new HashSet<androidx.room.r.e_2.b>(0);
        final HashSet<androidx.room.r.e_2.d_2> _indicesStockInfo = new HashSet<androidx.room.r.e_2.d_2>(0);
        final androidx.room.r.e_2 _infoStockInfo = new androidx.room.r.e_2("stocks_table", _columnsStockInfo, _foreignKeysStockInfo, _indicesStockInfo);
        final androidx.room.r.e_2 _existingStockInfo = androidx.room.r.e_2.a(_db, "stocks_table");
        if (! _infoStockInfo.equals(_existingStockInfo)) {
          return new androidx.room.k_2.b(false, "stocks_table(callevex.mobile.models.Stock).\n"
                  + " Expected:\n" + _infoStockInfo + "\n"
                  + " Found:\n" + _existingStockInfo);
        }
        final HashMap<String, androidx.room.r.e_2.a> _columnsBroker = new HashMap<String, androidx.room.r.e_2.a>(3);
        _columnsBroker.put("brokerID", new androidx.room.r.e_2.a("brokerID", "TEXT", true, 1, null, 1));
        _columnsBroker.put("brokerCode", new androidx.room.r.e_2.a("brokerCode", "TEXT", true, 0, null, 1));
        _columnsBroker.put("brokerName", new androidx.room.r.e_2.a("brokerName", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.r.e_2.b> _foreignKeysBroker = new HashSet<androidx.room.r.e_2.b>(0);
        final HashSet<androidx.room.r.e_2.d_2> _indicesBroker = new HashSet<androidx.room.r.e_2.d_2>(0);
        final androidx.room.r.e_2 _infoBroker = new androidx.room.r.e_2("broker_table", _columnsBroker, _foreignKeysBroker, _indicesBroker);
        final androidx.room.r.e_2 _existingBroker = androidx.room.r.e_2.a(_db, "broker_table");
        if (! _infoBroker.equals(_existingBroker)) {
          return new androidx.room.k_2.b(false, "broker_table(callevex.mobile.models.Broker).\n"
                  + " Expected:\n" + _infoBroker + "\n"
                  + " Found:\n" + _existingBroker);
        }

          final HashMap<String, androidx.room.r.e_2.a> _columnsWatchlist = new HashMap<String, androidx.room.r.e_2.a>(6);
          _columnsWatchlist.put("secCode", new androidx.room.r.e_2.a("secCode", "TEXT", true, 1, null, 1));
          _columnsWatchlist.put("last", new androidx.room.r.e_2.a("last", "TEXT", true, 0, null, 1));
          _columnsWatchlist.put("diff", new androidx.room.r.e_2.a("diff", "TEXT", true, 0, null, 1));
          _columnsWatchlist.put("change", new androidx.room.r.e_2.a("change", "TEXT", true, 0, null, 1));
          _columnsWatchlist.put("priceAlertCount", new androidx.room.r.e_2.a("priceAlertCount", "INTEGER", true, 0, null, 1));
          _columnsWatchlist.put("hasHit", new androidx.room.r.e_2.a("hasHit", "INTEGER", true, 0, null, 1));
          final HashSet<androidx.room.r.e_2.b> _foreignKeysWatchlist = new HashSet<androidx.room.r.e_2.b>(0);
          final HashSet<androidx.room.r.e_2.d_2> _indicesWatchlist = new HashSet<androidx.room.r.e_2.d_2>(0);
          final androidx.room.r.e_2 _infoWatchlist = new androidx.room.r.e_2("watchlist_table", _columnsWatchlist, _foreignKeysWatchlist, _indicesWatchlist);
          final androidx.room.r.e_2 _existingWatchlist = androidx.room.r.e_2.a(_db, "watchlist_table");
          if (! _infoWatchlist.equals(_existingWatchlist)) {
              return new androidx.room.k_2.b(false, "watchlist_table(callevex.mobile.models.Watchlist).\n"
                      + " Expected:\n" + _infoWatchlist + "\n"
                      + " Found:\n" + _existingWatchlist);
          }
          return new androidx.room.k_2.b(true, null);
      }
    }, "b3f9e40d2455de5d2e16999ad2a5f052", "3e08e3cc00927c8841e516f66b6bac35");
    final e.p.a.c.b.a _sqliteConfig = e.p.a.c.b.a(configuration.b);
    _sqliteConfig.c(configuration.c);
    _sqliteConfig.b(_openCallback);
    final e.p.a.c.b _sqliteConfig1 = _sqliteConfig.a();
    final e.p.a.c _helper = configuration.a.a(_sqliteConfig1);
    return _helper;
  }

  @Override
  public BrokerDao brokerDao() {
    if (_brokerDao != null) {
      return _brokerDao;
    } else {
      synchronized(this) {
        if(_brokerDao == null) {
          _brokerDao = new BrokerDaoImpl(this);
        }
        return _brokerDao;
      }
    }
  }

  @Override
  public StockDao stockDao() {
    if (_stockDao != null) {
      return _stockDao;
    } else {
      synchronized(this) {
        if(_stockDao == null) {
          _stockDao = new StockDaoImpl(this);
        }
        return _stockDao;
      }
    }
  }

    @Override
    public WatchlistDao watchlistDao() {
        if (_watchlistDao != null) {
            return _watchlistDao;
        } else {
            synchronized(this) {
                if(_watchlistDao == null) {
                    _watchlistDao = new WatchlistDaoImpl(this);
                }
                return _watchlistDao;
            }
        }
    }
}
