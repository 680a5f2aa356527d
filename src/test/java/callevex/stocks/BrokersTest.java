/*
 * Robolectric tests that drive the broker screen on the Stocks tab through MainActivity against
 * the stub server. brokerTab logs in and switches to the broker tab, page finds the WebView of the
 * BrokerFragment shown there, and awaitPage waits until that WebView's last loaded URL equals the
 * broker URL built by brokerPage. Each test then acts on the code field and its list, sends page
 * messages with Stub.send, or cycles the activity lifecycle, and checks which broker URL loads or
 * which screen or dialog appears. Login, list focusing, first-row layout and current-screen lookup
 * come from StocksTabTest's static helpers, so both classes share those steps.
 */
package callevex.stocks;

import static callevex.stocks.StocksTabTest.firstRow;
import static callevex.stocks.StocksTabTest.focusList;
import static callevex.stocks.StocksTabTest.screen;
import static callevex.stocks.StocksTabTest.stocksTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.broker.BrokerFragment;
import callevex.stockdetail.StockInfoFragment;
import callevex.mobile.views.main.MainActivity;
import callevex.order.margin.NewOrderFragment;
import callevex.trade.TradeFragment;

/** Brokers on the Stocks tab (issue 11): the broker list, opening a broker, the rankings and activity pages. */
@RunWith(RobolectricTestRunner.class)
public class BrokersTest {
    @Before
    public void setUp() {
        // Runs before each test, ahead of any login; the result is dropped here, and later helpers
        // call Stub.server() again for the base URL.
        Stub.server();
    }

