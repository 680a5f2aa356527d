/*
 * Turns messages from web content into Listener calls. A message is chosen by its scheme prefix
 * (update, redirect, trading or view). The rest is Base64-decoded with the platform default
 * charset into a JSON object, and its what key picks which listener method runs and with which
 * fields. Unknown prefixes and unknown what values are ignored, and JSON or lookup failures are
 * logged rather than thrown. The listener is optional; with none set, messages are still parsed
 * but no method is called.
 */
package callevex.webview;

import android.util.Base64;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

import callevex.logging.Logger;

public final class WebBridge {
    /**
     * Read once per message after parsing; null means decoded messages are dropped.
     */
    private Listener listener;

    /**
     * Receives the message of every exception caught while parsing or dispatching, and also the
     * new-order trace.
     */
    private final Logger logger;

    public interface Listener {
        void onAlert(String title, String message);

        void onBrokerActivity(String brokerCode);

        void onCancelOrder(String orderId);

        void onEditOrder(String orderId);

        void onLoad();

        void onLoadDone();

        void onNewOrder(String side, String secCode);

        void onStockInfoUpdate(String secCode, String secName, String last, String diff, String chg);

        void onStockSelected(String secCode);
    }

    public WebBridge(Logger logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.logger = logger;
    }

    public final void clearListener() {
        this.listener = null;
    }

