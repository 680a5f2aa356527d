/*
 * Room-backed StockDao over stocks_table, built the same way as the broker DAO: an INSERT OR
 * REPLACE adapter and a reusable DELETE statement are prepared in the constructor, each write runs
 * in its own transaction, and reads map cursor rows by column name into new StockInfo objects. All
 * calls run synchronously on the caller's thread and assert they are not inside a suspending
 * transaction.
 */
package callevex.mobile.data.source.local;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;

import callevex.model.StockInfo;

import java.util.ArrayList;
import java.util.List;

public final class StockDaoImpl implements StockDao {
  private final androidx.room.RoomDatabase database;

  /**
   * Inserting a StockInfo whose secCode already exists replaces the stored secName instead of
   * failing.
   */
  private final androidx.room.EntityInsertionAdapter<StockInfo> insertOrReplaceAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public StockDaoImpl(androidx.room.RoomDatabase _database) {
    this.database = _database;
    // Insert-or-abort adapter, built but never kept
    new androidx.room.EntityInsertionAdapter<StockInfo>(_database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `stocks_table` (`secCode`,`secName`) VALUES (?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt,
          StockInfo value) {
        if (value.getSecCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSecCode());
        }
        if (value.getSecName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSecName());
        }
      }
    };
    this.insertOrReplaceAdapter = new androidx.room.EntityInsertionAdapter<StockInfo>(_database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `stocks_table` (`secCode`,`secName`) VALUES (?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt,
          StockInfo value) {
        // secCode and secName are NOT NULL without defaults, so a null field bound here makes
        // SQLite reject the row.
        if (value.getSecCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSecCode());
        }
        if (value.getSecName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSecName());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(_database) {
      @Override
      public String createQuery() {
        return "DELETE FROM stocks_table";
      }
    };
  }

  @Override
  public void insertStock(final StockInfo stockInfo) {
    database.assertNotSuspendingTransaction();
    // Wrapping the single insert in a transaction rolls it back if insert throws; endTransaction
    // in finally commits only after setTransactionSuccessful.
    database.beginTransaction();
    try {
      insertOrReplaceAdapter.insert(stockInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clearStocks() {
    database.assertNotSuspendingTransaction();
    // Acquire before the transaction and release after endTransaction, so the pooled DELETE
    // statement is returned even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public StockInfo getStock(String code) {
    // LIKE rather than = makes SQLite match case-insensitively for ASCII and treat % and _ in code
    // as wildcards: code "abc" finds the row "ABC", and "A%" can match several rows, of which only
    // the first is returned.
    final String _sql = "SELECT * FROM stocks_table WHERE secCode LIKE ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL; secCode LIKE NULL is never true, so the method then returns null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSecCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "secCode");
      final int _cursorIndexOfSecName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "secName");
      final StockInfo _result;
      // No matching row returns null rather than throwing, so callers must check the result.
      if(_cursor.moveToFirst()) {
        _result = new StockInfo();
        final String _tmpSecCode;
        _tmpSecCode = _cursor.getString(_cursorIndexOfSecCode);
        _result.setSecCode(_tmpSecCode);
        final String _tmpSecName;
        _tmpSecName = _cursor.getString(_cursorIndexOfSecName);
        _result.setSecName(_tmpSecName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StockInfo> getAllStocks() {
    final String _sql = "SELECT * FROM stocks_table";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSecCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "secCode");
      final int _cursorIndexOfSecName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "secName");
      // The list is presized from the row count; an empty table gives an empty list.
      final List<StockInfo> _result = new ArrayList<StockInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StockInfo _item;
        _item = new StockInfo();
        final String _tmpSecCode;
        _tmpSecCode = _cursor.getString(_cursorIndexOfSecCode);
        _item.setSecCode(_tmpSecCode);
        final String _tmpSecName;
        _tmpSecName = _cursor.getString(_cursorIndexOfSecName);
        _item.setSecName(_tmpSecName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
