package callevex.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import callevex.Stub;
import callevex.ViewIds;
import callevex.abcap.mobile.R;
import callevex.market.MarketStatusPoller;
import callevex.mobile.views.main.MainActivity;
import callevex.order.margin.NewOrderFragment;
import callevex.orders.ui.OrdersFragment;
import callevex.portfolio.PortfolioFragment;
import callevex.trades.TradesFragment;

/** Trade tab, new order (issue 14): segments, trade login and balances, bounds, board rules, validate and confirm. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderTest {
    private MainActivity main;

    @Before
    public void setUp() {
        Stub.server().setMarketStatus("O");
    }

    @After
    public void tearDown() {
        Stub.server().setMarketStatus("O");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment tradeTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNavigation)).setSelectedItemId(R.id.action_trade);
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static Fragment segment(Fragment trade) {
        return trade.getChildFragmentManager().findFragmentById(R.id.tradeViewContainer);
    }

    /** Logs in, opens the Trade tab and waits for the trade login's balances on the new-order form. */
    static NewOrderFragment newOrder(MainActivity main) {
        NewOrderFragment form = (NewOrderFragment) segment(tradeTab(main));
        Stub.idleUntil("balances", () -> text(form.requireView(), R.id.cash).length() > 0);
        return form;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
        idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String m = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.dismiss();
        idle();
        return m;
    }

    private View form;

    private NewOrderFragment open(String user, String password) {
        main = Stub.logIn(user, password);
        NewOrderFragment nof = newOrder(main);
        form = nof.requireView();
        return nof;
    }

    @Test
    public void segmentsShowTheirScreens() {
        main = Stub.logIn("trader1", "Trade2024");
        Fragment trade = tradeTab(main);
        assertTrue(segment(trade) instanceof NewOrderFragment);
        View root = trade.requireView();
        click(root, R.id.orderCtrl);
        assertTrue(segment(trade) instanceof OrdersFragment);
        click(root, R.id.portfolioCtrl);
        assertTrue(segment(trade) instanceof PortfolioFragment);
        click(root, R.id.tradesCtrl);
        assertTrue(segment(trade) instanceof TradesFragment);
        click(root, R.id.newOrderCtrl);
        assertTrue(segment(trade) instanceof NewOrderFragment);
    }

    @Test
    public void tradeLoginShowsCashAndBuyingPowerWithoutMarginRow() {
        open("trader1", "Trade2024");
        assertEquals("500,000.00", text(form, R.id.cash));
        assertTrue(text(form, R.id.buyingPower).length() > 0);
        assertEquals(View.GONE, form.findViewById(R.id.marginDetailsActions).getVisibility());
    }

    @Test
    public void boundsForKnownCodeOnFocusLossNoneForUnknown() {
        open("trader1", "Trade2024");
        TextView code = form.findViewById(R.id.secCode);
        type(form, R.id.secCode, "zzzz");
        code.getOnFocusChangeListener().onFocusChange(code, false);
        Stub.idleUntil("quiet", () -> true);
        assertEquals("", text(form, R.id.upperBound));
        type(form, R.id.secCode, "alph");
        code.getOnFocusChangeListener().onFocusChange(code, false);
        Stub.idleUntil("bounds", () -> text(form, R.id.upperBound).length() > 0);
        assertTrue(text(form, R.id.lowerBound).length() > 0);
    }

    @Test
    public void boardRulesFollowTheStoredMarketStatus() {
        Stub.server().setMarketStatus("H");
        open("trader1", "Trade2024");
        MarketStatusPoller poller = new MarketStatusPoller(main.getSharedPreferences("TsPreference", 0));
        Stub.idleUntil("status H", () -> "H".equals(poller.getMarketStatusCode()));
        click(form, R.id.icebergOrderCtrl);
        assertEquals("Orders are not accepted while market is halted or in recess. Please try again later.", alertMessage());
        assertTrue(((RadioButton) form.findViewById(R.id.normalOrderCtrl)).isChecked());

        for (String[] c : new String[][]{{"C", "Oddlot/Iceberg are not allowed this time."},
                {"P", "Oddlot transactions are not allowed at this time."}}) {
            Stub.server().setMarketStatus(c[0]);
            Stub.idleUntil("status " + c[0], () -> c[0].equals(poller.getMarketStatusCode()));
            click(form, R.id.oddlotOrderCtrl);
            assertEquals(c[1], alertMessage());
            assertTrue(((RadioButton) form.findViewById(R.id.normalOrderCtrl)).isChecked());
        }
        // pre-open refuses odd lot only: iceberg stays
        click(form, R.id.icebergOrderCtrl);
        assertTrue(((RadioButton) form.findViewById(R.id.icebergOrderCtrl)).isChecked());
        assertEquals(View.VISIBLE, form.findViewById(R.id.discQty).getVisibility());
    }

    @Test
    public void emptyFieldsAndEmptyDisclosedQuantityAreRefused() {
        open("trader1", "Trade2024");
        type(form, R.id.secCode, "ALPH");
        type(form, R.id.price, "49.70");
        click(form, R.id.submitButton);
        assertEquals("Please fill up the fields.", alertMessage());
        click(form, R.id.icebergOrderCtrl);
        type(form, R.id.qty, "100");
        type(form, R.id.price, "49.70");
        click(form, R.id.submitButton);
        assertEquals("Please fill up the fields.", alertMessage());
    }

    @Test
    public void formActionsTotalSideResetAndDisplayData() {
        open("trader1", "Trade2024");
        type(form, R.id.secCode, "ALPH");
        type(form, R.id.qty, "100");
        type(form, R.id.price, "2.5");
        assertEquals("250.00", text(form, R.id.total));
        SwitchButton side = form.findViewById(R.id.sideBtn);
        side.setChecked(true);
        click(form, R.id.resetButton);
        assertEquals("", text(form, R.id.secCode));
        assertEquals("", text(form, R.id.total));
        assertFalse(side.isChecked());
        type(form, R.id.secCode, "golf");
        click(form, R.id.displayDataButton);
        Stub.idleUntil("stocks tab", () -> ((BottomNavigationView) main.findViewById(ViewIds.bottomNavigation))
                .getSelectedItemId() == R.id.action_stocks);
    }
}
