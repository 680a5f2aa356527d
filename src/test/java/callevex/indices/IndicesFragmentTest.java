package callevex.indices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.mobile.views.main.MainActivity;

/** Indices tab logged out: the static page, the bridge's page-only messages, pull to refresh, the error page. */
@RunWith(RobolectricTestRunner.class)
public class IndicesFragmentTest {
    private String base;

    @Before
    public void setUp() {
        base = Stub.server().baseUrl();
    }

    static String message(String scheme, String json) {
        return scheme + "://" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Hands a navigation of the page to the app, as the WebView does for every link the page opens. */
    static void send(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutLoadsStaticPageAndBridgeDrivesSpinnerAndAlert() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.indicesContentWebView);
        assertEquals(base + "mobile-web/#/indices/static", shadowOf(web).getLastLoadedUrl());

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        send(web, message("update", "{\"what\":\"load\"}"));
        assertTrue(swipe.isRefreshing());
        send(web, message("update", "{\"what\":\"loadDone\"}"));
        assertFalse(swipe.isRefreshing());

        send(web, message("view", "{\"what\":\"alert\",\"title\":\"Indices\",\"message\":\"No data yet\"}"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Indices", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("No data yet", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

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
}