    /** Logs in, opens the Stocks tab and its broker tab: the broker screen. */
    private static MainActivity brokerTab() {
        MainActivity main = stocksTab("trader1", "Trade2024");
        main.findViewById(R.id.brokerSearchTab).performClick();
        // Idles the main looper so the tab click's fragment change has run before a caller looks
        // up screen(main).
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static WebView page(MainActivity main) {
        Fragment broker = screen(main);
        // screen returns null off the Stocks tab and null fails instanceof, so a call made while
        // stock detail or another tab is showing fails here instead of returning some other view.
        assertTrue(broker instanceof BrokerFragment);
        return broker.requireView().findViewById(R.id.brokerContentWebView);
    }

    private static String brokerPage(String path) {
        // The base URL is joined with no separator added: "broker-activity?code=ASC" gives baseUrl
        // + "mobile-web/#/broker/broker-activity?code=ASC".
        return Stub.server().baseUrl() + "mobile-web/#/broker/" + path;
    }

    private static void awaitPage(MainActivity main, String path) {
        // page(main) is looked up again on every check, so the wait follows a broker screen that
        // was replaced between checks.
        Stub.idleUntil("page " + path, () -> brokerPage(path).equals(shadowOf(page(main)).getLastLoadedUrl()));
    }

    @Test
    public void listsBrokersFiltersAndRefreshes() throws Exception {
        MainActivity main = brokerTab();
        // A minimum of 5 waits for more than five rows; the exact count of six is then asserted.
        ListView list = focusList(main, R.id.brokerCodeInput, 5);
        assertEquals(6, list.getAdapter().getCount());
        Object first = list.getAdapter().getItem(0);
        Stub.pullToRefresh((SwipeRefreshLayout) list.getParent());
        // Compares item references, not contents, so a reload that builds new row objects ends the
        // wait even if the data is the same; the count must then still be six.
        Stub.idleUntil("reloaded", () -> list.getAdapter().getItem(0) != first);
        assertEquals(6, list.getAdapter().getCount());

        ((EditText) main.findViewById(R.id.brokerCodeInput)).setText("cvx");
        // The lower-case "cvx" still narrows the list to one row, so the filter ignores case.
        Stub.idleUntil("CVX only", () -> list.getAdapter().getCount() == 1);
        assertEquals("Callevex Securities Inc.", ((TextView) firstRow(list).findViewById(R.id.brokerName)).getText().toString());
    }

    @Test
    public void opensABrokerByRowTapBySearchKeyAndByPageLink() {
        MainActivity main = brokerTab();
        EditText code = main.findViewById(R.id.brokerCodeInput);
        ListView list = focusList(main, R.id.brokerCodeInput, 5);
        code.setText("ASC");
        Stub.idleUntil("ASC only", () -> list.getAdapter().getCount() == 1);
        // firstRow lays the list out first, since an unlaid ListView has no child row to tap.
        firstRow(list).performClick();
        awaitPage(main, "broker-activity?code=ASC");

        code.requestFocus();
        code.setText("BYC");
        // The search key opens the typed code without a row tap.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitPage(main, "broker-activity?code=BYC");

        // A "redirect" message with what=brokerActivity opens that brokerCode's activity page.
        Stub.send(page(main), "redirect", "{\"what\":\"brokerActivity\",\"brokerCode\":\"DVE\"}");
        awaitPage(main, "broker-activity?code=DVE");

        // from the stock detail page: the broker screen comes back for that code
        Stub.send(page(main), "redirect", "{\"what\":\"stockInfo\",\"secCode\":\"ALPH\"}");
        // A stockInfo redirect replaces the broker screen with StockInfoFragment, so the next
        // message has to come from the stock page's own WebView.
        Stub.idleUntil("stock detail", () -> screen(main) instanceof StockInfoFragment);
        Fragment detail = screen(main);
        Stub.send(detail.requireView().findViewById(R.id.stockContentWebView), "redirect",
                "{\"what\":\"brokerActivity\",\"brokerCode\":\"FWS\"}");
        awaitPage(main, "broker-activity?code=FWS");
    }

    @Test
    public void pagesLoadForTheCodeAndTheirMessagesStillArriveAfterStopAndResume() throws Exception {
        MainActivity main = brokerTab();
        // With nothing tapped, the broker screen first loads the rankings page.
        awaitPage(main, "broker-rankings");
        main.findViewById(R.id.brokerActivityCtrl).performClick();
        // With no code typed, the activity control loads the page for ABCAPSEC.
        awaitPage(main, "broker-activity?code=ABCAPSEC");

        // The screen goes to the background and comes back (home and back to the app).
        Stub.controller(main).pause().stop().restart().start().resume().postResume();
        shadowOf(Looper.getMainLooper()).idle();
        // The Stocks tab comes back on stock detail (StocksFragment.onResume); the user taps the broker tab again.
        main.findViewById(R.id.brokerSearchTab).performClick();
        // The broker tab opens on rankings again after the return, not on the activity page that
        // was showing before.
        awaitPage(main, "broker-rankings");

        WebView web = page(main);
        // The refresh layout is found through the WebView's parent, because load state messages
        // drive that layout's spinner.
        SwipeRefreshLayout swipe = ((View) web.getParent()).findViewById(R.id.swipeRefresh);
        Stub.send(web, "update", "{\"what\":\"load\"}");
        // An "update" message with what=load starts the refresh spinner, and loadDone stops it.
        assertTrue(swipe.isRefreshing());
        Stub.send(web, "update", "{\"what\":\"loadDone\"}");
        assertTrue(!swipe.isRefreshing());
        Stub.send(web, "view", "{\"what\":\"alert\",\"title\":\"Brokers\",\"message\":\"No activity today\"}");
        // The alert is dismissed so it is not still showing when the trading message is sent.
        Stub.alert("No activity today").dismiss();
        Stub.send(web, "trading", "{\"what\":\"newOrder\",\"side\":\"B\",\"secCode\":\"ALPH\"}");
        Fragment trade = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(trade instanceof TradeFragment);
        Fragment form = trade.getChildFragmentManager().findFragmentById(R.id.tradeViewContainer);
        assertTrue(form instanceof NewOrderFragment);
        // A "trading" newOrder message leaves the Stocks tab: the Trade tab's NewOrderFragment
        // opens with the secCode filled in.
        assertEquals("ALPH", ((TextView) form.requireView().findViewById(R.id.secCode)).getText().toString());
    }
}
