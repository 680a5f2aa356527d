/*
 * Drives the orders screen, which is a web page. It builds the orders URL for the chosen tab and
 * passes page values to WebBridge. It answers the bridge's listener callbacks by toggling loading,
 * showing alerts, forwarding stock and new-order picks to the ActionListener given by
 * setTradeActions, and opening the amend or cancel dialog. attachView stores the view and
 * registers this presenter with the bridge, and detachView undoes both. The dialogs come from
 * dagger.Lazy holders, so each is a single fragment, created on first use and reused for every
 * later order.
 */
package callevex.orders.ui;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import dagger.Lazy;

import kotlin.jvm.internal.Intrinsics;

import callevex.abcap.mobile.R;
import callevex.app.view.BaseFragment;
import callevex.order.amend.OrderAmendFragment;
import callevex.ordercancel.OrderCancelFragment;
import callevex.data.remote.factory.ApiConfig;
import callevex.logging.Logger;
import callevex.model.UserInfo;
import callevex.session.SessionManager;
import callevex.webview.WebBridge;

public final class OrdersPresenter implements WebBridge.Listener {

    private final SessionManager session;
    private final WebBridge webBridge;
    private final Lazy<OrderAmendFragment> amendFragmentProvider;
    private final Lazy<OrderCancelFragment> cancelFragmentProvider;
    /**
     * Both dismiss listeners read the view field at the moment of dismissal and reload the web
     * page, so the order list is fetched again after either dialog closes. If the presenter is
     * detached by then, nothing happens.
     */
    private final AmendDialogListener amendDialogListener;
    private final CancelDialogListener cancelDialogListener;


    /**
     * May be null; until setTradeActions supplies a listener, stock-selected and new-order events
     * are dropped.
     */
    private BaseFragment.ActionListener tradeActions;
    private OrdersView view;

    public OrdersPresenter(@NonNull SessionManager mSession,
                           @NonNull WebBridge mWebBridge,
                           @NonNull Logger mLogger,
                           @NonNull Lazy<OrderAmendFragment> mOrderAmendProvider,
                           @NonNull Lazy<OrderCancelFragment> mOrderCancelProvider) {
        super();
        Intrinsics.checkNotNullParameter(mSession, "mSession");
        Intrinsics.checkNotNullParameter(mWebBridge, "mWebBridge");
        Intrinsics.checkNotNullParameter(mLogger, "mLogger");
        Intrinsics.checkNotNullParameter(mOrderAmendProvider, "mOrderAmendProvider");
        Intrinsics.checkNotNullParameter(mOrderCancelProvider, "mOrderCancelProvider");


        session = mSession;
        webBridge = mWebBridge;
        amendFragmentProvider = mOrderAmendProvider;
        cancelFragmentProvider = mOrderCancelProvider;
        amendDialogListener = new AmendDialogListener() {
            @Override
            public void onDismissed() {
                OrdersView view = OrdersPresenter.this.view;
                if (view != null) {
                    view.reload();
                }
            }
        };


        cancelDialogListener = new CancelDialogListener() {
            @Override
            public void onDismissed() {
                OrdersView view = OrdersPresenter.this.view;
                if (view != null) {
                    view.reload();
                }
            }
        };
    }


    public void setTradeActions(@Nullable BaseFragment.ActionListener trader) {
        this.tradeActions = trader;
    }

    /**
     * The value is handed to the bridge unchanged; this presenter does not inspect it.
     */
    public void onValueChanged(@NonNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        webBridge.handleMessage(value);
    }

    public void attachView(@NonNull OrdersView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        // Registering here ties the bridge's Listener callbacks to the time a view is attached.
        webBridge.setListener(this);
    }

    public void detachView() {
        this.view = null;
        webBridge.clearListener();
    }

    @SuppressLint("PrivateResource")
    private void showAmendDialog() {

        // A transaction exists only when a view with a FragmentManager is attached; otherwise the
        // method does nothing and no dialog is shown.
        FragmentTransaction ft = view != null && view.getFragmentManager() != null ? view.getFragmentManager().beginTransaction() : null;
        if (ft != null) {
            // If a fragment is already tagged orderAmend, both cached dialogs are dismissed and
            // the tagged one is removed in this transaction, before show adds the amend dialog
            // back under the same tag.
            Fragment prev = this.view != null && this.view.getFragmentManager() != null ? this.view.getFragmentManager().findFragmentByTag("orderAmend") : null;
            if (prev != null) {
                amendFragmentProvider.get().dismiss();
                cancelFragmentProvider.get().dismiss();
                ft.remove(prev);
            }
            // Style and callback are set on every show, before show commits the transaction, so
            // the reused fragment keeps the alert dialog theme and reports its dismissal to
            // amendDialogListener.
            amendFragmentProvider.get().setStyle(DialogFragment.STYLE_NORMAL, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert);
            amendFragmentProvider.get().setCallback(amendDialogListener);
            amendFragmentProvider.get().show(ft, "orderAmend");
        }


    }

