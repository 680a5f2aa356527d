package callevex.stocks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import callevex.Stub;
import callevex.ViewIds;
import callevex.abcap.mobile.R;
import callevex.mobile.views.main.MainActivity;
import callevex.watchlist.WatchlistTest;

@RunWith(RobolectricTestRunner.class)
public class StocksTabTest {
    @Before
    public void setUp() {
        Stub.server();
    }

    @Test
    public void listsStocksFiltersThemAndRefusesAnUnknownCode() {
        MainActivity main = Stub.logIn("trader1", "Trade2024");
        ((BottomNavigationView) main.findViewById(ViewIds.bottomNavigation)).setSelectedItemId(R.id.action_stocks);
        shadowOf(Looper.getMainLooper()).idle();
        EditText code = main.findViewById(ViewIds.secCodeInput);
        code.requestFocus();
        Stub.idleUntil("stock guide listed", () -> {
            ListView list = main.findViewById(ViewIds.searchListView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 20;
        });
        code.setText("QQQQ");
        Stub.idleUntil("no match", () -> "Code does not exists.".equals(((TextView) main.findViewById(ViewIds.status)).getText().toString()));
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WatchlistTest.dialog("Invalid code. Please try again.");
        assertEquals(R.id.action_stocks, ((BottomNavigationView) main.findViewById(ViewIds.bottomNavigation)).getSelectedItemId());
    }
}
