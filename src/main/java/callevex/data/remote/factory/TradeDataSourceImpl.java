package callevex.data.remote.factory;

import g.c.i_2;
import j.z.d.k_2;

import callevex.data.callbacks.TradingApi;

/**
 * Wraps a TradingApi. Each call passes every reference argument, with its parameter name, to
 * k_2.e, passes the callback to i_2.b, and then forwards all values to the delegate in the same
 * order.
 */
public final class TradeDataSourceImpl implements TradingApi {
    private TradingApi delegate;

    public TradeDataSourceImpl(TradingApi mRemoteDataSource) {
        k_2.e(mRemoteDataSource, "mRemoteDataSource");
        delegate = mRemoteDataSource;
    }

    @Override
    public void placeTrade(String accountCode, String side, String quantity, String price,
                           String minimumCharge, String commissionRate,
                           ConfirmCallback orderCallbacks) {
        // Each label string matches its parameter name. Keep them in step when renaming or adding
        // parameters.
        k_2.e(accountCode, "accountCode");
        k_2.e(side, "side");
        k_2.e(quantity, "quantity");
        k_2.e(price, "price");
        k_2.e(minimumCharge, "minimumCharge");
        k_2.e(commissionRate, "commissionRate");
        k_2.e(orderCallbacks, "orderCallbacks");
        // The callback reaches i_2.b only after every argument has gone through k_2.e, and before
        // the delegate is called.
        i_2.b(orderCallbacks);
        // Values pass through as given, so quantity "100" and price "12.50" reach the delegate as
        // those exact strings.
        delegate.placeTrade(accountCode, side, quantity, price, minimumCharge, commissionRate, orderCallbacks);
    }

    /**
     * cancelTrade takes hashPassword and a TradeStatusCallback. It forwards them unchanged, like
     * the other methods.
     */
    @Override
    public void cancelTrade(String username, String brokerID, String accountCode,
                            String sessionID, String hashPassword,
                            TradeStatusCallback tradeLoginCallbacks) {
        k_2.e(username, "username");
        k_2.e(brokerID, "brokerID");
        k_2.e(accountCode, "accountCode");
        k_2.e(sessionID, "sessionID");
        k_2.e(hashPassword, "hashPassword");
        k_2.e(tradeLoginCallbacks, "tradeLoginCallbacks");
        i_2.b(tradeLoginCallbacks);
        delegate.cancelTrade(username, brokerID, accountCode, sessionID, hashPassword, tradeLoginCallbacks);
    }

    @Override
    public void loadTrades(String accountCode, TradeLoadCallback callback) {
        k_2.e(accountCode, "accountCode");
        k_2.e(callback, "callback");
        i_2.b(callback);
        delegate.loadTrades(accountCode, callback);
    }

    /**
     * setListener only hands the listener on. This class keeps no listener of its own.
     */
    @Override
    public void setListener(TradeEventListener callback) {
        k_2.e(callback, "callback");
        i_2.b(callback);
        delegate.setListener(callback);
    }

    /**
     * Fifteen adjacent String parameters. A transposed pair compiles silently, so match the order
     * against the TradingApi declaration.
     */
    @Override
    public void placeOrder(String username, String password, String brokerID,
                           String accountCode, String sessionID, String orderNum,
                           String secCode, String side, String quantity, String price,
                           String board, String terms, String portfolio, String accountType,
                           ConfirmCallback orderCallbacks) {
        k_2.e(username, "username");
        k_2.e(password, "password");
        k_2.e(brokerID, "brokerID");
        k_2.e(accountCode, "accountCode");
        k_2.e(sessionID, "sessionID");
        k_2.e(orderNum, "orderNum");
        k_2.e(secCode, "secCode");
        k_2.e(side, "side");
        k_2.e(quantity, "quantity");
        k_2.e(price, "price");
        k_2.e(board, "board");
        k_2.e(terms, "terms");
        k_2.e(portfolio, "portfolio");
        k_2.e(accountType, "accountType");
        k_2.e(orderCallbacks, "orderCallbacks");
        i_2.b(orderCallbacks);
        delegate.placeOrder(username, password, brokerID, accountCode, sessionID, orderNum, secCode,
                side, quantity, price, board, terms, portfolio, accountType, orderCallbacks);
    }

    /**
     * Unlike placeOrder, accountType comes before sessionID here, and there is no orderNum. Do not
     * copy argument lists between the two.
     */
    @Override
    public void placeWebOrder(String username, String password, String brokerID,
                              String accountCode, String accountType, String sessionID,
                              String secCode, String side, String quantity, String price,
                              String board, String terms, String webMinQty, String webMaxQty,
                              String portfolioClient, ConfirmCallback orderCallbacks) {
        k_2.e(username, "username");
        k_2.e(password, "password");
        k_2.e(brokerID, "brokerID");
        k_2.e(accountCode, "accountCode");
        k_2.e(accountType, "accountType");
        k_2.e(sessionID, "sessionID");
        k_2.e(secCode, "secCode");
        k_2.e(side, "side");
        k_2.e(quantity, "quantity");
        k_2.e(price, "price");
        k_2.e(board, "board");
        k_2.e(terms, "terms");
        // webMinQty and webMaxQty are both strings. Swapping them would not be caught here.
        k_2.e(webMinQty, "webMinQty");
        k_2.e(webMaxQty, "webMaxQty");
        k_2.e(portfolioClient, "portfolioClient");
        k_2.e(orderCallbacks, "orderCallbacks");
        i_2.b(orderCallbacks);
        delegate.placeWebOrder(username, password, brokerID, accountCode, accountType, sessionID,
                secCode, side, quantity, price, board, terms, webMinQty, webMaxQty,
                portfolioClient, orderCallbacks);
    }

