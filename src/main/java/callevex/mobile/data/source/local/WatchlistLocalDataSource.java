/*
 * Implements the watchlist source on top of the local DAO for callers that must not block. Each
 * method checks its non-null arguments on the calling thread, then queues the DAO call on the disk
 * executor. The two read methods then post the result to the main-thread executor before invoking
 * the callback. Writes return before the row is stored, and nothing here orders a write against a
 * later read beyond what the disk executor itself provides.
 */
package callevex.mobile.data.source.local;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import callevex.data.callbacks.WatchlistSource;
import callevex.model.StockQuote;
import callevex.app.support.AppExecutors;

/**
 * Serves the WatchlistSource calls from the local watchlist table. Every DAO call is posted to the disk
 * executor, and results are handed back through the main-thread executor.
 */
public final class WatchlistLocalDataSource implements WatchlistSource {
    private final AppExecutors mAppExecutors;

    private final callevex.mobile.data.source.local.WatchlistDao mWatchlistDao;

    public WatchlistLocalDataSource(callevex.app.support.AppExecutors mAppExecutors, callevex.mobile.data.source.local.WatchlistDao mWatchlistDao) {
        // A null executor or DAO throws here at construction, rather than later on a background
        // thread.
        Intrinsics.checkNotNullParameter(mAppExecutors, "mAppExecutors");
        Intrinsics.checkNotNullParameter(mWatchlistDao, "mWatchlistDao");
        this.mAppExecutors = mAppExecutors;
        this.mWatchlistDao = mWatchlistDao;
    }

    @Override
    public void clearWatchlist() {
        // Clearing empties the table, so rows from an earlier session do not carry over.
        mAppExecutors.getDiskIO().execute(new Runnable() {
            @Override public final void run() {
                mWatchlistDao.clearWatchlist();
            }
        });
    }

    @Override
    public void addToWatchlist(String username, final String secCode, String sessionID, final WatchlistSource.AddCallback callback) {
        // The argument checks run synchronously, so a null throws to the caller before any work is
        // queued.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The stored quote carries only secCode and its other columns take StockQuote's defaults;
        // the DAO's INSERT OR REPLACE overwrites any row that conflicts on a key with those
        // defaults.
        final StockQuote quote = new StockQuote();
        quote.setSecCode(secCode);

        mAppExecutors.getDiskIO().execute(new Runnable() {
            @Override public final void run() {
                mWatchlistDao.insertWatchlistItem(quote);
            }
        });
    }

    @Override
    public void deleteFromWatchlist(String username, final String secCode, String sessionID, WatchlistSource.DeleteCallback callback) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(callback, "callback");
        mAppExecutors.getDiskIO().execute(new Runnable() {
            @Override public final void run() {
                // Removes the rows whose secCode matches under the DAO's LIKE comparison.
                mWatchlistDao.deleteBySecCode(secCode);
            }
        });
    }

    @Override
    public void getWatchlist(String username, String sessionID, final WatchlistSource.QuoteCallback watchlistCallback) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(watchlistCallback, "watchlistCallback");
        mAppExecutors.getDiskIO().execute(new Runnable() {
            @Override public final void run() {
                // Runs on the disk thread, and the list crosses to the main thread only after the
                // query has finished, so the callback never sees a partial result. An empty table
                // delivers an empty list.
                final List quotes = mWatchlistDao.getAllWatchlist();
                mAppExecutors.getMainThread().execute(new Runnable() {
                    @Override public final void run() {
                        watchlistCallback.onQuotes(quotes);
                    }
                });
            }
        });
    }

    @Override
    public void getWatchlistItem(String secCode, final Function1<? super StockQuote, Unit> callback) {
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(callback, "callback");
        mAppExecutors.getDiskIO().execute(new Runnable() {
            @Override public final void run() {
                // The quote is null when no row matches, and the callback receives that null on
                // the main thread.
                final StockQuote quote = mWatchlistDao.getBySecCode(secCode);
                mAppExecutors.getMainThread().execute(new Runnable() {
                    @Override public final void run() {
                        callback.invoke(quote);
                    }
                });
            }
        });
    }

    @Override
    public void fetchQuotes(List<String> secCodes, WatchlistSource.QuoteListCallback callback) {
        Intrinsics.checkNotNullParameter(secCodes, "secCodes");
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public void saveWatchlistItem(final StockQuote watchlist) {
        Intrinsics.checkNotNullParameter(watchlist, "watchlist");
        mAppExecutors.getDiskIO().execute(new Runnable() {
            @Override public final void run() {
                // Stores the whole quote as given, replacing any row it conflicts with.
                mWatchlistDao.insertWatchlistItem(watchlist);
            }
        });
    }
}
