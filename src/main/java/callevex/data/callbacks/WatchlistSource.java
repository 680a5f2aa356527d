package callevex.data.callbacks;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import callevex.model.SecurityQuote;
import callevex.model.StockQuote;

/**
 * Each callback pairs its result with onError(code, message), apart from getWatchlistItem, which has
 * no error path.
 */
public interface WatchlistSource {

    interface AddCallback {
        void onAdded();

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * onDeleted is the only non-error signal that deleteFromWatchlist delivers.
     */
    interface DeleteCallback {
        void onDeleted();

        void onError(@NonNull String code, @NonNull String message);
    }

    interface QuoteCallback {
        void onQuotes(@NonNull List<StockQuote> quotes);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface QuoteListCallback {
        void onQuotes(@NonNull List<SecurityQuote> quotes);

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * Takes no callback, so the outcome of clearing is not reported through this call.
     */
    void clearWatchlist();

    /**
     * secCode is one code here, while fetchQuotes takes a list of codes.
     */
    void addToWatchlist(@NonNull String username, @NonNull String secCode,
                         @NonNull String sessionID, @NonNull AddCallback callback);

    void deleteFromWatchlist(@NonNull String username, @NonNull String secCode,
                        @NonNull String sessionID, @NonNull DeleteCallback callback);

    void getWatchlist(@NonNull String username, @NonNull String sessionID,
                       @NonNull QuoteCallback callback);

    /**
     * Takes a Kotlin function, so Java callers must return Unit.INSTANCE from it.
     */
    void getWatchlistItem(@NonNull String secCode, @NonNull Function1<? super StockQuote, Unit> callback);

    void saveWatchlistItem(@NonNull StockQuote watchlist);

    void fetchQuotes(@NonNull List<String> secCodes, @NonNull QuoteListCallback callback);
}
