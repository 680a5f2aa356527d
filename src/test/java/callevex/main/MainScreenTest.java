/*
 * Robolectric tests of the main activity. Each test logs in through Stub, or only starts the stub
 * server and builds the activity logged out. It then drives the bottom navigation, toolbar menu,
 * drawer, touches and the main looper clock, and checks which fragment sits in each container and
 * what the menu and dialogs show. The static helpers read the chrome the same way in every test,
 * and assertLoggedOut gives one shared definition of the logged-out state. setUp puts the stub
 * server's market status at "O" before each test, and timing cases advance the paused main looper
 * with idleFor instead of waiting in real time.
 */
package callevex.main;

import static callevex.Stub.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.time.Duration;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.market.MarketStatusPoller;
import callevex.mobile.views.custom.ClearableFocusEditText;
import callevex.mobile.views.login.LoginActivity;
import callevex.mobile.views.main.MainActivity;
import callevex.mobile.views.ticker.TickerFragment;
import callevex.stocks.search.StocksFragment;
import callevex.trade.TradeFragment;
import callevex.watchlist.WatchlistFragment;

/** The main screen: session restore and chrome, navigation, polling, session end, timeout, dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the status that the status test expects
        // to show as "Market Open"; tests that change the status set it back or rely on this
        // reset.
        Stub.server().setMarketStatus("O");
    }

    /**
     * The login, settings and market-status items all live in the toolbar's menu, so every
     * visibility check goes through this.
     */
    static Menu menu(MainActivity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    static BottomNavigationView nav(MainActivity a) {
        return a.findViewById(R.id.bottomNavigation);
    }

    /**
     * Gives whatever fragment now occupies the container id, or null when it is empty; most checks
     * on what is on screen are made through this.
     */
    static Fragment in(MainActivity a, int container) {
        return a.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Idles after the pause and again after the resume, so the work each callback queues
     * (stopping, restoring the tab, restarting the poll) has run before the test asserts anything.
     */
    static void pauseAndResume(MainActivity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle();
    }

    /** Logged out again: login item shown, drawer locked, Indices selected, ticker and watchlist gone. */
    static void assertLoggedOut(MainActivity a) {
        // Logout finishes only after its dialog and the server call, so the login item is waited
        // for first; the checks after it then run on settled chrome.
        Stub.idleUntil("logged-out chrome", () -> menu(a).findItem(R.id.action_login).isVisible());
        assertFalse(menu(a).findItem(R.id.action_settings).isVisible());
        // Locked closed means the watchlist drawer cannot be swiped open while logged out; the
        // logged-in test expects LOCK_MODE_UNLOCKED instead.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) a.findViewById(R.id.drawerLayout)).getDrawerLockMode(GravityCompat.START));
        assertEquals(R.id.action_indices, nav(a).getSelectedItemId());
        assertNull(in(a, R.id.tickerContainer));
        assertNull(in(a, R.id.watchlistContainer));
        assertNull(in(a, R.id.settingsContainer));
    }

    @Test
    public void restoresSessionOnResumeWithChromeLastTabAndPolling() {
        // Logged-in chrome is the mirror of assertLoggedOut: the login item is hidden, the market
        // status is shown and the drawer is unlocked.
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        assertFalse(menu(main).findItem(R.id.action_login).isVisible());
        assertTrue(menu(main).findItem(R.id.action_market_status).isVisible());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED,
                ((DrawerLayout) main.findViewById(R.id.drawerLayout)).getDrawerLockMode(GravityCompat.START));

        main.findViewById(R.id.action_trade).performClick();
        idle();
        // The status changes while the activity is still running; only the resume below can bring
        // "Halted" to the title, because the test waits for it right after.
        Stub.server().setMarketStatus("H");
        pauseAndResume(main);

        // The last tab chosen before the pause, Trade, comes back after the resume rather than the
        // default Indices.
        assertEquals(R.id.action_trade, nav(main).getSelectedItemId());
        assertTrue(in(main, R.id.fragmentContainer) instanceof TradeFragment);
        // polling started again: the new status arrives at once
        Stub.idleUntil("market status Halted",
                () -> "Market Halted".equals(String.valueOf(menu(main).findItem(R.id.action_market_status).getTitle())));
    }

    @Test
    public void protectedTabsWhileLoggedOutOpenLogin() {
        // Starts only the stub server; the activity below is built without logging in.
        Stub.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // getNextStartedActivity takes the queued intent off the list, so each pass of the loop
        // sees only the intent its own click started, and every protected item must leave Indices
        // selected.
        for (int item : new int[]{R.id.action_stocks, R.id.action_trade, R.id.action_ticker, R.id.action_watchlist}) {
            main.findViewById(item).performClick();
            idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(R.id.action_indices, nav(main).getSelectedItemId());
        }
        // the screen view and content selection of Indices went to analytics
        String events = String.valueOf(FirebaseAnalytics.getInstance(main).events);
        // The collected events are also the failure message, so a failing run prints what actually
        // reached analytics.
        assertTrue(events, events.contains("IndicesFragment") && events.contains("INDICES"));
    }

    @Test
    public void bottomNavigationLoggedInShowsEachScreenAndTheTicker() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        main.findViewById(R.id.action_stocks).performClick();
        idle();
        assertTrue(in(main, R.id.fragmentContainer) instanceof StocksFragment);
        main.findViewById(R.id.action_trade).performClick();
        idle();
        assertTrue(in(main, R.id.fragmentContainer) instanceof TradeFragment);

        // The ticker goes into its own container over the current screen instead of replacing it,
        // so Trade stays selected; a second tap on the same item removes it again.
        main.findViewById(R.id.action_ticker).performClick();
        idle();
        assertTrue(in(main, R.id.tickerContainer) instanceof TickerFragment);
        assertEquals(R.id.action_trade, nav(main).getSelectedItemId());
        main.findViewById(R.id.action_ticker).performClick();
        idle();
        assertNull(in(main, R.id.tickerContainer));
    }

    @Test
    public void marketStatusIsStoredShownAndTappedIntoADialog() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        Stub.idleUntil("market status Market Open",
                () -> "Market Open".equals(String.valueOf(menu(main).findItem(R.id.action_market_status).getTitle())));
        // The polled code is kept in the private "TsPreference" file under "marketStatusCode", as
        // the raw code rather than the shown title.
        SharedPreferences prefs = main.getSharedPreferences("TsPreference", Context.MODE_PRIVATE);
        assertEquals("O", prefs.getString("marketStatusCode", null));

        // Calling onOptionsItemSelected directly stands for a tap on the status item; Stub.alert
        // finds the dialog by its message.
        main.onOptionsItemSelected(menu(main).findItem(R.id.action_market_status));
        Stub.alert("Market Open").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Each new code only needs a pause and resume to show: "E" must appear as "Pre-Close" and
        // "C" as "Market Closed".
        Stub.server().setMarketStatus("E");
        pauseAndResume(main);
        Stub.idleUntil("Pre-Close", () -> "Pre-Close".equals(String.valueOf(menu(main).findItem(R.id.action_market_status).getTitle())));
        Stub.server().setMarketStatus("C");
        pauseAndResume(main);
        Stub.idleUntil("Market Closed", () -> "Market Closed".equals(String.valueOf(menu(main).findItem(R.id.action_market_status).getTitle())));
    }

    @Test
    public void pollingStartedTwiceRunsOnce() {
        // Tests the poller on its own, with no activity, against the application's default shared
        // preferences.
        MarketStatusPoller poller = new MarketStatusPoller(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        // A one-element array lets the lambdas count ticks, because captured locals must be
        // effectively final.
        int[] ticks = {0};
        poller.startPolling(() -> ticks[0]++);
        // The second start must not add a second schedule next to the first.
        poller.startPolling(() -> ticks[0]++);
        Stub.idleUntil("first tick", () -> ticks[0] > 0);
        // After the first tick another 300 ms pass; a second loop from the repeated start would
        // also tick in that window and make the count 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, ticks[0]);
        // Stops the repeating callback so it does not keep running on the looper into later tests.
        poller.stopPolling();
    }

    @Test
    public void heartbeatLostLogsOutWithAS() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        // The ticker is opened so that assertLoggedOut also proves the ticker is removed when the
        // session is lost.
        main.findViewById(R.id.action_ticker).performClick();
        idle();
        // The session ends only on the server side; the app learns of it through its own polling,
        // not through any call from the test.
        Stub.server().endSession("trader1");
        // the next poll (within 15 s) finds it; a resume could miss a heartbeat answered while paused
        Stub.alert("Heartbeat is invalid.");
        // The server records "A/S" as the logout code on this path, unlike "A/A" for a timeout.
        assertEquals("A/S", Stub.server().lastLogout("trader1"));
        assertLoggedOut(main);
    }

    @Test
    public void inactivityEndsTheSessionAfterTheTimeoutWithAA() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        // Ten idle minutes, then a touch, then 14 more: 24 minutes in all with the session still
        // alive proves that the touch restarted the countdown, which runs 15 minutes by default
        // (the settings screen shows "15").
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue("still logged in 14 minutes after the touch", menu(main).findItem(R.id.action_settings).isVisible());
        // Two more minutes bring the time since the touch to 16, past the 15-minute default, so
        // the timeout dialog must now be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Stub.alert("Your session has timed out.");
        // "A/A" is the code the server records for an inactivity timeout.
        assertEquals("A/A", Stub.server().lastLogout("trader1"));
        assertLoggedOut(main);
    }

    @Test
    public void noNetworkAndBackAskBeforeExiting() {
        Stub.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Back on the main screen asks first; choosing the negative button must leave the activity
        // running.
        main.onBackPressed();
        AlertDialog exit = Stub.alert("Are you sure you want to exit?");
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(main.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and then broadcasting CONNECTIVITY_ACTION stands for a lost
        // connection; the looper is advanced six seconds before the dialog is expected.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AlertDialog none = Stub.alert("No network connectivity found. Wi-fi or data connection needed. App will now exit.");
        // The no-network dialog cannot be cancelled, so the user cannot dismiss it and stay in the
        // app.
        assertFalse(shadowOf(none).isCancelable());
    }

    @Test
    public void mainScreenKeepsFontScaleOneAndTheDensity() {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(400f); // a screen's physical dpi is not its density
        // The system font scale is set to 1.5 before the activity starts; the activity must come
        // up at 1.0 while its densityDpi still equals the application's value read below.
        RuntimeEnvironment.setFontScale(1.5f);
        int densityDpi = RuntimeEnvironment.getApplication().getResources().getConfiguration().densityDpi;
        Stub.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1.0f, main.getResources().getConfiguration().fontScale, 0.001f);
        assertEquals(densityDpi, main.getResources().getConfiguration().densityDpi);
        assertNotNull(nav(main));
    }

    /** The search list the Stocks tab shows while its code field has focus. */
    static Fragment stockSearch(MainActivity a) {
        // The search list is a child fragment of the screen in fragmentContainer, held in
        // searchContainer; this returns null while it is not shown.
        return in(a, R.id.fragmentContainer).getChildFragmentManager().findFragmentById(R.id.searchContainer);
    }

    /** Runs the drawer's slide to its end: the drawer moves on each drawn frame, which Robolectric does not draw itself. */
    static void slide(MainActivity a) {
        // A 1x1 bitmap is enough because only the act of drawing matters, not what is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Fifty steps of 20 ms advance one simulated second, drawing after each step so the
        // drawer's animation moves to its end.
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void watchlistDrawerOpensAndClosesLeavingPollingAndStockSearchClosesOnBack() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // The watchlist item opens the drawer instead of replacing the fragment in
        // fragmentContainer.
        main.findViewById(R.id.action_watchlist).performClick();
        slide(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(in(main, R.id.watchlistContainer) instanceof WatchlistFragment);
        drawer.closeDrawer(GravityCompat.START);
        slide(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Closing the drawer also removes the watchlist fragment, which ends the drawer's own
        // polling.
        assertNull(in(main, R.id.watchlistContainer));
        // the main screen's own 15 s poll still runs after the drawer's polling stopped
        Stub.server().setMarketStatus("H");
        Stub.idleUntil("market status Halted by the next poll",
                () -> "Market Halted".equals(String.valueOf(menu(main).findItem(R.id.action_market_status).getTitle())));
        // Puts the status back to "O" so the Stocks part below runs with the same status as setUp.
        Stub.server().setMarketStatus("O");

        main.findViewById(R.id.action_stocks).performClick();
        idle();
        ClearableFocusEditText code = main.findViewById(R.id.secCodeInput);
        // Focusing the code field is what brings up the search list.
        code.requestFocus();
        Stub.idleUntil("stock search shown", () -> stockSearch(main) != null);
        // The back key is handed to onKeyPreIme directly, as the keyboard would deliver it before
        // the activity sees it, and must close the search list.
        code.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(stockSearch(main));
    }

    @Test
    public void keyboardHidesBottomNavigationAndATouchOutsideDropsFocus() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        main.findViewById(R.id.action_stocks).performClick();
        idle();
        EditText code = main.findViewById(R.id.secCodeInput);
        code.requestFocus();
        shadowOf(main).setCurrentFocus(code); // Robolectric's getCurrentFocus reads only this
        View root = main.findViewById(R.id.rootLayout);
        // The full root height is kept so that it can be restored after the keyboard is simulated.
        int height = root.getRootView().getHeight();
        // the keyboard takes the lower 40% of the screen, then goes away
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Shrinking the display to 6/10 of the height stands for a keyboard over the lower 40%,
        // for example 800 px down to 480; dispatchOnGlobalLayout then runs the app's layout
        // listeners as a real resize would.
        display.setHeight(height * 6 / 10);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
        assertEquals(View.GONE, nav(main).getVisibility());

        Rect field = new Rect();
        code.getGlobalVisibleRect(field);
        // The touch lands 40 px below the field's bottom edge, centred under it and so outside it;
        // it must clear the focus and close the search list.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, field.centerX(), field.bottom + 40, 0));
        idle();
        assertFalse(code.hasFocus());
        assertNull(stockSearch(main));

        // Restoring the full height and running layout again must show the bottom navigation once
        // more.
        display.setHeight(height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
        assertEquals(View.VISIBLE, nav(main).getVisibility());
    }
}
