/*
 * Robolectric tests of the Stocks tab, plus public static helpers that BrokersTest reuses:
 * stocksTab logs in and selects the tab, focusList focuses a code field and waits for the shared
 * search list, firstRow lays that list out to get a row view, and screen finds the fragment in the
 * tab's stocksViewContainer. The private helpers build on screen: detail casts it to
 * StockInfoFragment, page takes its WebView, and awaitPage waits for that WebView to load a given
 * stocks URL. Tests cover listing, filtering and refreshing codes, opening a stock several ways,
 * the detail tabs and quote header, leaving and returning to the tab, Buy/Sell from a row, and the
 * watchlist confirm and limit alerts.
 */
package callevex.stocks;

import static callevex.Stub.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.mobile.views.main.MainActivity;
import callevex.order.margin.NewOrderFragment;
import callevex.orders.PriceAlertFragment;
import callevex.stockdetail.StockInfoFragment;
import callevex.stocks.search.StocksFragment;
import callevex.trade.TradeFragment;

/** Stocks tab (issue 10): the stock list, opening a stock, stock detail, Buy/Sell and add to watchlist from a row. */
@RunWith(RobolectricTestRunner.class)
public class StocksTabTest {
    @Before
    public void setUp() {
        // Runs before each test, ahead of any login; the result is dropped here, and stocksPage
        // calls Stub.server() again for the base URL.
        Stub.server();
    }

