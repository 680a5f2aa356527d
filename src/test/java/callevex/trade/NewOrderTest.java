/*
 * Robolectric tests of the Trade tab's new-order form, with package-level static helpers that
 * reach the tab and its segment, read and set text fields, click and find dialogs. open logs in
 * and stores the activity, the NewOrderFragment and its root view in fields that submit, validate
 * and ticket then use: submit fills and submits the form, and ticket waits for the orderValidation
 * fragment to finish loading. setUp and tearDown both set the stub market status to "O", so a test
 * that changes it leaves the next test with an open market. The stub server's preview log and
 * order list let the confirm test check what reached it.
 */
package callevex.trade;

import static callevex.Stub.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import callevex.Stub;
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
    /**
     * Set by open or directly by a test; color reads resources through it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Stub.server().setMarketStatus("O");
    }

    @After
    public void tearDown() {
        Stub.server().setMarketStatus("O");
    }

    static Fragment tradeTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.action_trade);
        // Idles so the tab selection's fragment change has run before fragmentContainer is read.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static Fragment segment(Fragment trade) {
        // The Trade tab's segments swap fragments in its tradeViewContainer.
        return trade.getChildFragmentManager().findFragmentById(R.id.tradeViewContainer);
    }

    /** Opens the Trade tab and waits for the trade login's balances on the new-order form. */
    public static NewOrderFragment newOrder(MainActivity main) {
        NewOrderFragment form = (NewOrderFragment) segment(tradeTab(main));
        // Cash text is empty until the trade login's balances arrive, so a filled cash field marks
        // the form ready.
        Stub.idleUntil("balances", () -> text(form.requireView(), R.id.cash).length() > 0);
        return form;
    }

    static String text(View root, int id) {
        // Throws ClassCastException when the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
        // Idles after each edit so text watchers' work has run before the next step.
        idle();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** A showing dialog holding a view with this id (and this text, when given). */
    static Dialog shown(int id, String text) {
        // getShownDialogs holds every dialog shown so far, so those no longer showing are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.findViewById(id) : null;
            // A null text matches any dialog holding the view; otherwise contentEquals compares
            // the characters of the view's text.
            if (v != null && (text == null || text.contentEquals(((TextView) v).getText()))) {
                return d;
            }
        }
        // Null when no showing dialog matches.
        return null;
    }

    /** Taps the alert's positive button. */
    static void ok(Dialog d) {
        // button1 is the platform id for an alert's positive button.
        d.findViewById(android.R.id.button1).performClick();
        idle();
    }

    private View form;
    private NewOrderFragment nof;

    private NewOrderFragment open(String user, String password) {
        main = Stub.logIn(user, password);
        nof = newOrder(main);
        // Kept in fields so submit, validate and ticket can reach the form without arguments.
        form = nof.requireView();
        return nof;
    }

    /** Fills the form (code first: editing it clears the rest), submits it and returns the validation ticket shown. */
    private View validate(String code, int board, String qty, String discQty, String price, boolean sell, int terms) {
        submit(code, board, qty, discQty, price, sell, terms);
        return ticket();
    }

    private void submit(String code, int board, String qty, String discQty, String price, boolean sell, int terms) {
        type(form, R.id.secCode, code);
        // board and terms are ids of the form's board and term controls, clicked rather than set.
        click(form, board);
        type(form, R.id.qty, qty);
        type(form, R.id.discQty, discQty);
        type(form, R.id.price, price);
        ((SwitchButton) form.findViewById(R.id.sideBtn)).setChecked(sell);
        click(form, terms);
        click(form, R.id.submitButton);
    }

    private View ticket() {
        // The validation fragment is looked up by its tag in the same manager that holds the form.
        FragmentManager fm = nof.getParentFragmentManager();
        Stub.idleUntil("order ticket", () -> {
            Fragment f = fm.findFragmentByTag("orderValidation");
            // The wait needs the fragment, its view, a filled code and the progress view gone, so
            // the ticket's data has loaded.
            return f != null && f.getView() != null && text(f.requireView(), R.id.secCode).length() > 0
                    && f.requireView().findViewById(R.id.progress).getVisibility() == View.GONE;
        });
        return fm.findFragmentByTag("orderValidation").requireView();
    }

    private int color(int id) {
        // Resolved with a null theme, matching colours set without one.
        return main.getResources().getColor(id, null);
    }

    @Test
    public void segmentsShowTheirScreens() {
        main = Stub.logIn("trader1", "Trade2024");
        Fragment trade = tradeTab(main);
        // The Trade tab opens on the new-order segment.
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
        // trader1's cash is shown grouped with two decimals.
        assertEquals("500,000.00", text(form, R.id.cash));
        assertTrue(text(form, R.id.buyingPower).length() > 0);
        // A trade login hides the margin details row.
        assertEquals(View.GONE, form.findViewById(R.id.marginDetailsActions).getVisibility());
    }

    @Test
    public void boundsForKnownCodeOnFocusLossNoneForUnknown() {
        open("trader1", "Trade2024");
        TextView code = form.findViewById(R.id.secCode);
        type(form, R.id.secCode, "zzzz");
        // The focus listener is called directly with false to act as leaving the field, which is
        // when bounds are fetched.
        code.getOnFocusChangeListener().onFocusChange(code, false);
        // The condition is true already, so this wait ends at its first check; an unknown code
        // leaves the upper bound empty.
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
        // A poller on the same TsPreference file (mode 0 is MODE_PRIVATE) reads the status code
        // that the app has stored.
        MarketStatusPoller poller = new MarketStatusPoller(main.getSharedPreferences("TsPreference", 0));
        // The wait makes sure the app has polled the halted status before the board controls are
        // tried.
        Stub.idleUntil("status H", () -> "H".equals(poller.getMarketStatusCode()));
        click(form, R.id.icebergOrderCtrl);
        ok(Stub.alert("Orders are not accepted while market is halted or in recess. Please try again later."));
        // A refused board puts the choice back on normal.
        assertTrue(((RadioButton) form.findViewById(R.id.normalOrderCtrl)).isChecked());

        for (String[] c : new String[][]{{"C", "Oddlot/Iceberg are not allowed this time."},
                {"P", "Oddlot transactions are not allowed at this time."}}) {
            Stub.server().setMarketStatus(c[0]);
            // Each status is waited for before its odd-lot attempt, since the rules follow the
            // stored status.
            Stub.idleUntil("status " + c[0], () -> c[0].equals(poller.getMarketStatusCode()));
            click(form, R.id.oddlotOrderCtrl);
            ok(Stub.alert(c[1]));
            assertTrue(((RadioButton) form.findViewById(R.id.normalOrderCtrl)).isChecked());
        }
        // pre-open refuses odd lot only: iceberg stays
        click(form, R.id.icebergOrderCtrl);
        assertTrue(((RadioButton) form.findViewById(R.id.icebergOrderCtrl)).isChecked());
        // Choosing iceberg shows the disclosed-quantity field.
        assertEquals(View.VISIBLE, form.findViewById(R.id.discQty).getVisibility());
    }

    @Test
    public void emptyFieldsAndEmptyDisclosedQuantityAreRefused() {
        open("trader1", "Trade2024");
        type(form, R.id.secCode, "ALPH");
        type(form, R.id.price, "49.70");
        click(form, R.id.submitButton);
        // Submitting without a quantity is refused.
        ok(Stub.alert("Please fill up the fields."));
        click(form, R.id.icebergOrderCtrl);
        type(form, R.id.qty, "100");
        type(form, R.id.price, "49.70");
        click(form, R.id.submitButton);
        // An iceberg order with an empty disclosed quantity is refused with the same alert.
        ok(Stub.alert("Please fill up the fields."));
    }

    @Test
    public void formActionsTotalSideResetAndDisplayData() {
        open("trader1", "Trade2024");
        type(form, R.id.secCode, "ALPH");
        type(form, R.id.qty, "100");
        type(form, R.id.price, "2.5");
        // The total is quantity times price: 100 times 2.5 gives "250.00".
        assertEquals("250.00", text(form, R.id.total));
        SwitchButton side = form.findViewById(R.id.sideBtn);
        side.setChecked(true);
        click(form, R.id.resetButton);
        assertEquals("", text(form, R.id.secCode));
        assertEquals("", text(form, R.id.total));
        // Reset clears code and total and sets the side back to buy.
        assertFalse(side.isChecked());
        type(form, R.id.secCode, "golf");
        // Display data with a code switches to the Stocks tab.
        click(form, R.id.displayDataButton);
        Stub.idleUntil("stocks tab", () -> ((BottomNavigationView) main.findViewById(R.id.bottomNavigation))
                .getSelectedItemId() == R.id.action_stocks);
    }

    @Test
    public void validateShowsTheTicket() {
        open("trader1", "Trade2024");
        View t = validate("alph", R.id.normalOrderCtrl, "100", "", "49.70", false, R.id.dayCtrl);
        // The code typed in lower case comes back upper-cased on the ticket.
        assertEquals("ALPH", text(t, R.id.secCode));
        assertEquals("100", text(t, R.id.quantity));
        assertEquals("BUY", text(t, R.id.side));
        assertEquals(color(R.color.marketUp), ((TextView) t.findViewById(R.id.side)).getCurrentTextColor());
        assertEquals("49.70", text(t, R.id.price));
        // Value is 100 times 49.70, shown as "4,970.00".
        assertEquals("4,970.00", text(t, R.id.value));
        assertTrue(text(t, R.id.totChrg).length() > 0);
        // Only the first digits of the total value are checked, leaving room for the charges.
        assertTrue(text(t, R.id.totValue).startsWith("4,9"));
        assertEquals("DAY", text(t, R.id.term));
        assertEquals("Main", text(t, R.id.board));
        // The disclosed-quantity row is hidden for a normal order.
        assertEquals(View.GONE, t.findViewById(R.id.discQtyContainer).getVisibility());
    }

    @Test
    public void sideBoardAndTermsAreSentAsMapped() {
        open("trader1", "Trade2024");
        // iceberg goes to e_validateordericeberg, which checks the disclosed quantity against the board lot (10)
        submit("ALPH", R.id.icebergOrderCtrl, "100", "15", "49.70", true, R.id.gtwCtrl);
        // 15 is not a multiple of 10, so this submit ends in the alert instead of a ticket.
        ok(Stub.alert("The disclosed quantity must be a multiple of the board lot (10) and not more than the order quantity."));
        View t = validate("ALPH", R.id.icebergOrderCtrl, "100", "50", "49.70", true, R.id.gtwCtrl);
        assertEquals("SELL", text(t, R.id.side));
        // Sell is shown in the marketDown colour, buy in marketUp.
        assertEquals(color(R.color.marketDown), ((TextView) t.findViewById(R.id.side)).getCurrentTextColor());
        assertEquals("50", text(t, R.id.discQty));
        assertEquals("GTW", text(t, R.id.term));
        assertEquals("Main", text(t, R.id.board));
        // The ticket is cancelled before the next submit.
        click(t, R.id.cancelButton);
        t = validate("ALPH", R.id.oddlotOrderCtrl, "5", "", "49.70", false, R.id.gtmCtrl);
        assertEquals("BUY", text(t, R.id.side));
        assertEquals("5", text(t, R.id.quantity));
        assertEquals("GTM", text(t, R.id.term));
        // An odd-lot order of 5 shows board "Oddlot" and term GTM.
        assertEquals("Oddlot", text(t, R.id.board));
    }

    @Test
    public void confirmWithTradingPasswordPlacesTheOrder() {
        open("trader1", "Trade2024");
        // The trade fragment is taken now because the acknowledgement later changes its segment.
        Fragment trade = nof.getParentFragment();
        View t = validate("ALPH", R.id.normalOrderCtrl, "100", "", "49.70", false, R.id.dayCtrl);
        click(t, R.id.submitButton);
        // Submitting with no password is refused.
        ok(Stub.alert("Please fill up the fields."));
        type(t, R.id.password, "wrong");
        click(t, R.id.submitButton);
        ok(Stub.alert("Invalid password."));
        // After a wrong password the ticket's content stays visible for another try.
        assertEquals(View.VISIBLE, t.findViewById(R.id.scrollView).getVisibility());
        type(t, R.id.password, "Trade2024");
        click(t, R.id.submitButton);
        // The acknowledgement dialog is the one holding a view with id submit.
        Stub.idleUntil("acknowledgement", () -> shown(R.id.submit, null) != null);
        assertTrue(Stub.server().previewLog().get(Stub.server().previewLog().size() - 1)
                .contains("add trader1 secCode=ALPH side=B quantity=100 price=49.70 board=3 terms=D"));
        java.util.List<String> orders = Stub.server().orders("trader1");
        // The stub server's last order for trader1 ends with the open buy of 100 ALPH at 49.70,
        // DAY.
        assertTrue(orders.get(orders.size() - 1).endsWith(" Open B ALPH 100 @ 49.70 D"));
        shown(R.id.submit, null).findViewById(R.id.submit).performClick();
        idle();
        // Confirming the acknowledgement switches the Trade tab to the orders segment.
        assertTrue(segment(trade) instanceof OrdersFragment);
    }

    @Test
    public void popupSellPrefillsTheNewOrderForm() {
        main = Stub.logIn("trader1", "Trade2024");
        main.showStockActions(main.findViewById(R.id.toolbar), "GOLF", false);
        // The action popup is the latest popup window shown by the application.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.sell).performClick();
        idle();
        Fragment trade = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        Stub.idleUntil("prefilled form", () -> segment(trade) instanceof NewOrderFragment
                && "GOLF".equals(text(segment(trade).requireView(), R.id.secCode))
                && text(segment(trade).requireView(), R.id.upperBound).length() > 0);
        // The popup's sell choice leaves the side switch checked, meaning sell.
        assertTrue(((SwitchButton) segment(trade).requireView().findViewById(R.id.sideBtn)).isChecked());
    }

    @Test
    public void anHttpErrorOnTheOrderIsShownAndGivesTheTicketBack() {
        open("trader1", "Trade2024");
        View t = validate("ALPH", R.id.normalOrderCtrl, "100", "", "49.70", false, R.id.dayCtrl);
        type(t, R.id.password, "Trade2024");
        // Makes the next e_addorder request fail.
        Stub.server().failNext("e_addorder");
        click(t, R.id.submitButton);
        // The failure shows "Error 503" and the ticket's content stays visible for another try.
        ok(Stub.alert("Error 503"));
        assertEquals(View.VISIBLE, t.findViewById(R.id.scrollView).getVisibility());
    }
}
