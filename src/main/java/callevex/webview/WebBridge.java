package callevex.webview;

import android.util.Base64;

import j.d0.g_2;
import j.z.d.k_2;

import java.nio.charset.Charset;

import callevex.logging.Logger;

/**
 * Turns scheme-prefixed messages into Listener calls. With no listener set, the messages are still
 * parsed and only the logging happens.
 */
public final class WebBridge {
    private Listener listener;

    private final Logger messageService;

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

    public WebBridge(Logger mMessageService) {
        k_2.e(mMessageService, "mMessageService");
        this.messageService = mMessageService;
    }

    public final void clearListener() {
        this.listener = null;
    }

    // Messages are "<scheme>://" followed by a Base64-encoded JSON object with a "what" key
    public final void handleMessage(String value) {
        k_2.e(value, "value");
        // Schemes are tried in the order update, redirect, trading, view. A value that matches
        // none of them causes no call and no log.
        if (g_2.F(value, "update://", false, 2, null)) {
            final String substringValue = g_2.w(value, "update://", "", false, 4, null);

            byte[] byteValue = Base64.decode(substringValue, Base64.DEFAULT);
            k_2.d(byteValue, "Base64.decode(valueToDecode, Base64.DEFAULT)");
            // The bytes are read with Charset.defaultCharset(), which is UTF-8 on Android.
            Charset defaultCharset = Charset.defaultCharset();
            k_2.d(defaultCharset, "Charset.defaultCharset()");
            final String s = new String(byteValue, defaultCharset);

            // Any Throwable from parsing, a field lookup or the listener itself is caught and
            // logged, and nothing is retried.
            try {
                m.a.c json = new m.a.c(s);
                Object what = json.a("what");
                if (k_2.a(what, "stockInfo")) {
                    String secCode = json.a("secCode").toString();
                    String secName = json.a("secName").toString();
                    String diff = json.a("diff").toString();
                    String chg = json.a("chg").toString();
                    String last = json.a("last").toString();
                    Listener listener = this.listener;
                    if (listener != null) {
                        // The fields are read in one order but passed as last, diff, chg, which
                        // matches the Listener signature.
                        listener.onStockInfoUpdate(secCode, secName, last, diff, chg);
                    }
                } else if (k_2.a(what, "load")) {
                    Listener listener2 = this.listener;
                    if (listener2 != null) {
                        listener2.onLoad();
                    }
                } else if (k_2.a(what, "loadDone")) {
                    Listener listener3 = this.listener;
                    if (listener3 != null) {
                        listener3.onLoadDone();
                    }
                }
            } catch (Throwable e) {
                Logger logger = this.messageService;
                String localizedMessage = e.getLocalizedMessage();
                k_2.d(localizedMessage, "e.localizedMessage");
                logger.logMessage(WebBridge.class, localizedMessage);
            }
        } else if (g_2.F(value, "redirect://", false, 2, null)) {
            final String substringValue = g_2.w(value, "redirect://", "", false, 4, null);

            byte[] byteValue = Base64.decode(substringValue, Base64.DEFAULT);
            k_2.d(byteValue, "Base64.decode(valueToDecode, Base64.DEFAULT)");
            Charset defaultCharset = Charset.defaultCharset();
            k_2.d(defaultCharset, "Charset.defaultCharset()");
            final String s = new String(byteValue, defaultCharset);

            try {
                m.a.c json = new m.a.c(s);
                Object what = json.a("what");
                if (k_2.a(what, "stockInfo")) {
                    String secCode = json.a("secCode").toString();
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onStockSelected(secCode);
                    }
                } else if (k_2.a(what, "brokerActivity")) {
                    String brokerCode = json.a("brokerCode").toString();
                    Listener listener2 = this.listener;
                    if (listener2 != null) {
                        listener2.onBrokerActivity(brokerCode);
                    }
                }
            } catch (Throwable e) {
                Logger logger = this.messageService;
                String localizedMessage = e.getLocalizedMessage();
                k_2.d(localizedMessage, "e.localizedMessage");
                logger.logMessage(WebBridge.class, localizedMessage);
            }
        }else if (g_2.F(value, "trading://", false, 2, null)) {
            final String substringValue = g_2.w(value, "trading://", "", false, 4, null);

            byte[] byteValue = Base64.decode(substringValue, Base64.DEFAULT);
            k_2.d(byteValue, "Base64.decode(valueToDecode, Base64.DEFAULT)");
            Charset defaultCharset = Charset.defaultCharset();
            k_2.d(defaultCharset, "Charset.defaultCharset()");

            final String s = new String(byteValue, defaultCharset);

            try {
                m.a.c json = new m.a.c(s);
                Object what = json.a("what");
                if (k_2.a(what, "editOrder")) {
                    String orderId = json.a("orderId").toString();
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onEditOrder(orderId);
                    }
                } else if (k_2.a(what, "cancelOrder")) {
                    String orderId = json.a("orderId").toString();
                    Listener listener2 = this.listener;
                    if (listener2 != null) {
                        listener2.onCancelOrder(orderId);
                    }
                } else if (k_2.a(what, "newOrder")) {
                    String side = json.a("side").toString();
                    String secCode = json.a("secCode").toString();
                    // The order is logged even when no listener is set.
                    this.messageService.logMessage(WebBridge.class, "new order " + side + " " + secCode);
                    Listener listener3 = this.listener;
                    if (listener3 != null) {
                        listener3.onNewOrder(side, secCode);
                    }
                }
            } catch (Throwable e) {
                Logger logger = this.messageService;
                String localizedMessage = e.getLocalizedMessage();
                k_2.d(localizedMessage, "e.localizedMessage");
                logger.logMessage(WebBridge.class, localizedMessage);
            }
        }else if (g_2.F(value, "view://", false, 2, null)) {
            final String substringValue = g_2.w(value, "view://", "", false, 4, null);

            byte[] byteValue = Base64.decode(substringValue, Base64.DEFAULT);
            k_2.d(byteValue, "Base64.decode(valueToDecode, Base64.DEFAULT)");
            Charset defaultCharset = Charset.defaultCharset();
            k_2.d(defaultCharset, "Charset.defaultCharset()");

            final String s = new String(byteValue, defaultCharset);

            try {
                m.a.c json = new m.a.c(s);
                Object what = json.a("what");
                if (k_2.a(what, "alert")) {
                    String title = json.a("title").toString();
                    String message = json.a("message").toString();
                    Listener listener = this.listener;
                    if (listener != null) {
                        listener.onAlert(title, message);
                    }
                }
            } catch (Throwable e) {
                Logger logger = this.messageService;
                String localizedMessage = e.getLocalizedMessage();
                k_2.d(localizedMessage, "e.localizedMessage");
                logger.logMessage(WebBridge.class, localizedMessage);
            }
        }
    }

    /**
     * Replaces any earlier listener. Only one receives messages at a time.
     */
    public final void setListener(Listener listener) {
        this.listener = listener;
    }
}
