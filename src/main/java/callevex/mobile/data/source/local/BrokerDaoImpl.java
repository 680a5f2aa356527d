package callevex.mobile.data.source.local;

import android.database.Cursor;

import androidx.room.o;

import callevex.model.BrokerInfo;

import java.util.ArrayList;
import java.util.List;

public final class BrokerDaoImpl implements BrokerDao {
  private final androidx.room.i_2 database;

  private final androidx.room.b<BrokerInfo> insertOrReplaceAdapter;

  private final o deleteAdapter;

  public BrokerDaoImpl(androidx.room.i_2 _database) {
    this.database = _database;
    // Insert-or-abort adapter, built but never kept
    new androidx.room.b<BrokerInfo>(_database) {
      @Override
      public String d() {
        return "INSERT OR ABORT INTO `broker_table` (`brokerID`,`brokerCode`,`brokerName`) VALUES (?,?,?)";
      }

      @Override
      public void g(e.p.a.f_2 stmt,
          BrokerInfo value) {
        if (value.getBrokerId() == null) {
          stmt.F(1);
        } else {
          stmt.s(1, value.getBrokerId());
        }
        if (value.getBrokerCode() == null) {
          stmt.F(2);
        } else {
          stmt.s(2, value.getBrokerCode());
        }
        if (value.getBrokerName() == null) {
          stmt.F(3);
        } else {
          stmt.s(3, value.getBrokerName());
        }
      }
    };
    this.insertOrReplaceAdapter = new androidx.room.b<BrokerInfo>(_database) {
      @Override
      public String d() {
        return "INSERT OR REPLACE INTO `broker_table` (`brokerID`,`brokerCode`,`brokerName`) VALUES (?,?,?)";
      }

      @Override
      public void g(e.p.a.f_2 stmt,
          BrokerInfo value) {
        if (value.getBrokerId() == null) {
          stmt.F(1);
        } else {
          stmt.s(1, value.getBrokerId());
        }
        if (value.getBrokerCode() == null) {
          stmt.F(2);
        } else {
          stmt.s(2, value.getBrokerCode());
        }
        if (value.getBrokerName() == null) {
          stmt.F(3);
        } else {
          stmt.s(3, value.getBrokerName());
        }
      }
    };
    this.deleteAdapter = new o(_database) {
      @Override
      public String d() {
        return "DELETE FROM broker_table";
      }
    };
  }

  @Override
  public void insertBroker(final BrokerInfo broker) {
    database.b();
    database.c();
    try {
      insertOrReplaceAdapter.h(broker);
      database.r();
    } finally {
      database.g();
    }
  }

  @Override
  public void clearBrokers() {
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
  public List<BrokerInfo> getAllBrokers() {
    final String _sql = "SELECT * FROM broker_table";
    final androidx.room.l_2 _statement = androidx.room.l_2.d(_sql, 0);
    database.b();
    final Cursor _cursor = androidx.room.r.c.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfBrokerId = androidx.room.r.b.b(_cursor, "brokerID");
      final int _cursorIndexOfBrokerCode = androidx.room.r.b.b(_cursor, "brokerCode");
      final int _cursorIndexOfBrokerName = androidx.room.r.b.b(_cursor, "brokerName");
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
      _cursor.close();
      _statement.E();
    }
  }
}
