/*
 * Exercises the watchlist in the main activity's drawer: rows, prices and alert markers, the diff
 * and edit toggles, adding from the search box, deleting, the server's limit, the popup opened
 * from a row, and HTTP errors. The static helpers openDrawer, codes and row are public or
 * package-visible so other tests can reuse them. Tests open the drawer first, then read rows
 * through row, which lays out the list so child views exist.
 */
package callevex.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.mobile.views.main.MainActivity;
import callevex.orders.PriceAlertFragment;
import callevex.trade.TradeFragment;

@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {
    @Before
    public void setUp() {
        Stub.server();
    }

    /** Opens the drawer as the user's swipe does and waits for the priced rows. */
    public static ListView openDrawer(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        // Waiting for the adapter to have rows is not enough. The first row's last price must also
        // be non-empty, which shows that prices have arrived.
        Stub.idleUntil("watchlist rows", () -> {
            ListView list = main.findViewById(R.id.watchlist);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0
                    && !((WatchlistAdapter) list.getAdapter()).getItem(0).getLast().isEmpty();
        });
        return main.findViewById(R.id.watchlist);
    }

    /**
     * Returns the codes in adapter order, including rows that are not laid out on screen.
     */
    static List<String> codes(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((WatchlistAdapter) list.getAdapter()).getItem(i).getSecCode());
        }
        return out;
    }

    public static View row(ListView list, String code) {
        // Pending posts run first so the adapter reflects recent changes. A fixed 1000x3000 layout
        // then makes the ListView create child views. Only those children are searched, so a code
        // beyond what fits throws AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.secCode)).getText().toString().equals(code)) {
                return row;
            }
        }
        throw new AssertionError("no row " + code);
    }

    @Test
    public void viewsTheWatchlistWithPricesAlertMarkersToggleAndEditMode() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        ListView list = openDrawer(main);
        // The order follows the server's list for trader1.
        assertEquals(List.of("ALPH", "DLTA", "GOLF", "ECHO"), codes(list));
        View alph = row(list, "ALPH");
        // The index column counts from 1.
        assertEquals("1", ((TextView) alph.findViewById(R.id.index)).getText().toString());
        assertFalse(((TextView) alph.findViewById(R.id.last)).getText().toString().isEmpty());
        // ALPH's alert button reads "1", while GOLF's reads "+".
        assertEquals("1", ((Button) alph.findViewById(R.id.watchlistPriceAlert)).getText().toString());
        assertEquals("+", ((Button) row(list, "GOLF").findViewById(R.id.watchlistPriceAlert)).getText().toString());

        ((ToggleButton) main.findViewById(R.id.diffToggle)).setChecked(true);
        // row lays out the list again, so the text read here reflects the toggle that was just
        // set.
        assertTrue(((TextView) row(list, "ALPH").findViewById(R.id.diffAndChg)).getText().toString().endsWith("%"));
        ((ToggleButton) main.findViewById(R.id.editToggle)).setChecked(true);
        assertEquals(View.VISIBLE, row(list, "ALPH").findViewById(R.id.deleteWatchlistContainer).getVisibility());
    }

    @Test
    public void addsAStockTypedInTheSearchBox() {
        MainActivity main = Stub.logIn("margin1", "Margin2024");
        ListView list = openDrawer(main);
        EditText search = main.findViewById(R.id.search_text);
        search.requestFocus();
        search.setText("BRVO");
        // The search action opens a confirmation dialog. The code is added only after the positive
        // button is pressed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Stub.alert("Add BRVO to watchlist?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.idleUntil("BRVO listed", () -> codes(list).contains("BRVO"));
    }

    @Test
    public void removesAStockInEditMode() {
        MainActivity main = Stub.logIn("margin1", "Margin2024");
        ListView list = openDrawer(main);
        ((ToggleButton) main.findViewById(R.id.editToggle)).setChecked(true);
        row(list, "CHRL").findViewById(R.id.deleteWatchlist).performClick();
        Stub.alert("Delete CHRL from watchlist?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.idleUntil("CHRL gone", () -> !codes(list).contains("CHRL"));
        // A fresh login reads the list from the server again, which shows that the deletion was
        // stored there and not only in the adapter.
        assertFalse(codes(openDrawer(Stub.logIn("margin1", "Margin2024"))).contains("CHRL"));
    }

    @Test
    public void addingPastThirtyItemsIsRefused() {
        MainActivity main = Stub.logIn("full", "Full2024");
        ListView list = openDrawer(main);
        EditText search = main.findViewById(R.id.search_text);
        search.requestFocus();
        search.setText("FERN");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Stub.alert("Add FERN to watchlist?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The user "full" gets the limit alert when adding FERN; Stub.alert is called here only to
        // require that alert.
        Stub.alert("Watchlist limit exceeded!");
        assertFalse(codes(list).contains("FERN"));
    }

    @Test
    public void theSearchBoxSendsEachKeystrokeOnceAfterTheAppComesBack() throws Exception {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        openDrawer(main);
        EditText search = main.findViewById(R.id.search_text);
        // If the count is unchanged after the round trip, resuming added no second watcher, so
        // each keystroke is sent once.
        int watchers = shadowOf(search).getWatchers().size();
        // The app goes to the background and comes back (home and back to the app).
        Stub.controller(main).pause().stop().restart().start().resume().postResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(watchers, shadowOf(search).getWatchers().size());
    }

    @Test
    public void rowCodeOpensBuySellInfoPopupAndAlertButtonOpensPriceAlerts() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        ListView list = openDrawer(main);
        row(list, "GOLF").findViewById(R.id.secCode).performClick();
        // Tapping the code opens a PopupWindow with stock info; Robolectric reports the latest one
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.stockInfo).getVisibility());
        popup.getContentView().findViewById(R.id.buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Buy switches the bottom navigation to Trade and places a TradeFragment in the main
        // container.
        assertEquals(R.id.action_trade, ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof TradeFragment);

        // The drawer is opened again before rows are read after leaving for the trade tab.
        list = openDrawer(main);
        row(list, "ALPH").findViewById(R.id.watchlistPriceAlert).performClick();
        // The price alert screen slides into its own container; the wait also requires the details
        // view so its text can be read.
        Stub.idleUntil("price alerts of ALPH", () -> main.getSupportFragmentManager().findFragmentById(R.id.slideInContainer)
                instanceof PriceAlertFragment && main.findViewById(R.id.details) != null);
        assertTrue(((TextView) main.findViewById(R.id.details)).getText().toString().startsWith("ALPH "));
    }

    @Test
    public void anHttpErrorOnTheWatchlistIsShownAndStopsTheSpinner() throws Exception {
        ListView list = openDrawer(Stub.logIn("trader1", "Trade2024"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // failNext makes the next request to that endpoint fail. The refresh then shows "Error
        // 503", and the spinner must stop instead of hanging.
        Stub.server().failNext("e_watchlistAndPriceAlerts");
        Stub.pullToRefresh(swipe);
        Stub.alert("Error 503");
        assertFalse(swipe.isRefreshing());
    }
}
