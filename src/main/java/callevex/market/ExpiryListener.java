/*
 * Callback that MarketStatusPoller invokes on the main thread on each polling tick.
 */
package callevex.market;

public interface ExpiryListener {
    void onTimeout();
}
