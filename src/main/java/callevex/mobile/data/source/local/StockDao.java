/*
 * DAO contract for stocks_table: list all stocks, look one up by code, delete every row, insert
 * one stock.
 */
package callevex.mobile.data.source.local;

import callevex.model.StockInfo;

import java.util.List;

public interface StockDao {

    List<StockInfo> getAllStocks();

    StockInfo getStock(String code);

    void clearStocks();

    void insertStock(StockInfo stockInfo);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