    // Messages are "<scheme>://" followed by a Base64-encoded JSON object with a "what" key
    public final void handleMessage(String value) {
        // Rejects a null value by throwing before any parsing starts.
        Intrinsics.checkNotNullParameter(value, "value");
        if (StringsKt.startsWith(value, "update://", false)) {
            // Base64 text contains no colon, so in practice only the leading scheme is removed
            // here.
            final String substringValue = StringsKt.replace(value, "update://", "", false);

            // Base64.decode throws IllegalArgumentException on malformed input; this call sits
            // before the try, which covers only JSON parsing, key lookups and listener calls.
            byte[] byteValue = Base64.decode(substringValue, Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(byteValue, "Base64.decode(valueToDecode, Base64.DEFAULT)");
            Charset defaultCharset = Charset.defaultCharset();
            Intrinsics.checkNotNullExpressionValue(defaultCharset, "Charset.defaultCharset()");
            final String s = new String(byteValue, defaultCharset);

            // JSONObject.get throws JSONException for a missing key, so a stockInfo message that
            // lacks any one of its five fields calls no listener.
            try {
                org.json.JSONObject json = new org.json.JSONObject(s);
                // what is compared with Intrinsics.areEqual, a null-safe equals, so a number or
                // any other non-string value matches no branch.
                Object what = json.get("what");
                if (Intrinsics.areEqual(what, "stockInfo")) {
                    String secCode = json.get("secCode").toString();
                    String secName = json.get("secName").toString();
                    String diff = json.get("diff").toString();
                    String chg = json.get("chg").toString();
                    String last = json.get("last").toString();
                    Listener listener = this.listener;
                    if (listener != null) {
                        // The listener takes last before diff and chg: for example,
                        // {"what":"stockInfo","secCode":"A","secName":"B","diff":"1","chg":"2","last":"3"}
                        // calls onStockInfoUpdate("A","B","3","1","2").
                        listener.onStockInfoUpdate(secCode, secName, last, diff, chg);
                    }
                } else if (Intrinsics.areEqual(what, "load")) {
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onLoad();
                    }
                } else if (Intrinsics.areEqual(what, "loadDone")) {
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onLoadDone();
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable also catches exceptions thrown by the listener itself, and
                // String.valueOf turns a null message into the text null.
                Logger logger = this.logger;
                String localizedMessage = String.valueOf(e.getLocalizedMessage());
                Intrinsics.checkNotNullExpressionValue(localizedMessage, "e.localizedMessage");
                logger.logMessage(WebBridge.class, localizedMessage);
            }
        } else if (StringsKt.startsWith(value, "redirect://", false)) {
            // redirect uses the same stockInfo what value as update, but it reads only secCode and
            // calls onStockSelected instead.
            final String substringValue = StringsKt.replace(value, "redirect://", "", false);

            byte[] byteValue = Base64.decode(substringValue, Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(byteValue, "Base64.decode(valueToDecode, Base64.DEFAULT)");
            Charset defaultCharset = Charset.defaultCharset();
            Intrinsics.checkNotNullExpressionValue(defaultCharset, "Charset.defaultCharset()");
            final String s = new String(byteValue, defaultCharset);

            try {
                org.json.JSONObject json = new org.json.JSONObject(s);
                Object what = json.get("what");
                if (Intrinsics.areEqual(what, "stockInfo")) {
                    String secCode = json.get("secCode").toString();
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onStockSelected(secCode);
                    }
                } else if (Intrinsics.areEqual(what, "brokerActivity")) {
                    String brokerCode = json.get("brokerCode").toString();
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onBrokerActivity(brokerCode);
                    }
                }
            } catch (Throwable e) {
                Logger logger = this.logger;
                String localizedMessage = String.valueOf(e.getLocalizedMessage());
                Intrinsics.checkNotNullExpressionValue(localizedMessage, "e.localizedMessage");
                logger.logMessage(WebBridge.class, localizedMessage);
            }
        }else if (StringsKt.startsWith(value, "trading://", false)) {
            // trading messages carry order actions: editOrder and cancelOrder need orderId, and
            // newOrder needs side and secCode.
            final String substringValue = StringsKt.replace(value, "trading://", "", false);

            byte[] byteValue = Base64.decode(substringValue, Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(byteValue, "Base64.decode(valueToDecode, Base64.DEFAULT)");
            Charset defaultCharset = Charset.defaultCharset();
            Intrinsics.checkNotNullExpressionValue(defaultCharset, "Charset.defaultCharset()");

            final String s = new String(byteValue, defaultCharset);

            try {
                org.json.JSONObject json = new org.json.JSONObject(s);
                Object what = json.get("what");
                if (Intrinsics.areEqual(what, "editOrder")) {
                    String orderId = json.get("orderId").toString();
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onEditOrder(orderId);
                    }
                } else if (Intrinsics.areEqual(what, "cancelOrder")) {
                    String orderId = json.get("orderId").toString();
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onCancelOrder(orderId);
                    }
                } else if (Intrinsics.areEqual(what, "newOrder")) {
                    String side = json.get("side").toString();
                    String secCode = json.get("secCode").toString();
                    // The new order is logged before the listener check, so it is logged even when
                    // no listener is set.
                    this.logger.logMessage(WebBridge.class, "new order " + side + " " + secCode);
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onNewOrder(side, secCode);
                    }
                }
            } catch (Throwable e) {
                Logger logger = this.logger;
                String localizedMessage = String.valueOf(e.getLocalizedMessage());
                Intrinsics.checkNotNullExpressionValue(localizedMessage, "e.localizedMessage");
                logger.logMessage(WebBridge.class, localizedMessage);
            }
        }else if (StringsKt.startsWith(value, "view://", false)) {
            // view handles only alert, whose title and message are passed to onAlert unchanged.
            final String substringValue = StringsKt.replace(value, "view://", "", false);

            byte[] byteValue = Base64.decode(substringValue, Base64.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(byteValue, "Base64.decode(valueToDecode, Base64.DEFAULT)");
            Charset defaultCharset = Charset.defaultCharset();
            Intrinsics.checkNotNullExpressionValue(defaultCharset, "Charset.defaultCharset()");

            final String s = new String(byteValue, defaultCharset);

            try {
                org.json.JSONObject json = new org.json.JSONObject(s);
                Object what = json.get("what");
                if (Intrinsics.areEqual(what, "alert")) {
                    String title = json.get("title").toString();
                    String message = json.get("message").toString();
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onAlert(title, message);
                    }
                }
            } catch (Throwable e) {
                Logger logger = this.logger;
                String localizedMessage = String.valueOf(e.getLocalizedMessage());
                Intrinsics.checkNotNullExpressionValue(localizedMessage, "e.localizedMessage");
                logger.logMessage(WebBridge.class, localizedMessage);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null has the same effect as clearListener.
     */
    public final void setListener(Listener listener) {
        this.listener = listener;
    }
}
