/*
 * Drives the trade tab's Orders, Trades and Portfolio pages through a logged-in MainActivity and
 * checks the URL each WebView loads and what the app does when the page sends a message. Each test
 * calls open first, which fills the main and trade fields. Messages are injected with Stub.send
 * under a channel name ("update", "view" or "trading") plus a JSON body. The amend and cancel
 * dialogs are child fragments of the trade tab, found by tag and awaited until their order has
 * loaded.
 */
package callevex.trade;

import static callevex.trade.NewOrderTest.click;
import static callevex.trade.NewOrderTest.ok;
import static callevex.trade.NewOrderTest.segment;
import static callevex.trade.NewOrderTest.text;
import static callevex.trade.NewOrderTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.mobile.views.main.MainActivity;
import callevex.order.margin.NewOrderFragment;

/** Orders, amend, cancel, Trades and Portfolio pages (issue 16): the URL loaded and the reaction to page messages. */
@RunWith(RobolectricTestRunner.class)
public class OrdersPagesTest {
    /**
     * Set by open and read by the dialog helpers, which search trade's child fragment manager, so
     * open must run before orderDialog or shownDialog.
     */
    private MainActivity main;
    private Fragment trade;

    @org.junit.Before
    public void setUp() {
        // Runs before every test, ahead of any login, so the server reports the market status "O"
        // throughout.
        Stub.server().setMarketStatus("O");
    }

    /**
     * Logs in as trader1, takes the trade tab and taps the segment control. The WebView is then
     * looked up inside whichever fragment segment(trade) currently shows, so the click has to come
     * first.
     */
    private WebView open(int segmentId, int webId) {
        main = Stub.logIn("trader1", "Trade2024");
        trade = NewOrderTest.tradeTab(main);
        click(trade.requireView(), segmentId);
        return segment(trade).requireView().findViewById(webId);
    }

    @Test
    public void ordersPageTabsRefreshAndMessages() throws Exception {
        // Each sub-tab appends its own code to this prefix. The first load ends in "OO&", but
        // later taps load "FL", "CN" and "RJ" with no trailing "&".
        String base = Stub.server().baseUrl() + "mobile-web/#/trade/orders?accountCode=A10001&subItem=";
        WebView web = open(R.id.orderCtrl, R.id.ordersContentWebView);
        View page = segment(trade).requireView();
        assertEquals(base + "OO&", shadowOf(web).getLastLoadedUrl());
        click(page, R.id.matchedCtrl);
        assertEquals(base + "FL", shadowOf(web).getLastLoadedUrl());
        click(page, R.id.cancelledCtrl);
        assertEquals(base + "CN", shadowOf(web).getLastLoadedUrl());
        click(page, R.id.rejectedCtrl);
        assertEquals(base + "RJ", shadowOf(web).getLastLoadedUrl());
        // A pull-to-refresh reloads the current page rather than loading a new URL, so exactly one
        // reload invocation is counted.
        Stub.pullToRefresh(page.findViewById(R.id.swipeRefresh));
        assertEquals(1, shadowOf(web).getReloadInvocations());

        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
        // An "update" message with what "load" turns the spinner on and "loadDone" turns it off,
        // so the page controls the refresh indicator.
        Stub.send(web, "update", "{\"what\":\"load\"}");
        assertTrue(swipe.isRefreshing());
        Stub.send(web, "update", "{\"what\":\"loadDone\"}");
        assertTrue(!swipe.isRefreshing());
        // A "view" alert message becomes a native alert carrying the given message. ok dismisses
        // it so later steps are not blocked.
        Stub.send(web, "view", "{\"what\":\"alert\",\"title\":\"Orders\",\"message\":\"No orders\"}");
        ok(Stub.alert("No orders"));

        // A "trading" newOrder message replaces the Orders page with the new-order form, prefilled
        // with the code. With side "S" the side switch ends up checked.
        Stub.send(web, "trading", "{\"what\":\"newOrder\",\"side\":\"S\",\"secCode\":\"GOLF\"}");
        Fragment form = segment(trade);
        assertTrue(form instanceof NewOrderFragment);
        assertEquals("GOLF", text(form.requireView(), R.id.secCode));
        assertTrue(((com.kyleduo.switchbutton.SwitchButton) form.requireView().findViewById(R.id.sideBtn)).isChecked());
    }

