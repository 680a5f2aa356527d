/*
 * Robolectric tests of the price alert overlay, opened from a watchlist row's alert button.
 * openAlerts logs in, opens the watchlist drawer through WatchlistTest, taps the row for the code
 * and waits until a PriceAlertFragment with a view fills slideInContainer. The tests then add,
 * delete and reset alerts through the overlay's controls and confirm dialogs. waitForRows waits
 * both for the row count and for the swipe spinner to stop, so checks run on a finished refresh.
 * The stub server's prices, in-flight state and one-off failures drive the hit, error and
 * late-answer cases.
 */
package callevex.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.mobile.views.main.MainActivity;
import callevex.stocks.StocksTabTest;
import callevex.watchlist.WatchlistTest;

@RunWith(RobolectricTestRunner.class)
public class PriceAlertTest {
    /**
     * Set by openAlerts and read by overlay(), so each test must open the overlay before using the
     * other helpers.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Starts the stub server before each test, ahead of any login.
        Stub.server();
    }

    /** Logs in, opens the drawer and taps the alert button of the code's watchlist row. */
    private View openAlerts(String user, String password, String code) {
        main = Stub.logIn(user, password);
        ListView watchlist = WatchlistTest.openDrawer(main);
        WatchlistTest.row(watchlist, code).findViewById(R.id.watchlistPriceAlert).performClick();
        // Both the fragment's type and its view are required, because the fragment can be attached
        // before its view is created.
        Stub.idleUntil("price alert overlay", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.slideInContainer) instanceof PriceAlertFragment && overlay() != null);
        return overlay();
    }

    private View overlay() {
        PriceAlertFragment f = (PriceAlertFragment) main.getSupportFragmentManager().findFragmentById(R.id.slideInContainer);
        // Returns null while no fragment is there, so the wait condition above can call this
        // safely.
        return f == null ? null : f.getView();
    }

    private static View row(View overlay) {
        // The first row of the alert list, built through the Stocks tab test's helper.
        return StocksTabTest.firstRow(overlay.findViewById(R.id.priceAlertList));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Adding means picking the criteria radio button, typing the price and pressing the plus
     * button.
     */
    private void add(View overlay, int criteria, String price) {
        ((RadioButton) overlay.findViewById(criteria)).setChecked(true);
        ((EditText) overlay.findViewById(R.id.price)).setText(price);
        overlay.findViewById(R.id.plusButton_pricealert).performClick();
    }

    private void waitForRows(View overlay, int count) {
        // Both conditions must hold: a matching count alone could come from the old list while a
        // refresh is still under way.
        Stub.idleUntil(count + " alert rows", () -> ((ListView) overlay.findViewById(R.id.priceAlertList)).getAdapter().getCount() == count
                && !((SwipeRefreshLayout) overlay.findViewById(R.id.swipeRefresh)).isRefreshing());
    }

    @Test
    public void listsTheCodesAlertsUnderItsTitle() {
        View overlay = openAlerts("trader1", "Trade2024", "ALPH");
        waitForRows(overlay, 1);
        assertTrue(text(overlay, R.id.details).startsWith("ALPH "));
        View row = row(overlay);
        // The criteria symbol is shown over "=" on a second line.
        assertEquals(">\n=", text(row, R.id.criteria));
        assertEquals("60.00", text(row, R.id.price));
        // An alert that has not been hit shows "WAITING..." as its hit date, with its reset button
        // and hit status hidden.
        assertEquals("WAITING...", text(row, R.id.hitDate));
        assertEquals(View.GONE, row.findViewById(R.id.reset).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.hitStatus).getVisibility());
    }

    @Test
    public void addsAnAlertAndRefusesAnEmptyPrice() {
        View overlay = openAlerts("margin1", "Margin2024", "OSCR");
        // This account may add alerts, so the add form shows until one alert exists and is hidden
        // afterwards.
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.addPriceAlertContainer).getVisibility());
        // An empty price must be refused with a validation dialog before anything is added.
        add(overlay, R.id.greaterThanCtrl, "");
        Stub.alert("Please fill up the fields.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        add(overlay, R.id.lessThanCtrl, "150");
        waitForRows(overlay, 1);
        assertEquals("<\n=", text(row(overlay), R.id.criteria));
        assertEquals("150.00", text(row(overlay), R.id.price));
        assertEquals(View.GONE, overlay.findViewById(R.id.addPriceAlertContainer).getVisibility());
    }

    @Test
    public void deletesAnAlert() {
        View overlay = openAlerts("trader1", "Trade2024", "DLTA");
        waitForRows(overlay, 1);
        row(overlay).findViewById(R.id.delete).performClick();
        Stub.alert("Are you sure you want to delete this price alert?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForRows(overlay, 0);
    }

    @Test
    public void resetsAHitAlert() throws Exception {
        View overlay = openAlerts("margin1", "Margin2024", "APEX");
        // A "less than 100000" alert is hit once the last price is set to 88.5 and the list
        // refreshed, because 88.5 is below 100000.
        add(overlay, R.id.lessThanCtrl, "100000");
        waitForRows(overlay, 1);
        Stub.server().setLastPrice("APEX", 88.5);
        Stub.pullToRefresh(overlay.findViewById(R.id.swipeRefresh));
        Stub.idleUntil("hit alert", () -> row(overlay).findViewById(R.id.reset).getVisibility() == View.VISIBLE);
        // A hit alert shows its hit date in place of "WAITING...", and its reset button becomes
        // visible.
        assertFalse(text(row(overlay), R.id.hitDate).equals("WAITING..."));
        row(overlay).findViewById(R.id.reset).performClick();
        Stub.alert("Are you sure you want to reset this price alert?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirmed reset the row goes back to "WAITING...".
        Stub.idleUntil("alert waiting again", () -> text(row(overlay), R.id.hitDate).equals("WAITING..."));
    }

    @Test
    public void closingTheOverlayGoesBackToTheScreenBelow() {
        View overlay = openAlerts("trader1", "Trade2024", "ALPH");
        // The trade button closes the overlay and leaves slideInContainer empty.
        overlay.findViewById(R.id.trade_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.slideInContainer));
    }

    @Test
    public void anHttpErrorOnTheAlertListIsShownAndStopsTheSpinner() throws Exception {
        View overlay = openAlerts("trader1", "Trade2024", "ALPH");
        waitForRows(overlay, 1);
        // Only the next alert-list request fails, and the pull-to-refresh below is that request.
        Stub.server().failNext("e_priceAlerts");
        Stub.pullToRefresh(overlay.findViewById(R.id.swipeRefresh));
        Stub.alert("Error 503");
        // The spinner must be stopped after the error as well as after a success.
        assertFalse(((SwipeRefreshLayout) overlay.findViewById(R.id.swipeRefresh)).isRefreshing());
    }

    @Test
    public void aListArrivingAfterTheScreenIsGoneIsDropped() throws Exception {
        View overlay = openAlerts("trader1", "Trade2024", "ALPH");
        waitForRows(overlay, 1);
        Stub.pullToRefresh(overlay.findViewById(R.id.swipeRefresh));
        // The app is closed (back, "YES") before the list comes.
        Stub.controller(main).pause().stop().destroy();
        Stub.idleUntil("the alert list's answer", () -> !Stub.server().busy());
    }
}
