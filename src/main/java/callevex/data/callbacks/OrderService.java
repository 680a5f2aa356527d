package callevex.data.callbacks;

import androidx.annotation.NonNull;

import java.util.List;

import callevex.model.PriceAlert;

/**
 * Quantity and price are passed as strings, so callers decide their formatting.
 */
public interface OrderService {

    interface OrdersCallback {
        void onOrders(@NonNull List<PriceAlert> orders);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface OrderResultCallback {
        void onSuccess();

        void onError(@NonNull String code, @NonNull String message);
    }

    void placeOrder(@NonNull String accountCode, @NonNull String side,
                    @NonNull String quantity, @NonNull String price,
                    @NonNull OrderResultCallback callback);

    /**
     * Takes the same arguments as placeOrder.
     */
    void placeBulkOrder(@NonNull String accountCode, @NonNull String side,
                        @NonNull String quantity, @NonNull String price,
                        @NonNull OrderResultCallback callback);

    /**
     * Unlike the other calls, this reports back with an order list through OrdersCallback, not a
     * plain success.
     */
    void cancelOrder(@NonNull String accountCode, @NonNull String orderId,
                     @NonNull String notifyEmail, @NonNull OrdersCallback callback);

    void modifyOrder(@NonNull String accountCode, @NonNull String orderId,
                     @NonNull String quantity, @NonNull String price,
                     @NonNull String orderType,
                     @NonNull OrderResultCallback callback);
}
