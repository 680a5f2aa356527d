package callevex.trade;

import static callevex.trade.NewOrderTest.alertMessage;
import static callevex.trade.NewOrderTest.click;
import static callevex.trade.NewOrderTest.idle;
import static callevex.trade.NewOrderTest.segment;
import static callevex.trade.NewOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.mobile.views.main.MainActivity;
import callevex.order.margin.NewOrderFragment;

/** Orders, amend, cancel, Trades and Portfolio pages (issue 16): the URL loaded and the reaction to page messages. */
@RunWith(RobolectricTestRunner.class)
public class OrdersPagesTest {
    private MainActivity main;
    private Fragment trade;

    static void send(WebView web, String scheme, String json) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                scheme + "://" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        idle();
    }

    private WebView open(int segmentId, int webId) {
        main = Stub.logIn("trader1", "Trade2024");
        trade = NewOrderTest.tradeTab(main);
        click(trade.requireView(), segmentId);
        return segment(trade).requireView().findViewById(webId);
    }

    private static void refresh(View root) throws Exception {
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipeRefresh);
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    @Test
    public void ordersPageTabsRefreshAndMessages() throws Exception {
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
        refresh(page);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
        send(web, "update", "{\"what\":\"load\"}");
        assertTrue(swipe.isRefreshing());
        send(web, "update", "{\"what\":\"loadDone\"}");
        assertTrue(!swipe.isRefreshing());
        send(web, "view", "{\"what\":\"alert\",\"title\":\"Orders\",\"message\":\"No orders\"}");
        assertEquals("No orders", alertMessage());

        send(web, "trading", "{\"what\":\"newOrder\",\"side\":\"S\",\"secCode\":\"GOLF\"}");
        Fragment form = segment(trade);
        assertTrue(form instanceof NewOrderFragment);
        assertEquals("GOLF", text(form.requireView(), R.id.secCode));
        assertTrue(((com.kyleduo.switchbutton.SwitchButton) form.requireView().findViewById(R.id.sideBtn)).isChecked());
    }

    @Test
    public void tradesPageLoadsForAccountAndHandlesMessages() throws Exception {
        WebView web = open(R.id.tradesCtrl, R.id.tradesContentWebView);
        assertEquals(Stub.server().baseUrl() + "mobile-web/#/trade/trades?accountCode=A10001", shadowOf(web).getLastLoadedUrl());
        refresh(segment(trade).requireView());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        send(web, "view", "{\"what\":\"alert\",\"title\":\"Trades\",\"message\":\"No trades\"}");
        assertEquals("No trades", alertMessage());
    }

    @Test
    public void portfolioPageTabsAndMessages() throws Exception {
        String base = Stub.server().baseUrl() + "mobile-web/#/trade/portfolio?accountCode=A10001&subItem=";
        WebView web = open(R.id.portfolioCtrl, R.id.portfolioContentWebView);
        View page = segment(trade).requireView();
        assertEquals(base + "UP", shadowOf(web).getLastLoadedUrl());
        click(page, R.id.saCtrl);
        assertEquals(base + "SA", shadowOf(web).getLastLoadedUrl());
        click(page, R.id.shCtrl);
        assertEquals(base + "SH", shadowOf(web).getLastLoadedUrl());
        refresh(page);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
        send(web, "update", "{\"what\":\"load\"}");
        assertTrue(swipe.isRefreshing());
        send(web, "view", "{\"what\":\"alert\",\"title\":\"Portfolio\",\"message\":\"Empty\"}");
        assertEquals("Empty", alertMessage());
    }
}
