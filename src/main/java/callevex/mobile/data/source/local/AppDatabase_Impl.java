/*
 * Concrete Room database for the stock, broker and watchlist tables: createOpenHelper supplies the
 * callbacks that create, drop, open and validate the SQLite schema, createInvalidationTracker
 * registers the same three table names for change tracking, and the DAO getters lazily build one
 * DAO per database instance. The schema SQL, the validation TableInfo objects and the tracker's
 * table list must describe the same tables and columns, or opening fails validation.
 * clearAllTables empties all three tables in one transaction and then compacts the file.
 */
package callevex.mobile.data.source.local;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances, volatile so that the unlocked null check in each getter sees a fully
   * assigned reference written by another thread inside the synchronized block.
   */
  private volatile StockDao _stockDao;

  private volatile BrokerDao _brokerDao;

  private volatile WatchlistDao _watchlistDao;

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views are declared, so both maps are empty; the three table names
    // passed in are the tables whose changes the tracker reports.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "stocks_table", "broker_table","watchlist_table");
  }

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Delegate version 5 is the schema version; the two trailing strings are the identity hash,
    // which matches the value written into room_master_table in createAllTables, and the legacy
    // hash Room also compares against.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each table's columns, types, NOT NULL flags and primary key must stay in step with the
        // TableInfo built in onValidateSchema, since validation compares them column by column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stocks_table` (`secCode` TEXT NOT NULL, `secName` TEXT NOT NULL, PRIMARY KEY(`secCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `broker_table` (`brokerID` TEXT NOT NULL, `brokerCode` TEXT NOT NULL, `brokerName` TEXT NOT NULL, PRIMARY KEY(`brokerID`))");
          _db.execSQL("CREATE TABLE IF NOT EXISTS `watchlist_table` (`secCode` TEXT NOT NULL, `last` TEXT NOT NULL, `diff` TEXT NOT NULL, `change` TEXT NOT NULL, `priceAlertCount` INTEGER NOT NULL, `hasHit` INTEGER NOT NULL, PRIMARY KEY(`secCode`))");
        // room_master_table keeps a single row with id 42 whose identity_hash lets Room detect a
        // schema change on a later open; INSERT OR REPLACE keeps it to that one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3f9e40d2455de5d2e16999ad2a5f052')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Used for destructive migration: drops the three data tables, then notifies every
        // registered callback; room_master_table is not dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `stocks_table`");
          _db.execSQL("DROP TABLE IF EXISTS `broker_table`");
          _db.execSQL("DROP TABLE IF EXISTS `watchlist_table`");
        // mCallbacks may be null when no callbacks were registered, so each notification loop
        // guards it.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mDatabase must be set and the invalidation tracker initialized before the user onOpen
        // callbacks run, so callbacks that query the database see a ready tracker.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers Room installed before migration steps run.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, NOT NULL, primary-key position (1 for the key
        // column, 0 otherwise), default value and creation source; the built TableInfo is compared
        // with what TableInfo.read finds in the open database.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsStockInfo = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsStockInfo.put("secCode", new androidx.room.util.TableInfo.Column("secCode", "TEXT", true, 1, null, 1));
        _columnsStockInfo.put("secName", new androidx.room.util.TableInfo.Column("secName", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysStockInfo = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesStockInfo = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoStockInfo = new androidx.room.util.TableInfo("stocks_table", _columnsStockInfo, _foreignKeysStockInfo, _indicesStockInfo);
        final androidx.room.util.TableInfo _existingStockInfo = androidx.room.util.TableInfo.read(_db, "stocks_table");
        // Checks run stocks, then broker, then watchlist; the first mismatch returns a failure
        // whose message prints the expected and found schemas, and the later tables are then not
        // checked.
        if (! _infoStockInfo.equals(_existingStockInfo)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "stocks_table(callevex.mobile.models.Stock).\n"
                  + " Expected:\n" + _infoStockInfo + "\n"
                  + " Found:\n" + _existingStockInfo);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBroker = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsBroker.put("brokerID", new androidx.room.util.TableInfo.Column("brokerID", "TEXT", true, 1, null, 1));
        _columnsBroker.put("brokerCode", new androidx.room.util.TableInfo.Column("brokerCode", "TEXT", true, 0, null, 1));
        _columnsBroker.put("brokerName", new androidx.room.util.TableInfo.Column("brokerName", "TEXT", true, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysBroker = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesBroker = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoBroker = new androidx.room.util.TableInfo("broker_table", _columnsBroker, _foreignKeysBroker, _indicesBroker);
        final androidx.room.util.TableInfo _existingBroker = androidx.room.util.TableInfo.read(_db, "broker_table");
        if (! _infoBroker.equals(_existingBroker)) {
          return new androidx.room.RoomOpenHelper.ValidationResult(false, "broker_table(callevex.mobile.models.Broker).\n"
                  + " Expected:\n" + _infoBroker + "\n"
                  + " Found:\n" + _existingBroker);
        }

          final HashMap<String, androidx.room.util.TableInfo.Column> _columnsWatchlist = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
          _columnsWatchlist.put("secCode", new androidx.room.util.TableInfo.Column("secCode", "TEXT", true, 1, null, 1));
          _columnsWatchlist.put("last", new androidx.room.util.TableInfo.Column("last", "TEXT", true, 0, null, 1));
          _columnsWatchlist.put("diff", new androidx.room.util.TableInfo.Column("diff", "TEXT", true, 0, null, 1));
          _columnsWatchlist.put("change", new androidx.room.util.TableInfo.Column("change", "TEXT", true, 0, null, 1));
          _columnsWatchlist.put("priceAlertCount", new androidx.room.util.TableInfo.Column("priceAlertCount", "INTEGER", true, 0, null, 1));
          _columnsWatchlist.put("hasHit", new androidx.room.util.TableInfo.Column("hasHit", "INTEGER", true, 0, null, 1));
          final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysWatchlist = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
          final HashSet<androidx.room.util.TableInfo.Index> _indicesWatchlist = new HashSet<androidx.room.util.TableInfo.Index>(0);
          final androidx.room.util.TableInfo _infoWatchlist = new androidx.room.util.TableInfo("watchlist_table", _columnsWatchlist, _foreignKeysWatchlist, _indicesWatchlist);
          final androidx.room.util.TableInfo _existingWatchlist = androidx.room.util.TableInfo.read(_db, "watchlist_table");
          if (! _infoWatchlist.equals(_existingWatchlist)) {
              return new androidx.room.RoomOpenHelper.ValidationResult(false, "watchlist_table(callevex.mobile.models.Watchlist).\n"
                      + " Expected:\n" + _infoWatchlist + "\n"
                      + " Found:\n" + _existingWatchlist);
          }
          // Reached only when all three tables matched exactly.
          return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b3f9e40d2455de5d2e16999ad2a5f052", "3e08e3cc00927c8841e516f66b6bac35");
    // The helper configuration carries the database file name from the configuration and this
    // callback, and the configured factory builds the actual open helper from it.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfig.name(configuration.name);
    _sqliteConfig.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig1 = _sqliteConfig.build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig1);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread; all three DELETEs share one transaction, so a failure in any
    // of them rolls back the others.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `stocks_table`");
      _db.execSQL("DELETE FROM `broker_table`");
      _db.execSQL("DELETE FROM `watchlist_table`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, then forces a full WAL checkpoint and, only
      // when no outer transaction is still open, runs VACUUM, which SQLite refuses inside a
      // transaction, to shrink the file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BrokerDao brokerDao() {
    // Double-checked locking: the fast path returns the cached DAO without locking, and the
    // synchronized re-check ensures only one BrokerDaoImpl is built for this database even when
    // threads race.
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
    // Same lazy single-instance pattern as brokerDao, here for StockDaoImpl.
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
        // Same pattern again, building WatchlistDaoImpl on first use.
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
