/*
 * Sits between callers and a TradingApi delegate and turns a null argument into an immediate
 * failure at this boundary instead of somewhere inside the delegate. It covers order handling,
 * charges, trade login, cash balance, bounds, margin data and market status. Every method returns
 * void and keeps nothing, so results come back through the callback handed to the delegate.
 * TradeDataSourceFactory builds it with the injected TradingApi.
 */
package callevex.data.remote.factory;

import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import callevex.data.callbacks.TradingApi;

/**
 * Wraps a TradingApi. Each call passes every reference argument, with its parameter name, to
 * Intrinsics.checkNotNullParameter, passes the callback to Preconditions.checkNotNull, and then forwards all values to the delegate in the same
 * order.
 */
public final class TradeDataSourceImpl implements TradingApi {
    /**
     * Only the constructor assigns it, so every call goes to the same TradingApi for this object's
     * lifetime.
     */
    private TradingApi delegate;

    public TradeDataSourceImpl(TradingApi mRemoteDataSource) {
        // Rejecting a null delegate here means no method body needs its own delegate check; a null
        // source fails when the factory builds this object rather than on the first trade call.
        Intrinsics.checkNotNullParameter(mRemoteDataSource, "mRemoteDataSource");
        delegate = mRemoteDataSource;
    }

    /**
     * All amounts arrive as Strings and pass through untouched; nothing here parses quantity,
     * price, minimumCharge or commissionRate, so a quantity such as "10x" reaches the delegate as
     * is.
     */
    @Override
    public void computeCharges(String accountCode, String side, String quantity, String price,
                           String minimumCharge, String commissionRate,
                           ConfirmCallback orderCallbacks) {
        // The second argument of each check is a literal, not taken from the parameter, so
        // renaming a parameter needs the matching string changed too, or failure messages will
        // name the old parameter.
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        Intrinsics.checkNotNullParameter(side, "side");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(minimumCharge, "minimumCharge");
        Intrinsics.checkNotNullParameter(commissionRate, "commissionRate");
        Intrinsics.checkNotNullParameter(orderCallbacks, "orderCallbacks");
        // The callback reaches Preconditions.checkNotNull only after every argument has gone through Intrinsics.checkNotNullParameter, and before
        // the delegate is called.
        Preconditions.checkNotNull(orderCallbacks);
        // Arguments go out in exactly the order received; since the six leading values are all
        // Strings, a swapped pair here would compile and slip past the null checks.
        delegate.computeCharges(accountCode, side, quantity, price, minimumCharge, commissionRate, orderCallbacks);
    }

