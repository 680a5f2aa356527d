/*
 * Drives a web-based trades screen. When a view attaches, the presenter registers itself as the
 * WebBridge listener and at once loads the trades page for the current account. Listener callbacks
 * become view refresh, close and message calls, or broker, order and stock calls on the action
 * handler. detach drops the view and clears the listener, so view calls after it do nothing until
 * the next attach.
 */
package callevex.trades;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import callevex.app.view.BaseFragment;
import callevex.data.remote.factory.ApiConfig;
import callevex.logging.Logger;
import callevex.model.UserInfo;
import callevex.session.SessionAccessor;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

public final class TradesPresenter implements WebBridge.Listener {
    @NotNull
    private final SessionManager session;

    /**
     * Null until attach and again after detach, and every view call checks it first.
     */
    @Nullable
    private TradesView view;

    /**
     * May stay null, in which case broker, order and stock events are dropped.
     */
    @Nullable
    private BaseFragment.ActionListener actionHandler;

    @NotNull
    private final WebBridge webBridge;

    public void setActionHandler(@Nullable BaseFragment.ActionListener actionHandler) {
        this.actionHandler = actionHandler;
    }

    public TradesPresenter(@NotNull SessionManager mSession, @NotNull WebBridge mWebBridge,
                           @NotNull Logger mLogger) {
        this.session = mSession;
        this.webBridge = mWebBridge;
    }

    /**
     * Example: with base URL B and account A1, the view gets B +
     * "mobile-web/#/trade/trades?accountCode=A1". With no current user, concatenation writes the
     * text null as the code.
     */
    private final void openTrades() {
        UserInfo user = session.getCurrentUser(false);
        String accountId = user != null ? user.getAccountCode() : null;
        String url = ApiConfig.INSTANCE.getBaseUrl() + "mobile-web/#/trade/trades?accountCode=" + accountId;
        if (view != null) {
            view.loadUrl(url);
        }
    }

    @Override
    public void onLoad() {
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public void onLoadDone() {
        if (view != null) {
            view.close();
        }
    }

    @Override
    public void onAlert(@NotNull String title, @NotNull String message) {
        if (view != null) {
            view.showMessage(title, message);
        }
    }

    /**
     * Passes the broker code on to the handler's onBrokerSelected.
     */
    @Override
    public void onBrokerActivity(String brokerCode) {
        if (actionHandler != null) {
            actionHandler.onBrokerSelected(brokerCode);
        }
    }

    @Override
    public void onNewOrder(@NotNull String orderSide, @NotNull String secCode) {
        // Pass the new order on to the action handler.
        if (actionHandler != null) {
            // The handler receives secCode first and orderSide second, the reverse of the
            // callback's order.
            actionHandler.onTradeOrder(secCode, orderSide);
        }
    }

    @Override
    public void onStockSelected(String secCode) {
        if (actionHandler != null) {
            actionHandler.onStockSelected(secCode);
        }
    }

    @Override
    public void onCancelOrder(String orderId) {
    }

    @Override
    public void onEditOrder(String orderId) {
    }

    @Override
    public void onStockInfoUpdate(String secCode, String secName, String last, String diff, String change) {
    }

    public void detach() {
        this.view = null;
        this.webBridge.clearListener();
    }

    public void attach(@NotNull TradesView view) {
        this.view = view;
        this.webBridge.setListener(this);
        // Runs after the view is stored; if it ran earlier, view would still be null and no page
        // would load.
        openTrades();
    }

    public void onValueChanged(@NotNull String value) {
        // Hands the raw page message to the bridge, whose listener attach set to this presenter.
        this.webBridge.handleMessage(value);
    }
}
