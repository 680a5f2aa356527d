/*
 * Maps StockQuote objects to and from rows of watchlist_table using Room's statement and cursor
 * helpers. Writes go through a reusable insertion adapter or one of two shared delete statements,
 * and each runs inside its own transaction. Reads build a pooled query, resolve column positions
 * by name, and copy each row into a new StockQuote. Every method releases what it acquired in a
 * finally block, so pooled statements and queries are returned even when the SQL throws. The
 * constructor creates the adapter and shared statements against the given database, so it must run
 * before any call.
 */
package callevex.mobile.data.source.local;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import callevex.model.StockQuote;

public final class WatchlistDaoImpl implements WatchlistDao {
    private final RoomDatabase __db;

    /**
     * Compiles the insert once and rebinds it for each object, so repeated inserts do not parse
     * the SQL again.
     */
    private final EntityInsertionAdapter<StockQuote> __insertionAdapterOfStockQuote;

    /**
     * A shared statement hands out its compiled statement through acquire and must get it back
     * through release; neither delete path holds one across calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySecCode;

    private final SharedSQLiteStatement __preparedStmtOfClearWatchlist;

    public WatchlistDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStockQuote = new EntityInsertionAdapter<StockQuote>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a write that collides on a unique or primary key deletes
                // the old row and inserts this one, so saving a quote again updates it instead of
                // failing. The column order here fixes the bind indices 1 to 6 used below.
                return "INSERT OR REPLACE INTO `watchlist_table` (`secCode`,`last`,`diff`,`change`,`priceAlertCount`,`hasHit`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, final StockQuote value) {
                // Each text field is bound as SQL NULL when it is null, so getString returns null
                // for that column when the row is read back.
                if (value.getSecCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSecCode());
                }
                if (value.getLast() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLast());
                }
                if (value.getDiff() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDiff());
                }
                if (value.getChange() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getChange());
                }
                // The priceAlertCount column is fed from getIndex and hasHit from isUpdated; both
                // readers map them back through setIndex and setUpdated.
                stmt.bindLong(5, value.getIndex());
                // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers
                // treat any nonzero value as true.
                stmt.bindLong(6, value.isUpdated() ? 1L : 0L);
            }
        };
        this.__preparedStmtOfDeleteBySecCode = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // LIKE compares ASCII letters without regard to case and treats % and _ in the
                // argument as wildcards, so one call can delete several rows.
                final String _query = "DELETE FROM watchlist_table WHERE secCode LIKE ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearWatchlist = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed.
                final String _query = "DELETE FROM watchlist_table";
                return _query;
            }
        };
    }

    @Override
    public void insertWatchlistItem(final StockQuote watchlist) {
        // Room's guard throws if this blocking call is made from inside a suspending transaction's
        // context.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfStockQuote.insert(watchlist);
            // This line is reached only if the insert did not throw. endTransaction in the finally
            // block then commits; an exception skips this line, and the transaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteBySecCode(final String secCode) {
        __db.assertNotSuspendingTransaction();
        // Borrows the compiled statement from the shared holder; the finally block returns it
        // after the transaction ends, even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySecCode.acquire();
        if (secCode == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, secCode);
        }
        // Binding is done before the transaction opens. A null secCode binds NULL, and LIKE NULL
        // matches no row, so nothing is deleted.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBySecCode.release(_stmt);
        }
    }

    @Override
    public void clearWatchlist() {
        __db.assertNotSuspendingTransaction();
        // Follows the same acquire, run and release pattern as deleteBySecCode, with no arguments
        // to bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearWatchlist.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearWatchlist.release(_stmt);
        }
    }

    @Override
    public StockQuote getBySecCode(String secCode) {
        // Because the match uses LIKE, codes that differ only in ASCII case, or a pattern with %
        // or _, can match several rows; only the first returned row is used.
        final String _sql = "SELECT * FROM watchlist_table WHERE secCode LIKE ?";
        // Borrows a pooled query sized for one bound argument; it is released in the finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (secCode == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, secCode);
        }
        __db.assertNotSuspendingTransaction();
        // Runs without a cancellation signal and without copying the cursor, so the cursor must be
        // closed here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Positions are resolved by name once. getColumnIndexOrThrow throws if any of these
            // columns is missing, so a renamed column fails here instead of reading the wrong
            // data.
            final int _cursorIndexOfSecCode = CursorUtil.getColumnIndexOrThrow(_cursor, "secCode");
            final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
            final int _cursorIndexOfDiff = CursorUtil.getColumnIndexOrThrow(_cursor, "diff");
            final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
            final int _cursorIndexOfPriceAlertCount = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAlertCount");
            final int _cursorIndexOfHasHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHit");
            final StockQuote _result;
            // An empty cursor makes the method return null, and callers must handle that case.
            // With several matches and no ORDER BY, SQLite decides which row comes first.
            if(_cursor.moveToFirst()) {
                _result = new StockQuote();
               final String _tmpSecCode;
                _tmpSecCode = _cursor.getString(_cursorIndexOfSecCode);
               final String _tmpLast;
                _tmpLast = _cursor.getString(_cursorIndexOfLast);
               final String _tmpDiff;
                _tmpDiff = _cursor.getString(_cursorIndexOfDiff);
               final String _tmpChange;
                _tmpChange = _cursor.getString(_cursorIndexOfChange);
                _result.setSecCode(_tmpSecCode);
                _result.setLast(_tmpLast);
                _result.setDiff(_tmpDiff);
                _result.setChange(_tmpChange);
                // Reads priceAlertCount into index and hasHit into updated, reversing the binds at
                // positions 5 and 6 in the insertion adapter.
                _result.setIndex(_cursor.getInt(_cursorIndexOfPriceAlertCount));
                final boolean _tmpHasHit;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasHit);
                // Any nonzero stored value counts as true; for example, 1 gives true and 0 gives
                // false.
                _tmpHasHit = _tmp != 0;
                _result.setUpdated(_tmpHasHit);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the query goes back to the pool, on both the return path
            // and the exception path.
            _statement.release();
        }
    }

    @Override
    public List<StockQuote> getAllWatchlist() {
        final String _sql = "SELECT * FROM watchlist_table";
        // Zero bound arguments, since the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSecCode = CursorUtil.getColumnIndexOrThrow(_cursor, "secCode");
            final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
            final int _cursorIndexOfDiff = CursorUtil.getColumnIndexOrThrow(_cursor, "diff");
            final int _cursorIndexOfChange = CursorUtil.getColumnIndexOrThrow(_cursor, "change");
            final int _cursorIndexOfPriceAlertCount = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAlertCount");
            final int _cursorIndexOfHasHit = CursorUtil.getColumnIndexOrThrow(_cursor, "hasHit");
            // Presizing to getCount avoids regrowing the list. An empty table yields an empty
            // list, never null.
            final List<StockQuote> _result = new ArrayList<StockQuote>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last one.
            while(_cursor.moveToNext()) {
                final StockQuote _item;
                _item = new StockQuote();
               final String _tmpSecCode;
                _tmpSecCode = _cursor.getString(_cursorIndexOfSecCode);
               final String _tmpLast;
                _tmpLast = _cursor.getString(_cursorIndexOfLast);
               final String _tmpDiff;
                _tmpDiff = _cursor.getString(_cursorIndexOfDiff);
               final String _tmpChange;
                _tmpChange = _cursor.getString(_cursorIndexOfChange);
                _item.setSecCode(_tmpSecCode);
                _item.setLast( _tmpLast);
                _item.setDiff( _tmpDiff);
                _item.setChange(_tmpChange);
                // Uses the same column-to-setter mapping as getBySecCode; a change here must be
                // mirrored there and in the insertion adapter's bind.
                _item.setIndex(_cursor.getInt(_cursorIndexOfPriceAlertCount));
                final boolean _tmpHasHit;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHasHit);
                _tmpHasHit = _tmp != 0;
                _item.setUpdated(_tmpHasHit);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
