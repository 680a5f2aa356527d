/*
 * Robolectric tests of the ticker strip that the bottom navigation's ticker item turns on and off,
 * run against a stub server whose market status each test can set. tickerOn logs in, waits until a
 * market-status code has been stored in the TsPreference shared preferences, then toggles the
 * ticker; toggle selects the ticker item and advances the main looper by 200 ms. The server field
 * lets a test change the status mid-test, and openMarket sets it back to "O" after each test.
 * Tests cover live ticks and taps, a closed market, a silent connection, a refused connection and
 * the colour rule for one tick.
 */
package callevex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.mobile.views.main.MainActivity;
import callevex.mobile.views.ticker.TickerComponent;
import callevex.mobile.views.ticker.TickerFragment;
import callevex.model.QuoteDetail;
import callevex.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TickerTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Set again before each test, so the status calls below reach the current stub server.
        server = Stub.server();
    }

    @After
    public void openMarket() {
        server.setMarketStatus("O");
    }

    /** Logs in with the market at this status, waits for the first market-status poll, and turns the ticker on. */
    private static MainActivity tickerOn(String username, String password) {
        MainActivity main = Stub.logIn(username, password);
        // The ticker is turned on only after the first status poll has stored a code, so it starts
        // with a known market status.
        Stub.idleUntil("market status", () -> main.getSharedPreferences("TsPreference", Context.MODE_PRIVATE)
                .getString("marketStatusCode", null) != null);
        toggle(main);
        return main;
    }

    private static void toggle(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.action_ticker);
        // Runs only the main-looper tasks due within the next 200 ms instead of idling until the
        // queue is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static TextView status(MainActivity main) {
        return main.findViewById(R.id.status);
    }

    @Test
    public void showsLiveTicksTapOpensStockAndToggleOffGivesSpaceBack() {
        MainActivity main = tickerOn("trader1", "Trade2024");
        View drawer = main.findViewById(R.id.drawerLayout);
        // A positive top margin on the drawer is the space made for the ticker strip; toggling off
        // sets it back to 0.
        assertTrue(((android.view.ViewGroup.MarginLayoutParams) drawer.getLayoutParams()).topMargin > 0);
        TickerComponent ticker = main.findViewById(R.id.ticker);
        Stub.idleUntil("two ticks", () -> ticker.getChildCount() >= 2);
        // The status line stays hidden while ticks arrive.
        assertFalse(status(main).isShown());
        String code = ((TextView) ticker.getChildAt(0).findViewById(R.id.secCode)).getText().toString();
        // The code text is passed as the assertion message, so a failure shows what was found.
        assertTrue(code, code.matches("[A-Z]+"));

        ticker.getChildAt(0).performClick();
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigation);
        // Tapping a tick switches to the Stocks tab.
        Stub.idleUntil("stocks tab", () -> nav.getSelectedItemId() == R.id.action_stocks);

        toggle(main);
        // The second toggle removes the ticker fragment from tickerContainer.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.tickerContainer));
        assertEquals(0, ((android.view.ViewGroup.MarginLayoutParams) drawer.getLayoutParams()).topMargin);
    }

    @Test
    public void marketClosedShowsTickerUnavailableAndATapOnceItOpensBringsTicks() {
        server.setMarketStatus("C");
        MainActivity main = tickerOn("trader1", "Trade2024");
        Stub.idleUntil("closed message", () -> status(main).isShown());
        // With status "C" the ticker shows the closed message instead of connecting.
        assertEquals("Market is closed. Ticker is unavailable.", status(main).getText().toString());

        server.setMarketStatus("O");
        // The test waits for the poll to store "O" before tapping, so the tap sees an open market.
        Stub.idleUntil("market open polled", () -> "O".equals(main.getSharedPreferences("TsPreference", Context.MODE_PRIVATE)
                .getString("marketStatusCode", null)));
        status(main).performClick();
        TickerComponent ticker = main.findViewById(R.id.ticker);
        // Tapping the closed message connects once the market is open.
        Stub.idleUntil("ticks after the tap", () -> ticker.getChildCount() >= 1);
    }

    @Test
    public void noTickWithinWatchdogTimeShowsRetryAndTapReconnects() {
        server.setMarketStatus("P"); // pre-open: the ticker connects but nothing trades
        MainActivity main = tickerOn("trader1", "Trade2024");
        TickerFragment fragment = (TickerFragment) main.getSupportFragmentManager().findFragmentById(R.id.tickerContainer);
        // The wait ends when the view model reports connected or the progress view is no longer
        // shown.
        Stub.idleUntil("connected", () -> Boolean.TRUE.equals(fragment.getViewModel().getConnected().getValue())
                || !main.findViewById(R.id.progress).isShown());
        // Four seconds pass with no tick in pre-open, which brings up the retry message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Ticker unavailable. Please tap to try again", status(main).getText().toString());
        assertTrue(status(main).isShown());

        server.setMarketStatus("O");
        status(main).performClick();
        // The tap hides the message at once, before any tick arrives.
        assertFalse(status(main).isShown());
        TickerComponent ticker = main.findViewById(R.id.ticker);
        Stub.idleUntil("ticks after the tap", () -> ticker.getChildCount() >= 1);
    }

    @Test
    public void connectErrorsRetriedThenTapToRetry() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        // nothing listens on this host's ticker port
        main.getSharedPreferences("TsPreference", Context.MODE_PRIVATE).edit()
                .putString("MOBILESTANDARD_TICKER", "http://127.0.0.2").commit();
        Stub.idleUntil("market status", () -> main.getSharedPreferences("TsPreference", Context.MODE_PRIVATE)
                .getString("marketStatusCode", null) != null);
        toggle(main);
        Stub.idleUntil("retry message", () -> status(main).isShown());
        // The refused connection ends in the tap-to-retry message.
        assertEquals("Ticker is unable to connect. Please tap here to retry", status(main).getText().toString());
    }

    @Test
    public void tickColoursFollowBuyerSellerAndFlag() {
        Context context = RuntimeEnvironment.getApplication();
        // Built on the application context with no attribute set, outside any activity.
        TickerComponent ticker = new TickerComponent(context, null);
        // Each case is buyer, seller, flag and the expected colour name: the same broker on both
        // sides gives orange whatever the flag; otherwise "+" gives green, "-" red, "=" orange and
        // an empty flag gray.
        String[][] cases = {{"ASC", "ASC", "+", "orange"}, {"ASC", "BYC", "+", "green"}, {"ASC", "BYC", "-", "red"},
                {"ASC", "BYC", "=", "orange"}, {"ASC", "BYC", "", "gray"}};
        for (String[] c : cases) {
            QuoteDetail tick = new QuoteDetail();
            tick.setSymbol("ALPH");
            tick.setBuyer(c[0]);
            tick.setSeller(c[1]);
            tick.setFlag(c[2]);
            ticker.addTick(tick);
            // The expected colour is resolved from the resource name in the case's fourth column.
            int expected = ContextCompat.getColor(context, context.getResources().getIdentifier(c[3], "color", context.getPackageName()));
            // Child 0 is checked after each add, so each new tick is placed first.
            TextView price = ticker.getChildAt(0).findViewById(R.id.price);
            assertEquals(c[3], expected, price.getCurrentTextColor());
        }
        // All five ticks stay in the strip; none replaces an earlier one.
        assertEquals(5, ticker.getChildCount());
    }
}
