/*
 * Single-method callback that TabsNavigator passes on to the new-order fragment through
 * setTradeRedirect().
 */
package callevex.trade;

public interface TradeRedirect {
    void redirect();
}
