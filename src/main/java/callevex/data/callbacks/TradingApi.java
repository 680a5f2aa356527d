package callevex.data.callbacks;

import androidx.annotation.NonNull;

import java.util.List;

import callevex.api.xmlmodel.BoundsResponse;
import callevex.api.xmlmodel.CashResponse;
import callevex.api.xmlmodel.MarginLevelResponse;
import callevex.api.xmlmodel.OrderResponse;
import callevex.model.MarginStock;
import callevex.model.MarketStatus;
import callevex.model.UserInfo;

/**
 * Every argument is a positional String, so swapping two of them still compiles. Each callback
 * pairs one result method with onError(code, message).
 */
public interface TradingApi {

    interface ConfirmCallback {
        void onConfirmed(@NonNull OrderResponse orderResponse);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface TicketCallback {
        void onTicket(@NonNull OrderResponse ticket);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface TradeListCallback {
        void onTrades(@NonNull BoundsResponse trades);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface TradeEventListener {
        void onEvent(@NonNull MarketStatus status);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface TradeStatusCallback {
        void onStatus(@NonNull UserInfo status);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface TradeDetailCallback {
        void onDetail(@NonNull CashResponse detail);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface TradeLoadCallback {
        void onLoaded(@NonNull MarginLevelResponse marginLevels);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface OrderListCallback {
        void onOrders(@NonNull List<MarginStock> orders);

        void onError(@NonNull String code, @NonNull String message);
    }

    void placeTrade(@NonNull String accountCode, @NonNull String side,
                    @NonNull String quantity, @NonNull String price,
                    @NonNull String secCode, @NonNull String venue,
                    @NonNull ConfirmCallback callback);

    /**
     * Takes placeTrade's arguments plus eight more, types through adjust, in this fixed order,
     * before the callback.
     */
    void placeOrder(@NonNull String accountCode, @NonNull String side,
                               @NonNull String quantity, @NonNull String price,
                               @NonNull String secCode, @NonNull String venue,
                               @NonNull String types, @NonNull String useAltPrice,
                               @NonNull String stopFlag, @NonNull String term,
                               @NonNull String flag, @NonNull String status,
                               @NonNull String rejectCode, @NonNull String adjust,
                               @NonNull ConfirmCallback callback);

    /**
     * Same as placeOrder, with exchangeCode added before the callback.
     */
    void placeWebOrder(@NonNull String accountCode, @NonNull String side,
                                  @NonNull String quantity, @NonNull String price,
                                  @NonNull String secCode, @NonNull String venue,
                                  @NonNull String types, @NonNull String useAltPrice,
                                  @NonNull String stopFlag, @NonNull String term,
                                  @NonNull String flag, @NonNull String status,
                                  @NonNull String rejectCode, @NonNull String adjust,
                                  @NonNull String exchangeCode, @NonNull ConfirmCallback callback);

    /**
     * Same as placeWebOrder, with safetyFlag, board and price2 added. price2 is
     * separate from price.
     */
    void amendOrder(@NonNull String accountCode, @NonNull String side,
                                   @NonNull String quantity, @NonNull String price,
                                   @NonNull String secCode, @NonNull String venue,
                                   @NonNull String types, @NonNull String useAltPrice,
                                   @NonNull String stopFlag, @NonNull String term,
                                   @NonNull String flag, @NonNull String status,
                                   @NonNull String rejectCode, @NonNull String adjust,
                                   @NonNull String exchangeCode, @NonNull String safetyFlag,
                                   @NonNull String board, @NonNull String price2,
                                   @NonNull ConfirmCallback callback);

    /**
     * Identifies the order by number, security, side and venue. The result arrives as a UserInfo
     * through TradeStatusCallback.
     */
    void cancelTrade(@NonNull String accountCode, @NonNull String orderNumber,
                     @NonNull String secCode, @NonNull String side,
                     @NonNull String venue,
                     @NonNull TradeStatusCallback callback);

    /**
     * Takes placeOrder's arguments up to rejectCode, without adjust, and returns a
     * ticket rather than a confirmation.
     */
    void validateOrder(@NonNull String accountCode, @NonNull String side,
                       @NonNull String quantity, @NonNull String price,
                       @NonNull String secCode, @NonNull String venue,
                       @NonNull String types, @NonNull String useAltPrice,
                       @NonNull String stopFlag, @NonNull String term,
                       @NonNull String flag, @NonNull String status,
                       @NonNull String rejectCode, @NonNull TicketCallback callback);

    /**
     * Uses the same key fields as cancelTrade but answers through ConfirmCallback.
     */
    void cancelOrder(@NonNull String accountCode, @NonNull String orderNumber,
                      @NonNull String secCode, @NonNull String side,
                      @NonNull String venue,
                      @NonNull ConfirmCallback callback);

    void loadTrades(@NonNull String accountCode, @NonNull TradeLoadCallback callback);

    /**
     * Same key as cancelTrade, without the venue.
     */
    void updateCashBalance(@NonNull String accountCode, @NonNull String orderNumber,
                         @NonNull String secCode, @NonNull String side,
                         @NonNull TradeDetailCallback callback);

    void setListener(@NonNull TradeEventListener listener);

    void subscribe(@NonNull OrderListCallback callback);

    /**
     * The flag is a primitive boolean here, while the other calls pass strings.
     */
    void setFlag(@NonNull String secCode, boolean flag,
                 @NonNull TradeListCallback callback);
}
