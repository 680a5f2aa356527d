/*
 * Turns the selected segment and broker code into a web page URL for the view, and receives the
 * page's messages as the WebBridge listener. attachView stores the view and registers this
 * presenter with the bridge; detachView drops only the view, and clearBridgeListener unregisters
 * from the bridge. Bridge events either toggle the view's refresh spinner, show an alert, or are
 * forwarded to the fragment's action listener; cancel, edit and stock-info events are ignored.
 * Each callback that acts first checks for a missing view or listener and then does nothing.
 */
package callevex.broker;

import callevex.abcap.mobile.R;
import callevex.data.remote.factory.ApiConfig;
import callevex.logging.Logger;
import callevex.app.view.BaseFragment;
import callevex.webview.WebBridge;

public final class BrokerPresenter implements WebBridge.Listener {
    private final WebBridge webBridge;
    private BrokerView brokerView;

    /**
     * Set from the fragment in onViewCreated; while it is null, selection and order events from
     * the page are dropped.
     */
    private BaseFragment.ActionListener brokerListener;

    @Override
    public void onStockSelected(String secCode) {
        BaseFragment.ActionListener actionListener = this.brokerListener;
        if (actionListener != null) {
            actionListener.onStockSelected(secCode);
        }
    }

    @Override
    public void onLoad() {
        BrokerView brokerView2 = this.brokerView;
        if (brokerView2 != null) {
            brokerView2.showRefreshing();
        }
    }

    @Override
    public void onNewOrder(String side, String secCode) {
        // The page sends side then code, but the action listener takes the code first, so the
        // order is swapped here.
        BaseFragment.ActionListener actionListener = this.brokerListener;
        if (actionListener != null) {
            actionListener.onTradeOrder(secCode, side);
        }
    }

    @Override
    public void onAlert(String title, String message) {
        BrokerView brokerView2 = this.brokerView;
        if (brokerView2 != null) {
            brokerView2.showMessage(title, message);
        }
    }

    @Override
    public void onCancelOrder(String orderId) {
    }

    @Override
    public void onStockInfoUpdate(String secCode, String secName, String last, String diff, String change) {
    }

    @Override
    public void onEditOrder(String orderId) {
    }

    @Override
    public void onBrokerActivity(String brokerCode) {
        BaseFragment.ActionListener actionListener = this.brokerListener;
        if (actionListener != null) {
            actionListener.onBrokerSelected(brokerCode);
        }
    }

    public void setListener(BaseFragment.ActionListener brokerListener) {
        this.brokerListener = brokerListener;
    }

    @Override
    public void onLoadDone() {
        BrokerView brokerView2 = this.brokerView;
        if (brokerView2 != null) {
            brokerView2.hideRefreshing();
        }
    }

    /**
     * Builds the URL from the configured base URL; for example, the activity button with code
     * "XYZ" loads base + "mobile-web/#/broker/broker-activity?code=XYZ" and logs "BROKER
     * ACTIVITY". The rankings button loads .../broker-rankings and logs "BROKER RANKINGS", and any
     * other id, such as -1 from clearCheck, loads rankings without logging.
     */
    public void openSection(int brokerSegment, String code) {
        String baseUrl = ApiConfig.INSTANCE.getBaseUrl() + "mobile-web/#/broker";
        String url;
        BrokerView brokerView2;
        String section;
        if (brokerSegment != R.id.brokerActivityCtrl) {
            if (brokerSegment != R.id.brokerRankingsCtrl) {
                url = baseUrl + "/broker-rankings";
            } else {
                url = baseUrl + "/broker-rankings";
                brokerView2 = this.brokerView;
                if (brokerView2 != null) {
                    section = "BROKER RANKINGS";
                    brokerView2.logContent(section);
                }
            }
        } else {
            url = baseUrl + "/broker-activity?code=" + code;
            brokerView2 = this.brokerView;
            if (brokerView2 != null) {
                section = "BROKER ACTIVITY";
                brokerView2.logContent(section);
            }
        }

        // Loading is skipped entirely when no view is attached.
        BrokerView brokerView3 = this.brokerView;
        if (brokerView3 != null) {
            brokerView3.loadUrl(url);
        }
    }

    public void detachView() {
        this.brokerView = null;
    }

    public void handleUrl(String value) {
        this.webBridge.handleMessage(value);
    }

    public final void clearBridgeListener() {
        this.webBridge.clearListener();
    }

    public BrokerPresenter(Logger mLogger, WebBridge mWebBridge) {
        this.webBridge = mWebBridge;
    }

    /**
     * Registering with the bridge here means each attach, including the one in onResume, restores
     * the listener that clearBridgeListener removed.
     */
    public void attachView(BrokerView brokerView2) {
        this.brokerView = brokerView2;
        this.webBridge.setListener(this);
    }
}