    @SuppressLint("PrivateResource")
    private void showCancelDialog() {
        // Same flow as showAmendDialog, using the orderCancel tag and the cancel listener.
        FragmentTransaction ft = view != null && view.getFragmentManager() != null ? view.getFragmentManager().beginTransaction() : null;
        if (ft != null) {
            Fragment prev = this.view != null && this.view.getFragmentManager() != null ? this.view.getFragmentManager().findFragmentByTag("orderCancel") : null;
            if (prev != null) {
                amendFragmentProvider.get().dismiss();
                cancelFragmentProvider.get().dismiss();
                ft.remove(prev);
            }
            cancelFragmentProvider.get().setStyle(DialogFragment.STYLE_NORMAL, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert);
            cancelFragmentProvider.get().setOrderCancelCallback(cancelDialogListener);
            cancelFragmentProvider.get().show(ft, "orderCancel");
        }


    }

    @Override
    public void onLoad() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onLoadDone() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onAlert(@NonNull String title, @NonNull String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");

        if (view != null) {
            view.showMessage(title, message);
        }
    }

    @Override
    public void onStockInfoUpdate(@NonNull String secCode, @NonNull String secName, @NonNull String last, @NonNull String diff, @NonNull String change) {
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        Intrinsics.checkNotNullParameter(secName, "secName");
        Intrinsics.checkNotNullParameter(last, "last");
        Intrinsics.checkNotNullParameter(diff, "diff");
        Intrinsics.checkNotNullParameter(change, "change");
        // Stock info updates are not used on this screen
    }

    @Override
    public void onBrokerActivity(@NonNull String brokerCode) {
        Intrinsics.checkNotNullParameter(brokerCode, "brokerCode");
        // Broker activity is not used on this screen
    }

    @Override
    public void onStockSelected(@NonNull String secCode) {
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        if (tradeActions != null) {
            tradeActions.onStockSelected(secCode);
        }
    }

    @Override
    public void onEditOrder(@NonNull String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");

        // show commits the transaction, which Android runs later, so the order number set on the
        // next line is already on the cached fragment when its lifecycle starts. With no view
        // attached, nothing is shown, but the fragment is still created and given the number.
        showAmendDialog();
        amendFragmentProvider.get().setOrderNumber(orderId);
    }

    @Override
    public void onCancelOrder(@NonNull String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        showCancelDialog();
        // Same order as onEditOrder: show the dialog, then give the order number to the cached
        // cancel fragment.
        cancelFragmentProvider.get().setOrderNum(orderId);
    }

    @Override
    public void onNewOrder(@NonNull String side, @NonNull String secCode) {
        Intrinsics.checkNotNullParameter(side, "side");
        Intrinsics.checkNotNullParameter(secCode, "secCode");
        if (tradeActions != null) {
            // The argument order flips here: the listener takes the security code first, then the
            // side.
            tradeActions.onTradeOrder(secCode, side);
        }

    }

    /**
     * Builds the orders page URL from the base URL and the current user's account code, adds a
     * subItem filter chosen by the tab, and loads the URL if a view is attached. For example, tab
     * R.id.rejectedCtrl with account code A1 gives the base URL plus
     * mobile-web/#/trade/orders?accountCode=A1&subItem=RJ.
     */
    public void loadTab(int tabId) {
        // The false flag is passed through to SessionManager unchanged; with no user, accountCode
        // stays null.
        UserInfo user = this.session.getCurrentUser(false);
        String accountCode = user != null ? user.getAccountCode() : null;
        String ordersUrl = ApiConfig.INSTANCE.getBaseUrl() + "mobile-web/#/trade/orders?accountCode=" + accountCode;
        String uri;
        switch (tabId) {
            case R.id.matchedCtrl:
                uri = ordersUrl + "&subItem=FL";
                break;
            case R.id.cancelledCtrl:
                uri = ordersUrl + "&subItem=CN";
                break;
            case R.id.rejectedCtrl:
                uri = ordersUrl + "&subItem=RJ";
                break;
            case R.id.openCtrl:
                uri = ordersUrl + "&subItem=OO&";
                break;
            // Any other tab id falls back to subItem=OO, the same code the open tab uses.
            default:
                uri = ordersUrl + "&subItem=OO";
                break;
        }

        OrdersView view = this.view;
        if (view != null) {

            view.loadUrl(uri);
        }
    }
}