    /**
     * tradeLogin takes hashPassword and a TradeLoginCallback. It forwards them unchanged, like
     * the other methods.
     */
    @Override
    public void tradeLogin(String username, String brokerID, String accountCode,
                            String sessionID, String hashPassword,
                            TradeLoginCallback tradeLoginCallbacks) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(brokerID, "brokerID");
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(hashPassword, "hashPassword");
        Intrinsics.checkNotNullParameter(tradeLoginCallbacks, "tradeLoginCallbacks");
        Preconditions.checkNotNull(tradeLoginCallbacks);
        // hashPassword is handed over as received; no hashing or encoding happens in this class.
        delegate.tradeLogin(username, brokerID, accountCode, sessionID, hashPassword, tradeLoginCallbacks);
    }

    @Override
    public void loadMarginLevels(String accountCode, MarginLevelCallback callback) {
        // With accountCode and callback both null, the failure names accountCode, because it is
        // checked first.
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Preconditions.checkNotNull(callback);
        delegate.loadMarginLevels(accountCode, callback);
    }

    /**
     * loadMarketStatus only hands the callback on. This class keeps no callback of its own.
     */
    @Override
    public void loadMarketStatus(MarketStatusCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Preconditions.checkNotNull(callback);
        delegate.loadMarketStatus(callback);
    }

    @Override
    public void cancelOrder(String username, String password, String brokerID,
                           String accountCode, String sessionID, String orderNum,
                           String secCode, String side, String quantity, String price,
                           String board, String terms, String portfolio, String accountType,
                           ConfirmCallback orderCallbacks) {
        // Fifteen checks run in declaration order, fourteen Strings then orderCallbacks; the first
        // null stops the call, so a null password together with a null board reports password and
        // the delegate is never reached.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(brokerID, "brokerID");
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(orderNum, "orderNum");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(side, "side");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(board, "board");
        Intrinsics.checkNotNullParameter(terms, "terms");
        Intrinsics.checkNotNullParameter(portfolio, "portfolio");
        Intrinsics.checkNotNullParameter(accountType, "accountType");
        Intrinsics.checkNotNullParameter(orderCallbacks, "orderCallbacks");
        Preconditions.checkNotNull(orderCallbacks);
        // The delegate receives the same fifteen values in the same positions: sessionID fifth,
        // after accountCode, and accountType last before the callback.
        delegate.cancelOrder(username, password, brokerID, accountCode, sessionID, orderNum, secCode,
                side, quantity, price, board, terms, portfolio, accountType, orderCallbacks);
    }

    /**
     * Unlike cancelOrder, accountType comes before sessionID here, and there is no orderNum. Do not
     * copy argument lists between the two.
     */
    @Override
    public void placeWebOrder(String username, String password, String brokerID,
                              String accountCode, String accountType, String sessionID,
                              String secCode, String side, String quantity, String price,
                              String board, String terms, String webMinQty, String webMaxQty,
                              String portfolioClient, ConfirmCallback orderCallbacks) {
        // Sixteen checks, fifteen Strings then the callback; webMinQty, webMaxQty and
        // portfolioClient appear here, while orderNum and portfolio from cancelOrder do not.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(brokerID, "brokerID");
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        Intrinsics.checkNotNullParameter(accountType, "accountType");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(side, "side");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(board, "board");
        Intrinsics.checkNotNullParameter(terms, "terms");
        Intrinsics.checkNotNullParameter(webMinQty, "webMinQty");
        Intrinsics.checkNotNullParameter(webMaxQty, "webMaxQty");
        Intrinsics.checkNotNullParameter(portfolioClient, "portfolioClient");
        Intrinsics.checkNotNullParameter(orderCallbacks, "orderCallbacks");
        Preconditions.checkNotNull(orderCallbacks);
        delegate.placeWebOrder(username, password, brokerID, accountCode, accountType, sessionID,
                secCode, side, quantity, price, board, terms, webMinQty, webMaxQty,
                portfolioClient, orderCallbacks);
    }

    /**
     * Each changed value travels beside its previous one: quantity then oldQuantity, discQty then
     * oldDiscQty, price then oldPrice, so in every pair the new value comes first.
     */
    @Override
    public void amendOrder(String username, String password, String brokerID,
                           String accountCode, String sessionID, String orderNum,
                           String secCode, String side, String quantity, String oldQuantity,
                           String discQty, String oldDiscQty, String price, String oldPrice,
                           String board, String terms, String portfolio, String accountType,
                           ConfirmCallback orderCallbacks) {
        // Nineteen checks, one per parameter, eighteen Strings and then the callback, in
        // declaration order.
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(brokerID, "brokerID");
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(orderNum, "orderNum");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(side, "side");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(oldQuantity, "oldQuantity");
        Intrinsics.checkNotNullParameter(discQty, "discQty");
        Intrinsics.checkNotNullParameter(oldDiscQty, "oldDiscQty");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(oldPrice, "oldPrice");
        Intrinsics.checkNotNullParameter(board, "board");
        Intrinsics.checkNotNullParameter(terms, "terms");
        Intrinsics.checkNotNullParameter(portfolio, "portfolio");
        Intrinsics.checkNotNullParameter(accountType, "accountType");
        Intrinsics.checkNotNullParameter(orderCallbacks, "orderCallbacks");
        Preconditions.checkNotNull(orderCallbacks);
        delegate.amendOrder(username, password, brokerID, accountCode, sessionID, orderNum, secCode,
                side, quantity, oldQuantity, discQty, oldDiscQty, price, oldPrice, board, terms,
                portfolio, accountType, orderCallbacks);
    }

    @Override
    public void loadBounds(String secCode, boolean isOddLot,
                        BoundsCallback callbacks) {
        // isOddLot is a primitive boolean, so it gets no Intrinsics.checkNotNullParameter call.
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        Preconditions.checkNotNull(callbacks);
        // isOddLot is forwarded as is; both true and false reach the delegate, since a primitive
        // cannot be null.
        delegate.loadBounds(secCode, isOddLot, callbacks);
    }

    /**
     * validateOrder takes no password, sessionID or orderNum and reports through TicketCallback;
     * it shares minimumCharge and commissionRate with computeCharges, and webMinQty and webMaxQty
     * with placeWebOrder.
     */
    @Override
    public void validateOrder(String username, String brokerID, String accountCode,
                              String secCode, String side, String quantity, String price,
                              String board, String terms, String webMinQty, String webMaxQty,
                              String minimumCharge, String commissionRate,
                              TicketCallback validateOrderCallbacks) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(brokerID, "brokerID");
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(side, "side");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(board, "board");
        Intrinsics.checkNotNullParameter(terms, "terms");
        Intrinsics.checkNotNullParameter(webMinQty, "webMinQty");
        Intrinsics.checkNotNullParameter(webMaxQty, "webMaxQty");
        Intrinsics.checkNotNullParameter(minimumCharge, "minimumCharge");
        Intrinsics.checkNotNullParameter(commissionRate, "commissionRate");
        Intrinsics.checkNotNullParameter(validateOrderCallbacks, "validateOrderCallbacks");
        Preconditions.checkNotNull(validateOrderCallbacks);
        // Fourteen checks ran above, thirteen Strings then the callback; the delegate gets the
        // thirteen Strings in declaration order.
        delegate.validateOrder(username, brokerID, accountCode, secCode, side, quantity, price, board,
                terms, webMinQty, webMaxQty, minimumCharge, commissionRate, validateOrderCallbacks);
    }

    /**
     * This overload orders its arguments username, sessionID, brokerID, accountCode, unlike
     * cancelOrder, where brokerID comes before sessionID.
     */
    @Override
    public void viewOrder(String username, String sessionID, String brokerID,
                            String accountCode, String orderNum,
                            ConfirmCallback orderCallbacks) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(brokerID, "brokerID");
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        Intrinsics.checkNotNullParameter(orderNum, "orderNum");
        Intrinsics.checkNotNullParameter(orderCallbacks, "orderCallbacks");
        Preconditions.checkNotNull(orderCallbacks);
        delegate.viewOrder(username, sessionID, brokerID, accountCode, orderNum, orderCallbacks);
    }

    /**
     * Here sessionID comes last of the four Strings, after accountCode, whereas viewOrder puts it
     * second; a caller that matches positions across methods would pass the wrong value without a
     * compile error.
     */
    @Override
    public void updateCashBalance(String username, String brokerID,
                                  String accountCode, String sessionID,
                                  CashBalanceCallback cashUpdateCallbacks) {
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(brokerID, "brokerID");
        Intrinsics.checkNotNullParameter(accountCode, "accountCode");
        Intrinsics.checkNotNullParameter(sessionID, "sessionID");
        Intrinsics.checkNotNullParameter(cashUpdateCallbacks, "cashUpdateCallbacks");
        Preconditions.checkNotNull(cashUpdateCallbacks);
        delegate.updateCashBalance(username, brokerID, accountCode, sessionID, cashUpdateCallbacks);
    }

    /**
     * Only the callback is taken, and it goes through the same Intrinsics.checkNotNullParameter then Preconditions.checkNotNull sequence.
     */
    @Override
    public void loadMarginStocks(MarginStocksCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Preconditions.checkNotNull(callback);
        // With a single argument, the only failure possible before delegation is a null callback.
        delegate.loadMarginStocks(callback);
    }
}
