/*
 * Declares the trading calls, from order entry through amendment, cancellation and lookup to
 * login, balances, margin, market status and price bounds. Every call returns nothing and answers
 * through a callback interface that pairs one success method with onError(code, message).
 * Quantities, prices and charges all travel as strings, so parsing and formatting stay with the
 * caller and the implementation. Most order calls carry the username, broker ID, account code and
 * session ID that identify the trading session.
 */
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

public interface TradingApi {

    /**
     * Shared by computeCharges, cancelOrder, placeWebOrder, amendOrder and viewOrder, so all five
     * hand back their result as an OrderResponse through onConfirmed.
     */
    interface ConfirmCallback {
        void onConfirmed(@NonNull OrderResponse orderResponse);

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * Only validateOrder uses this; its ticket is the same OrderResponse type that ConfirmCallback
     * delivers, but it arrives through onTicket.
     */
    interface TicketCallback {
        void onTicket(@NonNull OrderResponse ticket);

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * Used only by loadBounds, which answers with one BoundsResponse for the code and lot type it
     * was given.
     */
    interface BoundsCallback {
        void onBounds(@NonNull BoundsResponse bounds);

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * Used by loadMarketStatus, which takes no arguments, so the status it delivers is not tied to
     * an account or session.
     */
    interface MarketStatusCallback {
        void onMarketStatus(@NonNull MarketStatus status);

        void onError(@NonNull String code, @NonNull String message);
    }

    interface TradeLoginCallback {
        void onLoggedIn(@NonNull UserInfo userInfo);

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * Used by updateCashBalance; the balance arrives as the CashResponse model rather than as a
     * number.
     */
    interface CashBalanceCallback {
        void onCashBalance(@NonNull CashResponse cashBalance);

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * loadMarginLevels answers here with one MarginLevelResponse for the account code it was
     * called with.
     */
    interface MarginLevelCallback {
        void onLoaded(@NonNull MarginLevelResponse marginLevels);

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * loadMarginStocks answers here with a list of MarginStock; it takes no account, session or
     * filter.
     */
    interface MarginStocksCallback {
        void onMarginStocks(@NonNull List<MarginStock> marginStocks);

        void onError(@NonNull String code, @NonNull String message);
    }

    /**
     * Takes only the account code plus side, quantity, price, minimum charge and commission rate,
     * all as strings, with no login or session, and answers with an OrderResponse via
     * ConfirmCallback.
     */
    void computeCharges(@NonNull String accountCode, @NonNull String side,
                        @NonNull String quantity, @NonNull String price,
                        @NonNull String minimumCharge, @NonNull String commissionRate,
                        @NonNull ConfirmCallback callback);

    /**
     * Takes the order's key and fields, from username through accountType, in this fixed order,
     * before the callback.
     */
    void cancelOrder(@NonNull String username, @NonNull String password,
                               @NonNull String brokerID, @NonNull String accountCode,
                               @NonNull String sessionID, @NonNull String orderNum,
                               @NonNull String secCode, @NonNull String side,
                               @NonNull String quantity, @NonNull String price,
                               @NonNull String board, @NonNull String terms,
                               @NonNull String portfolio, @NonNull String accountType,
                               @NonNull ConfirmCallback callback);

    /**
     * Unlike cancelOrder, accountType comes before sessionID, there is no orderNum, and webMinQty,
     * webMaxQty and portfolioClient come before the callback.
     */
    void placeWebOrder(@NonNull String username, @NonNull String password,
                                  @NonNull String brokerID, @NonNull String accountCode,
                                  @NonNull String accountType, @NonNull String sessionID,
                                  @NonNull String secCode, @NonNull String side,
                                  @NonNull String quantity, @NonNull String price,
                                  @NonNull String board, @NonNull String terms,
                                  @NonNull String webMinQty, @NonNull String webMaxQty,
                                  @NonNull String portfolioClient, @NonNull ConfirmCallback callback);

    /**
     * Same as cancelOrder, with oldQuantity, discQty, oldDiscQty and oldPrice each beside the
     * value it pairs with.
     */
    void amendOrder(@NonNull String username, @NonNull String password,
                                   @NonNull String brokerID, @NonNull String accountCode,
                                   @NonNull String sessionID, @NonNull String orderNum,
                                   @NonNull String secCode, @NonNull String side,
                                   @NonNull String quantity, @NonNull String oldQuantity,
                                   @NonNull String discQty, @NonNull String oldDiscQty,
                                   @NonNull String price, @NonNull String oldPrice,
                                   @NonNull String board, @NonNull String terms,
                                   @NonNull String portfolio, @NonNull String accountType,
                                   @NonNull ConfirmCallback callback);

    /**
     * Logs the account in for trading with its hashed password. The result arrives as a UserInfo
     * through TradeLoginCallback.
     */
    void tradeLogin(@NonNull String username, @NonNull String brokerID,
                     @NonNull String accountCode, @NonNull String sessionID,
                     @NonNull String hashPassword,
                     @NonNull TradeLoginCallback callback);

    /**
     * Takes neither password nor sessionID, and returns a ticket rather than a confirmation.
     */
    void validateOrder(@NonNull String username, @NonNull String brokerID,
                       @NonNull String accountCode, @NonNull String secCode,
                       @NonNull String side, @NonNull String quantity,
                       @NonNull String price, @NonNull String board,
                       @NonNull String terms, @NonNull String webMinQty,
                       @NonNull String webMaxQty, @NonNull String minimumCharge,
                       @NonNull String commissionRate, @NonNull TicketCallback callback);

    /**
     * Identifies the order by number and answers through ConfirmCallback.
     */
    void viewOrder(@NonNull String username, @NonNull String sessionID,
                      @NonNull String brokerID, @NonNull String accountCode,
                      @NonNull String orderNum,
                      @NonNull ConfirmCallback callback);

    /**
     * Needs only the account code, with no username, broker or session.
     */
    void loadMarginLevels(@NonNull String accountCode, @NonNull MarginLevelCallback callback);

    /**
     * Identifies the account by username, broker ID, account code and session ID, without a
     * password, and answers through CashBalanceCallback.
     */
    void updateCashBalance(@NonNull String username, @NonNull String brokerID,
                         @NonNull String accountCode, @NonNull String sessionID,
                         @NonNull CashBalanceCallback callback);

    /**
     * This and loadMarginStocks take nothing but a callback, so they need no login or session
     * data.
     */
    void loadMarketStatus(@NonNull MarketStatusCallback callback);

    void loadMarginStocks(@NonNull MarginStocksCallback callback);

    /**
     * isOddLot is a primitive boolean here, while the other calls pass strings.
     */
    void loadBounds(@NonNull String secCode, boolean isOddLot,
                 @NonNull BoundsCallback callback);
}
