/*
 * Room-backed BrokerDao over broker_table: the constructor prepares an INSERT OR REPLACE adapter
 * and a reusable DELETE statement bound to the shared database, and each method runs its SQL
 * synchronously on the caller's thread. Writes are wrapped in a transaction begun and ended on the
 * database, and reads map cursor columns by name into new BrokerInfo objects. Each method first
 * asserts it is not running inside a suspending transaction.
 */
package callevex.mobile.data.source.local;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;

import callevex.model.BrokerInfo;

import java.util.ArrayList;
import java.util.List;

public final class BrokerDaoImpl implements BrokerDao {
  private final androidx.room.RoomDatabase database;

  /**
   * Writes a row keyed on brokerID; an existing row with the same brokerID is replaced rather than
   * causing a conflict.
   */
  private final androidx.room.EntityInsertionAdapter<BrokerInfo> insertOrReplaceAdapter;

  /**
   * One prepared DELETE statement reused across calls through acquire and release.
   */
  private final SharedSQLiteStatement deleteAdapter;

  public BrokerDaoImpl(androidx.room.RoomDatabase _database) {
    this.database = _database;
    // Insert-or-abort adapter, built but never kept
    new androidx.room.EntityInsertionAdapter<BrokerInfo>(_database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `broker_table` (`brokerID`,`brokerCode`,`brokerName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt,
          BrokerInfo value) {
        if (value.getBrokerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBrokerId());
        }
        if (value.getBrokerCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrokerCode());
        }
        if (value.getBrokerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrokerName());
        }
      }
    };
    this.insertOrReplaceAdapter = new androidx.room.EntityInsertionAdapter<BrokerInfo>(_database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `broker_table` (`brokerID`,`brokerCode`,`brokerName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt,
          BrokerInfo value) {
        // Null fields bind SQL NULL, but every broker_table column is NOT NULL with no default, so
        // SQLite rejects such a row and the insert fails.
        if (value.getBrokerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBrokerId());
        }
        if (value.getBrokerCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrokerCode());
        }
        if (value.getBrokerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBrokerName());
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(_database) {
      @Override
      public String createQuery() {
        return "DELETE FROM broker_table";
      }
    };
  }

  @Override
  public void insertBroker(final BrokerInfo broker) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    // The transaction makes the single insert atomic; endTransaction in finally commits only if
    // setTransactionSuccessful was reached, so an exception rolls it back.
    try {
      insertOrReplaceAdapter.insert(broker);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clearBrokers() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, even on
    // failure, so the shared statement is returned for reuse.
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
  public List<BrokerInfo> getAllBrokers() {
    final String _sql = "SELECT * FROM broker_table";
    // No bind arguments, so the query is acquired with zero slots; an empty table yields an empty
    // list, never null.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Columns are located by name, so the column order of SELECT * does not matter, and a
      // missing column throws instead of reading wrong data.
      final int _cursorIndexOfBrokerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "brokerID");
      final int _cursorIndexOfBrokerCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "brokerCode");
      final int _cursorIndexOfBrokerName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "brokerName");
      final List<BrokerInfo> _result = new ArrayList<BrokerInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BrokerInfo _item;
        _item = new BrokerInfo();
        final String _tmpBrokerId;
        _tmpBrokerId = _cursor.getString(_cursorIndexOfBrokerId);
        _item.setBrokerId(_tmpBrokerId);
        final String _tmpBrokerCode;
        _tmpBrokerCode = _cursor.getString(_cursorIndexOfBrokerCode);
        _item.setBrokerCode(_tmpBrokerCode);
        final String _tmpBrokerName;
        _tmpBrokerName = _cursor.getString(_cursorIndexOfBrokerName);
        _item.setBrokerName(_tmpBrokerName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
