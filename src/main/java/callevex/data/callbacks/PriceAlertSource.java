package callevex.data.callbacks;

import androidx.annotation.NonNull;

import java.util.List;

import callevex.model.PriceAlert;

/**
 * The price is passed as a string, so callers decide its formatting.
 */
public interface PriceAlertSource {

    interface PriceAlertListCallback {
        void onPriceAlerts(@NonNull List<PriceAlert> priceAlerts);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface ResultCallback {
        void onSuccess();

        void onError(@NonNull String code, @NonNull String message);
    }

    void deletePriceAlert(@NonNull String username, @NonNull String sessionID,
                          @NonNull String secCode, @NonNull String alertID,
                          @NonNull ResultCallback callback);

    /**
     * Takes the same arguments as deletePriceAlert.
     */
    void resetPriceAlert(@NonNull String username, @NonNull String sessionID,
                         @NonNull String secCode, @NonNull String alertID,
                         @NonNull ResultCallback callback);

    /**
     * Unlike the other calls, this reports back with an alert list through PriceAlertListCallback, not a
     * plain success.
     */
    void getPriceAlerts(@NonNull String username, @NonNull String sessionID,
                        @NonNull String secCode, @NonNull PriceAlertListCallback callback);

    void addPriceAlert(@NonNull String username, @NonNull String sessionID,
                       @NonNull String secCode, @NonNull String criteria,
                       @NonNull String price,
                       @NonNull ResultCallback callback);
}
