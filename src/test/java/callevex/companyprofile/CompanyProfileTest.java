/*
 * Walks from the logged-in Stocks tab to one stock's detail, then into the company profile
 * overlay, and closes it again. The stock's quote reaches the app only through a bridge message
 * that the test sends in the page's place. The overlay's header text and its WebView URL are then
 * checked against that quote and the stub's base URL.
 */
package callevex.companyprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.app.companyprofile.CompanyProfileFragment;
import callevex.mobile.views.main.MainActivity;
import callevex.stocks.StocksTabTest;

/** The share button of a stock's detail opens the company profile overlay; its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyProfileTest {
    /**
     * Stub base URL captured before each test; the asserted URLs append paths directly, so it ends
     * in a slash.
     */
    private String base;

    @Before
    public void setUp() {
        base = Stub.server().baseUrl();
    }

    @Test
    public void shareOnStockDetailShowsCompanyProfileAndBackClosesIt() {
        MainActivity main = StocksTabTest.stocksTab("trader1", "Trade2024");
        EditText code = main.findViewById(R.id.secCodeInput);
        code.requestFocus();
        code.setText("ALPH");
        // The search IME action submits the typed code, as the keyboard's search key would.
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Stub.idleUntil("ALPH detail", () -> {
            WebView web = main.findViewById(R.id.stockContentWebView);
            // String.valueOf turns a not-yet-loaded null URL into "null", so endsWith does not
            // throw while waiting.
            return web != null && String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("code=ALPH");
        });
        // the stock page reports its quote through the bridge
        Stub.send(main.findViewById(R.id.stockContentWebView), "update",
                "{\"what\":\"stockInfo\",\"secCode\":\"ALPH\",\"secName\":\"Alpha Holdings Inc.\",\"last\":\"49.70\",\"diff\":\"-2.60\",\"chg\":\"-4.97%\"}");

        // The share button opens the overlay in the slide-in container.
        main.findViewById(R.id.shareBtn).performClick();
        // Waits for the fragment and its view together, since requireView throws until the view
        // exists.
        Stub.idleUntil("company profile overlay", () -> overlay(main) instanceof CompanyProfileFragment && overlay(main).getView() != null);
        View profile = overlay(main).requireView();
        // The header joins the code and the last price from the bridge message: ALPH and 49.70
        // give "ALPH 49.70".
        assertEquals("ALPH 49.70", ((TextView) profile.findViewById(R.id.details)).getText().toString());
        assertEquals(base + "mobile-web/#/stocks/company-profile?code=ALPH",
                shadowOf((WebView) profile.findViewById(R.id.companyProfileContentWebView)).getLastLoadedUrl());

        profile.findViewById(R.id.backButton).performClick();
        // The back click's fragment removal is posted; idling lets it finish before the container
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(overlay(main));
    }

    /**
     * Whatever fragment occupies the slide-in container, or null once it is removed.
     */
    private static Fragment overlay(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.slideInContainer);
    }
}
