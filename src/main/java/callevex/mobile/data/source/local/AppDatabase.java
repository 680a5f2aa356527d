/*
 * Room database exposing one DAO accessor each for stocks, brokers and watchlist.
 */
package callevex.mobile.data.source.local;

public abstract class AppDatabase extends androidx.room.RoomDatabase {
    public abstract StockDao stockDao();
    public abstract BrokerDao brokerDao();
    public abstract WatchlistDao watchlistDao();
}
