package callevex.data.callbacks;

import androidx.annotation.NonNull;

import java.util.List;

import callevex.model.StockInfo;

/**
 * The stock list and errors come through the callback given to getStocks.
 */
public interface StockSource {

    interface StocksCallback {
        void onStocks(@NonNull List<StockInfo> stocks);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface BooleanCallback {
        void onResult(boolean found);
    }

    void getStocks(@NonNull StocksCallback callback);

    void clearStocks();

    void saveStock(@NonNull StockInfo stock);

    /**
     * Reports only whether the stock is known; no error code or message reaches this callback.
     */
    void checkStock(@NonNull String secCode, @NonNull BooleanCallback callback);
}
