/*
 * DAO contract for watchlist StockQuote entries: list all, fetch or delete one by secCode, clear
 * all, insert one quote.
 */
package callevex.mobile.data.source.local;

import callevex.model.StockQuote;

import java.util.List;

public interface WatchlistDao {

    List<StockQuote> getAllWatchlist();

    StockQuote getBySecCode(String secCode);

    void clearWatchlist();

    void deleteBySecCode(String secCode);

    void insertWatchlistItem(StockQuote quote);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