    /** Logs in and selects the Stocks tab. */
    public static MainActivity stocksTab(String user, String password) {
        MainActivity main = Stub.logIn(user, password);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.action_stocks);
        // Idles so the tab selection's fragment change has run before callers look for the tab's
        // views.
        idle();
        return main;
    }

    /** Focuses a code field and waits for its list (more than `min` rows). */
    public static ListView focusList(MainActivity main, int input, int min) {
        // Focusing the field is the step the list waits on; no text is typed.
        main.findViewById(input).requestFocus();
        Stub.idleUntil("list", () -> {
            // The list is looked up on every check because it can still be null, or have no
            // adapter, right after focusing.
            ListView list = main.findViewById(R.id.searchListView);
            // The count must be strictly greater than min: a min of 0 needs at least one row, a
            // min of 20 at least twenty-one.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > min;
        });
        // Looked up once more after the wait, since the lambda's local list is not visible here.
        return main.findViewById(R.id.searchListView);
    }

    /** The list's first row, laid out. */
    public static View firstRow(ListView list) {
        idle();
        // A ListView creates row views only when laid out; measure(0, 0) passes an unspecified
        // size spec, and the 1000 by 3000 pixel layout leaves room for rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Child 0 is the first visible row, which is adapter row 0 because the list was never
        // scrolled; it is null when the adapter is empty.
        return list.getChildAt(0);
    }

    /** The stock or broker screen that the Stocks tab holds in its stocksViewContainer; null off the tab. */
    public static Fragment screen(MainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Only a StocksFragment in fragmentContainer has the stocksViewContainer child, so any
        // other tab gives null.
        return tab instanceof StocksFragment ? tab.getChildFragmentManager().findFragmentById(R.id.stocksViewContainer) : null;
    }

    private static StockInfoFragment detail(MainActivity main) {
        // A null screen passes the cast, but the broker screen would throw ClassCastException.
        return (StockInfoFragment) screen(main);
    }

    private static WebView page(MainActivity main) {
        return detail(main).requireView().findViewById(R.id.stockContentWebView);
    }

    private static String stocksPage(String path) {
        return Stub.server().baseUrl() + "mobile-web/#/stocks/" + path;
    }

    /** Waits until stock detail shows the given page. */
    private static void awaitPage(MainActivity main, String path) {
        // The null checks come first so the wait keeps going while the detail fragment or its view
        // is not yet there, instead of throwing from page().
        Stub.idleUntil("page " + path, () -> detail(main) != null && detail(main).getView() != null
                && stocksPage(path).equals(shadowOf(page(main)).getLastLoadedUrl()));
    }

    /** Types a code in the stock-code field and presses the keyboard's search key. */
    private static void searchCode(MainActivity main, String code) {
        EditText input = main.findViewById(R.id.secCodeInput);
        // A minimum of 0 waits for at least one row, so the list is up before the code is typed.
        focusList(main, R.id.secCodeInput, 0);
        input.setText(code);
        // The search key opens the typed code directly, without choosing a row.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static void tap(MainActivity main, int id) {
        detail(main).requireView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void listsStocksFiltersRefreshesAndRefusesAnUnknownCode() throws Exception {
        MainActivity main = stocksTab("trader1", "Trade2024");
        EditText code = main.findViewById(R.id.secCodeInput);
        // The count before refresh is kept so the reload can be checked to give back the same
        // number of rows.
        ListView list = focusList(main, R.id.secCodeInput, 20);
        int count = list.getAdapter().getCount();
        Object first = list.getAdapter().getItem(0);
        Stub.pullToRefresh((SwipeRefreshLayout) list.getParent());
        // Reference comparison: the wait ends once row 0 is a new object after the
        // pull-to-refresh.
        Stub.idleUntil("reloaded", () -> list.getAdapter().getItem(0) != first);
        assertEquals(count, list.getAdapter().getCount());

        code.setText("lf");
        // "lf" matches only GOLF, so the filter matches inside the code, not just at its start.
        Stub.idleUntil("GOLF only", () -> list.getAdapter().getCount() == 1);
        assertEquals("GOLF", ((TextView) firstRow(list).findViewById(R.id.secCode)).getText().toString());
        code.setText("QQQQ");
        // An unknown code shows a status message under the field rather than an empty list alone.
        Stub.idleUntil("no match", () -> "Code does not exists.".equals(((TextView) main.findViewById(R.id.status)).getText().toString()));
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pressing search on the unknown code gives an alert instead of opening detail.
        Stub.alert("Invalid code. Please try again.");
        // The refused search leaves the Stocks tab selected.
        assertEquals(R.id.action_stocks, ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).getSelectedItemId());
    }

    @Test
    public void opensAStockByRowTapByTypedCodeInAnyCaseAndByPageLink() {
        MainActivity main = stocksTab("trader1", "Trade2024");
        ListView list = focusList(main, R.id.secCodeInput, 20);
        ((EditText) main.findViewById(R.id.secCodeInput)).setText("DLT");
        // "DLT" narrows the list to the single DLTA row.
        Stub.idleUntil("DLTA only", () -> list.getAdapter().getCount() == 1);
        firstRow(list).performClick();
        awaitPage(main, "stock-info?code=DLTA");

        searchCode(main, "golf");
        // The code typed in lower case loads the upper-case stock URL.
        awaitPage(main, "stock-info?code=GOLF");

        // A "redirect" message with what=stockInfo from the page opens that secCode's detail.
        Stub.send(page(main), "redirect", "{\"what\":\"stockInfo\",\"secCode\":\"ECHO\"}");
        awaitPage(main, "stock-info?code=ECHO");
    }

    @Test
    public void stockDetailLoadsEachTabShowsTheQuoteAndAddsToTheWatchlistThenOpensAlerts() {
        MainActivity main = stocksTab("margin1", "Margin2024");
        searchCode(main, "KILO");
        awaitPage(main, "stock-info?code=KILO");
        tap(main, R.id.dynamicChartsCtrl);
        // Each tab control loads its own page for the same code; the dynamic chart starts at
        // range=1 and the YTD control switches it to range=YTD.
        assertEquals(stocksPage("dynamic-chart?code=KILO&range=1"), shadowOf(page(main)).getLastLoadedUrl());
        tap(main, R.id.charts_ytd);
        assertEquals(stocksPage("dynamic-chart?code=KILO&range=YTD"), shadowOf(page(main)).getLastLoadedUrl());
        tap(main, R.id.bidAskCtrl);
        // The bid-ask page starts with oddlot=false and the oddlot control reloads it with
        // oddlot=true.
        assertEquals(stocksPage("bid-ask?code=KILO&oddlot=false"), shadowOf(page(main)).getLastLoadedUrl());
        tap(main, R.id.oddlotCtrl);
        assertEquals(stocksPage("bid-ask?code=KILO&oddlot=true"), shadowOf(page(main)).getLastLoadedUrl());
        tap(main, R.id.buyersSellersCtrl);
        assertEquals(stocksPage("buyers-sellers?code=KILO"), shadowOf(page(main)).getLastLoadedUrl());
        tap(main, R.id.volumeReviewCtrl);
        assertEquals(stocksPage("volume-review?code=KILO"), shadowOf(page(main)).getLastLoadedUrl());
        // Back on the stock-info tab before the quote message is sent.
        tap(main, R.id.stockInfoCtrl);

        // An "update" message with what=stockInfo fills the header's code, last price and change
        // fields.
        Stub.send(page(main), "update", "{\"what\":\"stockInfo\",\"secCode\":\"KILO\",\"secName\":\"Kilo Mining\","
                + "\"last\":\"7.50\",\"diff\":\"-0.10\",\"chg\":\"-1.32%\"}");
        View header = detail(main).requireView();
        assertEquals("KILO", ((TextView) header.findViewById(R.id.secCode)).getText().toString());
        assertEquals("7.50", ((TextView) header.findViewById(R.id.lastPrice)).getText().toString());
        // diff and chg are shown together as "diff (chg)": "-0.10" and "-1.32%" give "-0.10
        // (-1.32%)".
        assertEquals("-0.10 (-1.32%)", ((TextView) header.findViewById(R.id.diffAndChg)).getText().toString());

        ImageView watch = header.findViewById(R.id.addToWatchlistBtn);
        // The icon starts as the add-to-watchlist drawable once the stock's watchlist state is
        // known.
        Stub.idleUntil("add icon", () -> shadowOf(watch.getDrawable()).getCreatedFromResId() == R.drawable.watchlist_add_icon);
        watch.performClick();
        Stub.alert("Add KILO to watchlist?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the same button switches to the price-alert drawable.
        Stub.idleUntil("alert icon", () -> shadowOf(watch.getDrawable()).getCreatedFromResId() == R.drawable.price_alert_icon_02);
        watch.performClick();
        // With the stock on the watchlist, a second tap opens PriceAlertFragment in
        // slideInContainer instead of asking again.
        Stub.idleUntil("price alerts of KILO", () -> main.getSupportFragmentManager().findFragmentById(R.id.slideInContainer)
                instanceof PriceAlertFragment && main.findViewById(R.id.details) != null);
        // The alert screen's details text begins with the code followed by a space.
        assertTrue(((TextView) main.findViewById(R.id.details)).getText().toString().startsWith("KILO "));
    }

    @Test
    public void aStockOpenedThenTradeThenStocksShowsThatStockAgain() {
        MainActivity main = stocksTab("margin1", "Margin2024");
        searchCode(main, "KILO");
        awaitPage(main, "stock-info?code=KILO");
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigation);
        nav.setSelectedItemId(R.id.action_trade);
        idle();
        // Returning to Stocks after Trade shows the same detail fragment, not a fresh search
        // screen.
        nav.setSelectedItemId(R.id.action_stocks);
        // bounded: a slide-out left running on a detached view would keep idle() from returning
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The detail screen must be resumed, not only attached, before its page is checked.
        assertTrue(detail(main) != null && detail(main).isResumed());
        awaitPage(main, "stock-info?code=KILO");
    }

    @Test
    public void buyAndSellFromARowOpenANewOrderForTheCodeAndSide() {
        MainActivity main = stocksTab("trader1", "Trade2024");
        ListView list = focusList(main, R.id.secCodeInput, 20);
        ((EditText) main.findViewById(R.id.secCodeInput)).setText("GOLF");
        Stub.idleUntil("GOLF only", () -> list.getAdapter().getCount() == 1);
        // The row's sell button leaves the Stocks tab for Trade.
        firstRow(list).findViewById(R.id.sellBtn).performClick();
        idle();
        assertEquals(R.id.action_trade, ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).getSelectedItemId());
        Fragment trade = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(trade instanceof TradeFragment);
        Fragment form = trade.getChildFragmentManager().findFragmentById(R.id.tradeViewContainer);
        assertTrue(form instanceof NewOrderFragment);
        assertEquals("GOLF", ((TextView) form.requireView().findViewById(R.id.secCode)).getText().toString());
        // A checked side switch means sell on the new-order form.
        assertTrue(((SwitchButton) form.requireView().findViewById(R.id.sideBtn)).isChecked());
    }

    @Test
    public void addsARowToTheWatchlistAfterConfirming() {
        MainActivity main = stocksTab("margin1", "Margin2024");
        ListView list = focusList(main, R.id.secCodeInput, 20);
        ((EditText) main.findViewById(R.id.secCodeInput)).setText("lima");
        Stub.idleUntil("LIMA only", () -> list.getAdapter().getCount() == 1);
        firstRow(list).findViewById(R.id.addToWatchlistBtn).performClick();
        // The row's add button asks first; confirming gives the added alert.
        Stub.alert("Add LIMA to watchlist?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.alert("LIMA added to Watchlist.");
    }

    @Test
    public void aFullWatchlistRefusesTheThirtyFirstStockFromTheListAndFromDetail() {
        // The "full" user's watchlist is already at its limit, so both paths below end in the
        // limit alert.
        MainActivity main = stocksTab("full", "Full2024");
        ListView list = focusList(main, R.id.secCodeInput, 20);
        ((EditText) main.findViewById(R.id.secCodeInput)).setText("EMBR");
        Stub.idleUntil("EMBR only", () -> list.getAdapter().getCount() == 1);
        firstRow(list).findViewById(R.id.addToWatchlistBtn).performClick();
        Stub.alert("Add EMBR to watchlist?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dismissed before the detail half so it does not stay showing.
        Stub.alert("Watchlist limit exceeded!").dismiss();

        searchCode(main, "FERN");
        awaitPage(main, "stock-info?code=FERN");
        ImageView watch = detail(main).requireView().findViewById(R.id.addToWatchlistBtn);
        // The detail icon still offers adding, since FERN is not on the watchlist.
        Stub.idleUntil("add icon", () -> shadowOf(watch.getDrawable()).getCreatedFromResId() == R.drawable.watchlist_add_icon);
        watch.performClick();
        Stub.alert("Add FERN to watchlist?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.alert("Watchlist limit exceeded!");
    }
}
