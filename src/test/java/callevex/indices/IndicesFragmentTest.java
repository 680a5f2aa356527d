package callevex.indices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import callevex.Stub;
import callevex.ViewIds;
import callevex.abcap.mobile.R;
import callevex.broker.BrokerFragment;
import callevex.mobile.views.main.MainActivity;
import callevex.trade.TradeFragment;

/** Indices tab: the static and dynamic pages, every bridge message, pull to refresh, the error page. */
@RunWith(RobolectricTestRunner.class)
public class IndicesFragmentTest {
    private String base;

    @Before
    public void setUp() {
        base = Stub.server().baseUrl();
    }

    public static String message(String scheme, String json) {
        return scheme + "://" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Hands a navigation of the page to the app, as the WebView does for every link the page opens. */
    public static void send(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int tab(MainActivity main) {
        return ((BottomNavigationView) main.findViewById(ViewIds.bottomNavigation)).getSelectedItemId();
    }

    static String lastUrl(MainActivity main, int webViewId) {
        WebView web = main.findViewById(webViewId);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** Logs in and waits for the Indices tab to load its logged-in page. */
    private MainActivity dynamicPage() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        Stub.idleUntil("dynamic indices page",
                () -> (base + "mobile-web/#/indices/dynamic").equals(lastUrl(main, R.id.indicesContentWebView)));
        return main;
    }

    @Test
    public void loggedOutLoadsStaticPageAndBridgeDrivesSpinnerAndAlert() throws Exception {
        CookieManager.getInstance().setCookie(base, "left=over");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.indicesContentWebView);
        assertEquals(base + "mobile-web/#/indices/static", shadowOf(web).getLastLoadedUrl());
        assertFalse(CookieManager.getInstance().hasCookies());

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        send(web, message("update", "{\"what\":\"load\"}"));
        assertTrue(swipe.isRefreshing());
        send(web, message("update", "{\"what\":\"loadDone\"}"));
        assertFalse(swipe.isRefreshing());

        send(web, message("view", "{\"what\":\"alert\",\"title\":\"Indices\",\"message\":\"No data yet\"}"));
        // matched by its text: dialogs of earlier tests' apps may show too
        android.app.Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(android.R.id.message) != null
                && "No data yet".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString()))
                .findFirst().orElseThrow();
        assertEquals("Indices", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // pull to refresh reloads the page
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void pageTitleNotFoundShowsBundledErrorPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.indicesContentWebView);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Market data");
        assertEquals(base + "mobile-web/#/indices/static", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 - Page Not Found");
        assertEquals(base + "mobile-web/#/indices/static", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Service not available");
        assertEquals("file:///android_asset/html/error.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loggedInLoadsDynamicPageAndStockInfoRedirectOpensThatStock() {
        MainActivity main = dynamicPage();
        send(main.findViewById(R.id.indicesContentWebView), message("redirect", "{\"what\":\"stockInfo\",\"secCode\":\"DLTA\"}"));
        Stub.idleUntil("DLTA on the Stocks tab", () -> tab(main) == R.id.action_stocks
                && String.valueOf(lastUrl(main, R.id.stockContentWebView)).endsWith("code=DLTA"));
    }

    @Test
    public void brokerActivityRedirectOpensThatBroker() {
        MainActivity main = dynamicPage();
        send(main.findViewById(R.id.indicesContentWebView), message("redirect", "{\"what\":\"brokerActivity\",\"brokerCode\":\"BYC\"}"));
        Stub.idleUntil("broker BYC on the Stocks tab", () -> tab(main) == R.id.action_stocks
                && main.getSupportFragmentManager().findFragmentById(R.id.stocksViewContainer) instanceof BrokerFragment
                && (base + "mobile-web/#/broker/broker-activity?code=BYC").equals(lastUrl(main, R.id.brokerContentWebView)));
    }

    @Test
    public void newOrderMessageOpensAPrefilledSellOrder() {
        MainActivity main = dynamicPage();
        send(main.findViewById(R.id.indicesContentWebView), message("trading", "{\"what\":\"newOrder\",\"side\":\"S\",\"secCode\":\"ECHO\"}"));
        assertEquals(R.id.action_trade, tab(main));
        Fragment trade = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(trade instanceof TradeFragment);
        Stub.idleUntil("order form for ECHO", () -> {
            TextView code = trade.requireView().findViewById(R.id.secCode);
            return code != null && "ECHO".equals(code.getText().toString());
        });
        assertTrue(((SwitchButton) trade.requireView().findViewById(R.id.sideBtn)).isChecked());
    }
}
