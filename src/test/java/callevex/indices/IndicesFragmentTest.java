/*
 * Drives the Indices tab's WebView from outside. Logged out, it must load the static page and
 * clear cookies; logged in, it loads the dynamic page. Each bridge scheme (update, view, redirect,
 * trading) is fed a Base64 JSON message through Stub.send. The checks then read the effect on the
 * native UI around the page: the refresh spinner, an alert, the selected tab, the fragment in the
 * container and other WebViews' last URLs.
 */
package callevex.indices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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


import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.broker.BrokerFragment;
import callevex.mobile.views.main.MainActivity;
import callevex.stocks.StocksTabTest;
import callevex.trade.TradeFragment;

/** Indices tab: the static and dynamic pages, every bridge message, pull to refresh, the error page. */
@RunWith(RobolectricTestRunner.class)
public class IndicesFragmentTest {
    private String base;

    @Before
    public void setUp() {
        base = Stub.server().baseUrl();
    }

    /**
     * Selected bottom-navigation item id, compared with the action ids to tell which tab is
     * showing.
     */
    static int tab(MainActivity main) {
        return ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).getSelectedItemId();
    }

    /**
     * Null when no WebView with that id is in the activity; callers compare through String.valueOf
     * or a constant's equals so a null result just fails the condition.
     */
    static String lastUrl(MainActivity main, int webViewId) {
        WebView web = main.findViewById(webViewId);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** Logs in and waits for the Indices tab to load its logged-in page. */
    private MainActivity dynamicPage() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        // The page moves from the static URL to the dynamic one once logged in, so the test waits
        // for that exact URL.
        Stub.idleUntil("dynamic indices page",
                () -> (base + "mobile-web/#/indices/dynamic").equals(lastUrl(main, R.id.indicesContentWebView)));
        return main;
    }

    @Test
    public void loggedOutLoadsStaticPageAndBridgeDrivesSpinnerAndAlert() throws Exception {
        // A cookie planted before start; the assertion below shows the logged-out start clears
        // every cookie, not only this host's.
        CookieManager.getInstance().setCookie(base, "left=over");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.indicesContentWebView);
        assertEquals(base + "mobile-web/#/indices/static", shadowOf(web).getLastLoadedUrl());
        assertFalse(CookieManager.getInstance().hasCookies());

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        // load and loadDone turn the pull-to-refresh spinner on and off, so the page's progress
        // shows in the native view.
        Stub.send(web, "update", "{\"what\":\"load\"}");
        assertTrue(swipe.isRefreshing());
        Stub.send(web, "update", "{\"what\":\"loadDone\"}");
        assertFalse(swipe.isRefreshing());

        Stub.send(web, "view", "{\"what\":\"alert\",\"title\":\"Indices\",\"message\":\"No data yet\"}");
        // Stub.alert finds the dialog by its message among all shown dialogs; the title is then
        // read from the AppCompat title view.
        assertEquals("Indices", ((TextView) Stub.alert("No data yet").findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // pull to refresh reloads the page
        Stub.pullToRefresh(swipe);
        // One pull gives exactly one reload of the WebView.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void pageTitleNotFoundShowsBundledErrorPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.indicesContentWebView);
        // Titles go straight to the chrome client: an ordinary title and a 404 title both leave
        // the static page loaded, and only "Service not available" swaps in the bundled error
        // page.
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
        // A stockInfo redirect switches to the Stocks tab and loads the detail for secCode, so the
        // stock WebView's URL ends in code=DLTA.
        Stub.send(main.findViewById(R.id.indicesContentWebView), "redirect", "{\"what\":\"stockInfo\",\"secCode\":\"DLTA\"}");
        Stub.idleUntil("DLTA on the Stocks tab", () -> tab(main) == R.id.action_stocks
                && String.valueOf(lastUrl(main, R.id.stockContentWebView)).endsWith("code=DLTA"));
    }

    @Test
    public void brokerActivityRedirectOpensThatBroker() {
        MainActivity main = dynamicPage();
        // A brokerActivity redirect puts a BrokerFragment on the Stocks tab, its WebView on the
        // broker-activity page for the given code.
        Stub.send(main.findViewById(R.id.indicesContentWebView), "redirect", "{\"what\":\"brokerActivity\",\"brokerCode\":\"BYC\"}");
        Stub.idleUntil("broker BYC on the Stocks tab", () -> tab(main) == R.id.action_stocks
                && StocksTabTest.screen(main) instanceof BrokerFragment
                && (base + "mobile-web/#/broker/broker-activity?code=BYC").equals(lastUrl(main, R.id.brokerContentWebView)));
    }

    @Test
    public void newOrderMessageOpensAPrefilledSellOrder() {
        MainActivity main = dynamicPage();
        Stub.send(main.findViewById(R.id.indicesContentWebView), "trading", "{\"what\":\"newOrder\",\"side\":\"S\",\"secCode\":\"ECHO\"}");
        // The tab and fragment have already switched when send returns, because send idles the
        // looper; only the form's fill-in is polled for.
        assertEquals(R.id.action_trade, tab(main));
        Fragment trade = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(trade instanceof TradeFragment);
        Stub.idleUntil("order form for ECHO", () -> {
            TextView code = trade.requireView().findViewById(R.id.secCode);
            return code != null && "ECHO".equals(code.getText().toString());
        });
        // Side "S" shows as the side switch checked.
        assertTrue(((SwitchButton) trade.requireView().findViewById(R.id.sideBtn)).isChecked());
    }
}
