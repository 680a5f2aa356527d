/*
 * Robolectric tests of the margin panels on the new-order form for a margin account. open() logs
 * in the margin user and opens the form through NewOrderTest. tap() clicks a tile and returns
 * whatever fragment then sits in marginDetailsContainer, and closeWith() closes a panel and checks
 * that the container is empty and the tile's highlight is gone. Panel text is read by id and
 * matched against patterns, while failNext on the stub server makes a named request fail once to
 * test the error paths.
 */
package callevex.margin;

import static callevex.Stub.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.margin.guide.MarginGuideFragment;
import callevex.margin.levels.MarginLevelFragment;
import callevex.marginguide.view.MarginStockGuideFragment;
import callevex.mobile.views.main.MainActivity;
import callevex.order.margin.NewOrderFragment;
import callevex.trade.NewOrderTest;

/** Margin panels on the new-order form for a margin account (issue 15). */
@RunWith(RobolectricTestRunner.class)
public class MarginPanelsTest {
    /**
     * Set by open(); each test calls open() first, because every helper reads main and form.
     */
    private MainActivity main;
    private NewOrderFragment form;

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void open() {
        main = Stub.logIn("margin1", "Margin2024");
        form = NewOrderTest.newOrder(main);
    }

    /** Clicks a tile and returns the panel placed in marginDetailsContainer. */
    private Fragment tap(int tile) {
        form.requireView().findViewById(tile).performClick();
        idle();
        // The panel is looked up in the form's parent fragment manager, because
        // marginDetailsContainer belongs to the screen holding the form, not to the form itself.
        return form.getParentFragmentManager().findFragmentById(R.id.marginDetailsContainer);
    }

    private void closeWith(Fragment panel, int button, int highlighted) {
        panel.requireView().findViewById(button).performClick();
        idle();
        assertNull(form.getParentFragmentManager().findFragmentById(R.id.marginDetailsContainer));
        // The tile's background is a ColorDrawable, and colour 0 is fully transparent, so this
        // checks that the tile's highlight was removed when its panel closed.
        assertEquals(0, ((ColorDrawable) form.requireView().findViewById(highlighted).getBackground()).getColor());
    }

    @Test
    public void marginAccountShowsActionsAndLevelTile() {
        open();
        View v = form.requireView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.marginDetailsActions).getVisibility());
        // The margin level tile shows digits only, with no percent sign or separators.
        assertTrue(text(v, R.id.marginLevelLabel).matches("\\d+"));
    }

    @Test
    public void marginLevelsPanelShowsThreeRatesThenCloses() {
        open();
        Fragment panel = tap(R.id.marginLevels);
        assertTrue(panel instanceof MarginLevelFragment);
        // The rates come from the server, so the test waits until the third label is filled before
        // reading all three.
        Stub.idleUntil("levels", () -> text(panel.requireView(), R.id.marginRate3).length() > 0);
        assertEquals("Margin Call (150%)", text(panel.requireView(), R.id.marginRate1));
        assertEquals("Top Up Call (130%)", text(panel.requireView(), R.id.marginRate2));
        assertEquals("Force Sell (120%)", text(panel.requireView(), R.id.marginRate3));
        for (int id : new int[]{R.id.marginDescription1, R.id.marginDescription2, R.id.marginDescription3}) {
            // Each description is a number made only of digits, commas and dots.
            assertTrue(text(panel.requireView(), id).matches("[\\d,.]+"));
        }
        closeWith(panel, R.id.actionButton, R.id.bgMarginLevel);
    }

    @Test
    public void marginGuidePanelShowsTheCashFigures() {
        open();
        Fragment panel = tap(R.id.marginStockGuide);
        assertTrue(panel instanceof MarginGuideFragment);
        idle();
        View p = panel.requireView();
        for (int id : new int[]{R.id.cumulativeValue, R.id.equity, R.id.minEquity, R.id.currentEquity,
                R.id.cmvDropAllowance, R.id.addtlCash}) {
            // Each amount has an optional minus sign, grouped digits and exactly two decimals, for
            // example "-1,234.50".
            assertTrue(text(p, id).matches("-?[\\d,]+\\.\\d\\d"));
        }
        closeWith(panel, R.id.actionButton, R.id.bgMarginGuide);
    }

    @Test
    public void marginStockPanelListsCodeFactorAndPrice() {
        open();
        // This tile is clicked through its background view, and the same id is the one checked for
        // the highlight when the panel closes.
        Fragment panel = tap(R.id.bgMarginStockGuide);
        assertTrue(panel instanceof MarginStockGuideFragment);
        ListView list = panel.requireView().findViewById(R.id.marginStockList);
        Stub.idleUntil("stocks", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Passing null as convertView makes the adapter build a fresh row for the first entry.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(text(row, R.id.stock).length() > 0);
        assertTrue(text(row, R.id.factor).length() > 0);
        assertTrue(text(row, R.id.price).length() > 0);
        closeWith(panel, R.id.backButton, R.id.bgMarginStockGuide);
    }

    @Test
    public void failedLevelsAndStocksShowTheErrorAndHideTheSpinner() {
        open();
        // Only the next request with this name fails, so the stocks request later in the test must
        // be failed separately.
        Stub.server().failNext("e_getMarginLevelDesc");
        Fragment levels = tap(R.id.marginLevels);
        // The error dialog is dismissed first; the spinner must already be hidden, and the panel
        // still closes normally afterwards.
        Stub.alert("Error 503").dismiss();
        assertEquals(View.GONE, levels.requireView().findViewById(R.id.progress).getVisibility());
        closeWith(levels, R.id.actionButton, R.id.bgMarginLevel);
        Stub.server().failNext("getMarginStocks");
        Fragment stocks = tap(R.id.bgMarginStockGuide);
        Stub.alert("Error 503");
        assertEquals(View.GONE, stocks.requireView().findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void levelDescriptionWithAndWithoutSeparator() throws Exception {
        open();
        MarginLevelFragment panel = (MarginLevelFragment) tap(R.id.marginLevels);
        // formatPercent is private to the presenter, so it is reached through reflection.
        Method format = panel.presenter.getClass().getDeclaredMethod("formatPercent", String.class, String.class);
        format.setAccessible(true);
        // With a " - " separator the text before it is kept and the given value is added with a
        // space, so "Call - 130" and "140" give "Call (140%)"; without one the value is joined
        // with no space, so "Call" gives "Call(140%)".
        assertEquals("Call (140%)", format.invoke(panel.presenter, "Call - 130", "140"));
        assertEquals("Call(140%)", format.invoke(panel.presenter, "Call", "140"));
    }
}