    @Test
    public void tradesPageLoadsForAccountAndHandlesMessages() throws Exception {
        // Unlike Orders and Portfolio, the Trades URL has no subItem parameter.
        WebView web = open(R.id.tradesCtrl, R.id.tradesContentWebView);
        assertEquals(Stub.server().baseUrl() + "mobile-web/#/trade/trades?accountCode=A10001", shadowOf(web).getLastLoadedUrl());
        Stub.pullToRefresh(segment(trade).requireView().findViewById(R.id.swipeRefresh));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        Stub.send(web, "view", "{\"what\":\"alert\",\"title\":\"Trades\",\"message\":\"No trades\"}");
        ok(Stub.alert("No trades"));
    }

    @Test
    public void portfolioPageTabsAndMessages() throws Exception {
        String base = Stub.server().baseUrl() + "mobile-web/#/trade/portfolio?accountCode=A10001&subItem=";
        WebView web = open(R.id.portfolioCtrl, R.id.portfolioContentWebView);
        View page = segment(trade).requireView();
        // Portfolio opens on "UL"; the two sub-tabs load "SA" and "SH".
        assertEquals(base + "UL", shadowOf(web).getLastLoadedUrl());
        click(page, R.id.saCtrl);
        assertEquals(base + "SA", shadowOf(web).getLastLoadedUrl());
        click(page, R.id.shCtrl);
        assertEquals(base + "SH", shadowOf(web).getLastLoadedUrl());
        Stub.pullToRefresh(page.findViewById(R.id.swipeRefresh));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
        Stub.send(web, "update", "{\"what\":\"load\"}");
        assertTrue(swipe.isRefreshing());
        Stub.send(web, "view", "{\"what\":\"alert\",\"title\":\"Portfolio\",\"message\":\"Empty\"}");
        ok(Stub.alert("Empty"));
    }

    /** Sends the page's trading:// message for the order and returns the dialog once it shows the order. */
    private View orderDialog(WebView web, String what, String orderId, String tag, int lastFilled) {
        // The message carries only what and orderId; the dialog loads the rest of the order
        // itself, which is why shownDialog has to wait.
        Stub.send(web, "trading", "{\"what\":\"" + what + "\",\"orderId\":\"" + orderId + "\"}");
        return shownDialog(tag, lastFilled);
    }

    /** Waits until the dialog under the tag shows its order, the progress bar gone. */
    private View shownDialog(String tag, int lastFilled) {
        // The condition needs the fragment added, its view created, the field given as lastFilled
        // non-empty and the progress bar GONE. The tag also labels the wait.
        FragmentManager fm = trade.getChildFragmentManager();
        Stub.idleUntil(tag, () -> {
            Fragment f = fm.findFragmentByTag(tag);
            return f != null && f.getView() != null && text(f.requireView(), lastFilled).length() > 0
                    && f.requireView().findViewById(R.id.progress).getVisibility() == View.GONE;
        });
        return fm.findFragmentByTag(tag).requireView();
    }

