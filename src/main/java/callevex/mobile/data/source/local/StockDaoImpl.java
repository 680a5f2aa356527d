package callevex.mobile.data.source.local;

import android.database.Cursor;

import androidx.room.o;

import callevex.model.StockInfo;

import java.util.ArrayList;
import java.util.List;

public final class StockDaoImpl implements StockDao {
  private final androidx.room.i_2 database;

  private final androidx.room.b<StockInfo> insertOrReplaceAdapter;

  private final o deleteAdapter;

  public StockDaoImpl(androidx.room.i_2 _database) {
    this.database = _database;
    // Insert-or-abort adapter, built but never kept
    new androidx.room.b<StockInfo>(_database) {
      @Override
      public String d() {
        return "INSERT OR ABORT INTO `stocks_table` (`secCode`,`secName`) VALUES (?,?)";
      }

      @Override
      public void g(e.p.a.f_2 stmt,
          StockInfo value) {
        if (value.getSecCode() == null) {
          stmt.F(1);
        } else {
          stmt.s(1, value.getSecCode());
        }
        if (value.getSecName() == null) {
          stmt.F(2);
        } else {
          stmt.s(2, value.getSecName());
        }
      }
    };
    this.insertOrReplaceAdapter = new androidx.room.b<StockInfo>(_database) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `stocks_table` (`secCode`,`secName`) VALUES (?,?)";
      }

      @Override
      public void g(e.p.a.f_2 stmt,
          StockInfo value) {
        if (value.getSecCode() == null) {
          stmt.F(1);
        } else {
          stmt.s(1, value.getSecCode());
        }
        if (value.getSecName() == null) {
          stmt.F(2);
        } else {
          stmt.s(2, value.getSecName());
        }
      }
    };
    this.deleteAdapter = new o(_database) {
      @Override
      public String d() {
        return "DELETE FROM stocks_table";
      }
    };
  }

  @Override
  public void insertStock(final StockInfo stockInfo) {
    database.b();
    database.c();
    try {
      insertOrReplaceAdapter.h(stockInfo);
      database.r();
    } finally {
      database.g();
    }
  }

  @Override
  public void clearStocks() {
    database.b();
    final e.p.a.f_2 _stmt = deleteAdapter.a();
    database.c();
    try {
      _stmt.x();
      database.r();
    } finally {
      database.g();
      deleteAdapter.f(_stmt);
    }
  }

  @Override
  public StockInfo getStock(String code) {
    final String _sql = "SELECT * FROM stocks_table WHERE secCode LIKE ?";
    final androidx.room.l_2 _statement = androidx.room.l_2.d(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.F(_argIndex);
    } else {
      _statement.s(_argIndex, code);
    }
    database.b();
    final Cursor _cursor = androidx.room.r.c.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfSecCode = androidx.room.r.b.b(_cursor, "secCode");
      final int _cursorIndexOfSecName = androidx.room.r.b.b(_cursor, "secName");
      final StockInfo _result;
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
      _statement.E();
    }
  }

  @Override
  public List<StockInfo> getAllStocks() {
    final String _sql = "SELECT * FROM stocks_table";
    final androidx.room.l_2 _statement = androidx.room.l_2.d(_sql, 0);
    database.b();
    final Cursor _cursor = androidx.room.r.c.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfSecCode = androidx.room.r.b.b(_cursor, "secCode");
      final int _cursorIndexOfSecName = androidx.room.r.b.b(_cursor, "secName");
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
      _cursor.close();
      _statement.E();
    }
  }
}
