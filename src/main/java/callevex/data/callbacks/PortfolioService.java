package callevex.data.callbacks;

import androidx.annotation.NonNull;

import java.util.List;

import callevex.model.StockInfo;

/**
 * Portfolio updates and errors come through the callback set by setCallback.
 */
public interface PortfolioService {

    interface PortfolioCallback {
        void onPortfolio(@NonNull List<StockInfo> portfolio);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface BooleanCallback {
        void onResult(boolean success);
    }

    void setCallback(@NonNull PortfolioCallback callback);

    void refresh();

    void addPosition(@NonNull StockInfo stock);

    /**
     * Reports only a success flag; no error code or message reaches this callback.
     */
    void loadPortfolio(@NonNull String accountCode, @NonNull BooleanCallback callback);
}