    @Test
    public void amendOrderFromThePage() {
        // placeOrder returns the new order's id, which the page message and the server's order
        // lines both use.
        String id = Stub.server().placeOrder("trader1", "ALPH", "B", 100, 49.70);
        WebView web = open(R.id.orderCtrl, R.id.ordersContentWebView);
        // upperBound is passed as the last field to fill, so once it has text the side, code,
        // quantity and price fields can be read.
        View d = orderDialog(web, "editOrder", id, "orderAmend", R.id.upperBound);
        assertEquals("BUY", text(d, R.id.side));
        assertEquals("ALPH", text(d, R.id.secCode));
        assertEquals("100", text(d, R.id.quantity));
        assertEquals("49.70", text(d, R.id.price));
        assertEquals("DAY", text(d, R.id.term));
        assertEquals("Main", text(d, R.id.board));
        assertEquals(View.GONE, d.findViewById(R.id.discQtyContainer).getVisibility());
        // The total is saved before the quantity changes so the wait below can detect when the
        // charges have been recalculated.
        String total = text(d, R.id.totVal);
        type(d, R.id.quantity, "200");
        View password = d.findViewById(R.id.password);
        // Focusing the password field triggers the recalculation for the new quantity. Without it,
        // totVal would keep the value for 100.
        password.getOnFocusChangeListener().onFocusChange(password, true);
        Stub.idleUntil("charges of 200", () -> !text(d, R.id.totVal).equals(total));
        type(d, R.id.password, "wrong");
        click(d, R.id.submitButton);
        ok(Stub.alert("Invalid password."));
        // Reloads are counted only after the rejected attempt, so the assertion below proves that
        // the successful submit alone refreshes the page.
        int reloads = shadowOf(web).getReloadInvocations();
        type(d, R.id.password, "Trade2024");
        click(d, R.id.submitButton);
        ok(Stub.alert("Your order request has been sent."));
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        // Server order lines read "id status side code quantity @ price term"; here the quantity
        // is 200 and the price unchanged.
        assertTrue(Stub.server().orders("trader1").contains(id + " Open B ALPH 200 @ 49.70 D"));
        // The preview log records the edit with both old and new values: quantity 100 to 200,
        // price 49.70 both times.
        assertTrue(Stub.server().previewLog().stream().anyMatch(l -> l.endsWith(" edit trader1 orderNum=" + id
                + " secCode=ALPH side=B quantity=200 oldQuantity=100 price=49.70 oldPrice=49.70")));
    }

    @Test
    public void cancelOrderFromThePage() {
        String id = Stub.server().placeOrder("trader1", "GOLF", "S", 100, 26.70);
        WebView web = open(R.id.orderCtrl, R.id.ordersContentWebView);
        View d = orderDialog(web, "cancelOrder", id, "orderCancel", R.id.quantity);
        assertEquals("SELL", text(d, R.id.side));
        assertEquals("GOLF", text(d, R.id.secCode));
        // The cancel dialog packs quantity, a "P" marker and price into a single field.
        assertEquals("100 @ P 26.70", text(d, R.id.quantity));
        click(d, R.id.details_dismiss_button);
        // Dismissing removes the dialog fragment, so a second cancelOrder message has to create a
        // new one.
        assertFalse(trade.getChildFragmentManager().findFragmentByTag("orderCancel") != null);
        int reloads = shadowOf(web).getReloadInvocations();
        View again = orderDialog(web, "cancelOrder", id, "orderCancel", R.id.quantity);
        type(again, R.id.password, "Trade2024");
        // In the cancel dialog this button submits the request after the password is typed.
        click(again, R.id.details_sell_buy_button);
        ok(Stub.alert("Your cancel request has been sent."));
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        assertTrue(Stub.server().orders("trader1").contains(id + " Cancelled S GOLF 100 @ 26.70 D"));
    }

    @Test
    public void orderDialogsLoadTheOrderAgainWhenTheAppComesBack() throws Exception {
        String id = Stub.server().placeOrder("trader1", "GOLF", "S", 100, 26.70);
        WebView web = open(R.id.orderCtrl, R.id.ordersContentWebView);
        View cancel = orderDialog(web, "cancelOrder", id, "orderCancel", R.id.quantity);
        // Takes the activity to the background and back. The dialog then shows its progress again
        // and reloads the order, so shownDialog waits a second time.
        Stub.controller(main).pause().stop().restart().start().resume().postResume();
        shownDialog("orderCancel", R.id.quantity);
        // The view taken before the round trip is still the one that displays the reloaded order.
        assertEquals("100 @ P 26.70", text(cancel, R.id.quantity));
        click(cancel, R.id.details_dismiss_button);

        // Back in the app, the trade tab shows New order again (TradeFragment.onStart): the user taps Orders.
        click(trade.requireView(), R.id.orderCtrl);
        // The WebView is looked up again because tapping Orders shows the segment fragment anew.
        web = segment(trade).requireView().findViewById(R.id.ordersContentWebView);
        View amend = orderDialog(web, "editOrder", id, "orderAmend", R.id.upperBound);
        Stub.controller(main).pause().stop().restart().start().resume().postResume();
        shownDialog("orderAmend", R.id.upperBound);
        assertEquals("GOLF", text(amend, R.id.secCode));
        assertEquals("100", text(amend, R.id.quantity));
        assertEquals("26.70", text(amend, R.id.price));
    }
}
