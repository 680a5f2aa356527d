package callevex.data.callbacks;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

import callevex.model.SecurityQuote;
import callevex.model.StockQuote;

/**
 * Each callback pairs its result with onError(code, message), apart from observeQuote, which has
 * no error path.
 */
public interface QuoteApi {

    interface SubscriptionCallback {
        void onSubscribed();

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * onClosed is the only non-error signal that subscribeDepth delivers.
     */
    interface StreamCallback {
        void onClosed();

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
     * Takes no callback, so the outcome of connecting is not reported through this call.
     */
    void connect();

    /**
     * secCodes is one string here, while fetchQuotes takes a list of codes.
     */
    void subscribeQuotes(@NonNull String userId, @NonNull String formName,
                         @NonNull String secCodes, @NonNull SubscriptionCallback callback);

    void subscribeDepth(@NonNull String userId, @NonNull String formName,
                        @NonNull String secCodes, @NonNull StreamCallback callback);

    void fetchSnapshot(@NonNull String userId, @NonNull String secCode,
                       @NonNull QuoteCallback callback);

    /**
     * Takes a Kotlin function, so Java callers must return Unit.INSTANCE from it.
     */
    void observeQuote(@NonNull String topic, @NonNull Function1<? super StockQuote, Unit> callback);

    void publishQuote(@NonNull StockQuote quote);

    void fetchQuotes(@NonNull List<String> secCodes, @NonNull QuoteListCallback callback);
}
