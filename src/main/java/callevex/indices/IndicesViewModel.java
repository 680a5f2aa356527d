/*
 * Drives the indices WebView screen. It turns session state into a page URL and turns WebBridge
 * callbacks into screen state or calls on an ActionListener. subscribe watches the session and
 * calls loadPage on every emission, which publishes a redirect. The bridge calls onLoad,
 * onLoadDone and onAlert, which publish loading and error snapshots, while stock, order and broker
 * events go to the listener. register and unregister attach and detach this object as the bridge
 * listener, and onCleared ends the session subscription.
 */
package callevex.indices;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import callevex.app.livedata.Event;
import callevex.data.remote.factory.ApiConfig;
import callevex.logging.Logger;
import callevex.session.SessionManager;
import callevex.session.SessionResult;
import callevex.app.view.BaseFragment.ActionListener;
import callevex.webview.WebBridge;

public final class IndicesViewModel extends ViewModel implements WebBridge.Listener {

    /**
     * Set from outside and may be null; every forwarding callback checks it, so events that arrive
     * before setListener are dropped.
     */
    private ActionListener listener;

    private SessionManager session;

    private final WebBridge webBridge;

    public IndicesViewModel(
            Logger logger,
            SessionManager session,
            WebBridge webBridge
    ) {
        this.session = session;
        this.webBridge = webBridge;
    }

    /* publics */

    /* register this as the WebBridge listener */
    public final void register() {
        // The bridge only delivers callbacks to this object between this call and unregister.
        webBridge.setListener(this);
    }

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public final void loadPage(boolean isLoggedIn) {
        // The base URL is joined directly to the path, so it must end with a separator. For
        // example, a base of "B/" with a logged-out session gives "B/mobile-web/#/indices/static".
        String latestUrl = ApiConfig.INSTANCE.getBaseUrl() + "mobile-web/#/indices";

        String finalUrl;
        if (isLoggedIn) {
            finalUrl = latestUrl + "/dynamic";
        } else {
            finalUrl = latestUrl + "/static";
        }

        // Publishing only the redirect resets the loading and error fields to null in the new
        // snapshot.
        emitState(new Event<>(finalUrl), null, null);
    }

    /* Unregister this from the WebBridge */
    public final void unregister() {
        webBridge.clearListener();
    }

    /**
     * Live updatable UI State
     */
    private final MutableLiveData<IndicesModel> mutableState = new MutableLiveData<>();
    private final LiveData<IndicesModel> state = mutableState;

    public final LiveData<IndicesModel> getState() {
        return state;
    }

    /**
     * [IndicesModel] helper method to only set properties that are needed for a specific state update
     */
    private void emitState(
            Event<String> redirectWebUrl,
            Event<Boolean> isLoading,
            Event<ErrorModel> showError
    ) {
        // LiveData.setValue must run on the main thread, so every caller, including bridge
        // callbacks and the session consumer, has to run there too.
        mutableState.setValue(new IndicesModel(redirectWebUrl, isLoading, showError));
    }

    /* Subscriptions */
    private io.reactivex.disposables.Disposable subscription;

    /* WebBridge.Listener impl here */
    @Override
    public void onEditOrder(String orderId) {
    }

    @Override
    public void onLoad() {
        emitState(null, new Event<>(Boolean.TRUE), null);
    }

    @Override
    public void onLoadDone() {
        emitState(null, new Event<>(Boolean.FALSE), null);
    }

    @Override
    public void onCancelOrder(String orderId) {
    }

    @Override
    public void onNewOrder(String side, String secCode) {
        if (listener != null) {
            // The listener takes the security code first, which is the reverse of this method's
            // parameter order.
            listener.onTradeOrder(secCode, side);
        }
    }

    @Override
    public void onStockInfoUpdate(
            String secCode,
            String secName,
            String last,
            String diff,
            String change
    ) {
    }

    @Override
    public void onAlert(String title, String message) {
        // Title and message are wrapped in a one-shot event so observers can show the error once.
        emitState(null, null, new Event<>(new ErrorModel(title, message)));
    }

    @Override
    public void onStockSelected(String secCode) {
        if (listener != null) {
            listener.onStockSelected(secCode);
        }
    }

    @Override
    public void onBrokerActivity(String brokerCode) {
        if (listener != null) {
            listener.onBrokerSelected(brokerCode);
        }
    }

    public final void handleUrl(String value) {
        // The raw string is passed to the bridge unchanged; any resulting callbacks come back
        // through this object's listener methods once it is registered.
        webBridge.handleMessage(value);
    }

    public final void subscribe() {
        // Any earlier subscription is passed to dispose() and dropped before a new one is made, so only
        // the latest one is held.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        // Each session emission reloads the page, using isSuccess to choose the dynamic or static
        // variant. Only an onNext consumer is given, so a stream error goes to RxJava's global
        // error handler.
        subscription = session.getState().subscribe(new io.reactivex.functions.Consumer<SessionResult>() {
            @Override
            public final void accept(SessionResult loginInfo) {
                loadPage(loginInfo.isSuccess());
            }
        });
    }

    @Override
    protected void onCleared() {
        // Disposing here stops the session stream from calling loadPage after the view model is
        // gone.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }
}