    /**
     * Every changed value sits next to its old value: quantity/oldQuantity, discQty/oldDiscQty,
     * price/oldPrice. Keep each pair in this order.
     */
    @Override
    public void amendOrder(String username, String password, String brokerID,
                           String accountCode, String sessionID, String orderNum,
                           String secCode, String side, String quantity, String oldQuantity,
                           String discQty, String oldDiscQty, String price, String oldPrice,
                           String board, String terms, String portfolio, String accountType,
                           ConfirmCallback orderCallbacks) {
        k_2.e(username, "username");
        k_2.e(password, "password");
        k_2.e(brokerID, "brokerID");
        k_2.e(accountCode, "accountCode");
        k_2.e(sessionID, "sessionID");
        k_2.e(orderNum, "orderNum");
        k_2.e(secCode, "secCode");
        k_2.e(side, "side");
        k_2.e(quantity, "quantity");
        k_2.e(oldQuantity, "oldQuantity");
        k_2.e(discQty, "discQty");
        k_2.e(oldDiscQty, "oldDiscQty");
        k_2.e(price, "price");
        k_2.e(oldPrice, "oldPrice");
        k_2.e(board, "board");
        k_2.e(terms, "terms");
        k_2.e(portfolio, "portfolio");
        k_2.e(accountType, "accountType");
        k_2.e(orderCallbacks, "orderCallbacks");
        i_2.b(orderCallbacks);
        delegate.amendOrder(username, password, brokerID, accountCode, sessionID, orderNum, secCode,
                side, quantity, oldQuantity, discQty, oldDiscQty, price, oldPrice, board, terms,
                portfolio, accountType, orderCallbacks);
    }

    @Override
    public void setFlag(String secCode, boolean enabled,
                        TradeListCallback callbacks) {
        // enabled is a primitive boolean, so it gets no k_2.e call.
        k_2.e(secCode, "secCode");
        k_2.e(callbacks, "callbacks");
        i_2.b(callbacks);
        delegate.setFlag(secCode, enabled, callbacks);
    }

    /**
     * validateOrder takes neither password nor sessionID, unlike placeWebOrder. It uses a
     * TicketCallback.
     */
    @Override
    public void validateOrder(String username, String brokerID, String accountCode,
                              String secCode, String side, String quantity, String price,
                              String board, String terms, String webMinQty, String webMaxQty,
                              String minimumCharge, String commissionRate,
                              TicketCallback validateOrderCallbacks) {
        k_2.e(username, "username");
        k_2.e(brokerID, "brokerID");
        k_2.e(accountCode, "accountCode");
        k_2.e(secCode, "secCode");
        k_2.e(side, "side");
        k_2.e(quantity, "quantity");
        k_2.e(price, "price");
        k_2.e(board, "board");
        k_2.e(terms, "terms");
        k_2.e(webMinQty, "webMinQty");
        k_2.e(webMaxQty, "webMaxQty");
        k_2.e(minimumCharge, "minimumCharge");
        k_2.e(commissionRate, "commissionRate");
        k_2.e(validateOrderCallbacks, "validateOrderCallbacks");
        i_2.b(validateOrderCallbacks);
        delegate.validateOrder(username, brokerID, accountCode, secCode, side, quantity, price, board,
                terms, webMinQty, webMaxQty, minimumCharge, commissionRate, validateOrderCallbacks);
    }

    /**
     * This overload orders its arguments username, sessionID, brokerID, accountCode, unlike
     * placeOrder, where brokerID comes before sessionID.
     */
    @Override
    public void cancelOrder(String username, String sessionID, String brokerID,
                            String accountCode, String orderNum,
                            ConfirmCallback orderCallbacks) {
        k_2.e(username, "username");
        k_2.e(sessionID, "sessionID");
        k_2.e(brokerID, "brokerID");
        k_2.e(accountCode, "accountCode");
        k_2.e(orderNum, "orderNum");
        k_2.e(orderCallbacks, "orderCallbacks");
        i_2.b(orderCallbacks);
        delegate.cancelOrder(username, sessionID, brokerID, accountCode, orderNum, orderCallbacks);
    }

    /**
     * sessionID comes last here, after accountCode.
     */
    @Override
    public void updateCashBalance(String username, String brokerID,
                                  String accountCode, String sessionID,
                                  TradeDetailCallback cashUpdateCallbacks) {
        k_2.e(username, "username");
        k_2.e(brokerID, "brokerID");
        k_2.e(accountCode, "accountCode");
        k_2.e(sessionID, "sessionID");
        k_2.e(cashUpdateCallbacks, "cashUpdateCallbacks");
        i_2.b(cashUpdateCallbacks);
        delegate.updateCashBalance(username, brokerID, accountCode, sessionID, cashUpdateCallbacks);
    }

    /**
     * Only the callback is taken, and it goes through the same k_2.e then i_2.b sequence.
     */
    @Override
    public void subscribe(OrderListCallback callback) {
        k_2.e(callback, "callback");
        i_2.b(callback);
        delegate.subscribe(callback);
    }
}
