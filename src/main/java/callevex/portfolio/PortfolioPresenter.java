/*
 * Drives a web-based portfolio screen. It builds the portfolio page URL from the current account
 * and a selected tab, and hands that URL to the attached view. WebBridge listener callbacks become
 * view refresh, close and message calls, or stock and order calls on the action handler. attach
 * stores the view and registers this presenter with the bridge, and detach clears both. Raw page
 * messages enter through onValueChanged and go to the bridge's handleMessage.
 */
package callevex.portfolio;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import callevex.abcap.mobile.R;
import callevex.app.view.BaseFragment;
import callevex.data.remote.factory.ApiConfig;
import callevex.logging.Logger;
import callevex.model.UserInfo;
import callevex.session.SessionAccessor;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

public final class PortfolioPresenter implements WebBridge.Listener {
    @NotNull
    private final SessionManager session;

    /**
     * Null until attach and again after detach, and every view call checks it first.
     */
    @Nullable
    private PortfolioView view;

    /**
     * May stay null, in which case order and stock events are dropped.
     */
    @Nullable
    private BaseFragment.ActionListener actionHandler;

    @NotNull
    private final WebBridge webBridge;

    public void setActionHandler(@Nullable BaseFragment.ActionListener actionHandler) {
        this.actionHandler = actionHandler;
    }

    public PortfolioPresenter(@NotNull SessionManager mSession, @NotNull WebBridge mWebBridge,
                              @NotNull Logger mLogger) {
        this.session = mSession;
        this.webBridge = mWebBridge;
    }

    /**
     * Loads nothing when no view is attached. Example: with base URL B, account A1 and
     * R.id.saCtrl, the view receives B + "mobile-web/#/trade/portfolio?accountCode=A1&subItem=SA".
     */
    public void openPortfolio(int checkedId) {
        UserInfo user = session.getCurrentUser(false);
        // With no current user, Java string concatenation writes the text null as the account
        // code.
        String accountId = user != null ? user.getAccountCode() : null;
        String url = ApiConfig.INSTANCE.getBaseUrl() + "mobile-web/#/trade/portfolio?accountCode=" + accountId;
        String subItem;
        // Any id other than these three controls gets the UL sub item, the same result as ulCtrl.
        if (checkedId == R.id.shCtrl) {
            subItem = "&subItem=SH";
        } else if (checkedId == R.id.saCtrl) {
            subItem = "&subItem=SA";
        } else if (checkedId == R.id.ulCtrl) {
            subItem = "&subItem=UL";
        } else
            subItem = "&subItem=UL";
        String fullUrl = url + subItem;
        if (view != null) {
            view.loadUrl(fullUrl);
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

    @Override
    public void onNewOrder(@NotNull String orderSide, @NotNull String secCode) {
        // Pass the new order on to the action handler.
        if (actionHandler != null) {
            // The handler receives secCode first and orderSide second, the reverse of the
            // callback's parameter order.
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

    @Override
    public void onBrokerActivity(String brokerCode) {
    }

    /**
     * After this, view callbacks do nothing, and the bridge no longer has this presenter as its
     * listener.
     */
    public void detach() {
        this.view = null;
        this.webBridge.clearListener();
    }

    /**
     * Unlike the trades presenter, attaching loads no page; openPortfolio must be called to show
     * content.
     */
    public void attach(@NotNull PortfolioView view) {
        this.view = view;
        this.webBridge.setListener(this);
    }

    /**
     * Hands the raw page message to the bridge, whose listener attach set to this presenter.
     */
    public void onValueChanged(@NotNull String value) {
        this.webBridge.handleMessage(value);
    }
}
