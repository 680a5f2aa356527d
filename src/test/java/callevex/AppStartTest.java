/*
 * Starts the app against the stub server and checks the logged-out launch state: the Indices tab
 * selected, the toolbar offering login but not settings, and the start-side drawer locked closed.
 * Stub.server runs first, so the stub is up and its base URL published before MainActivity is
 * built.
 */
package callevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import callevex.abcap.mobile.R;
import callevex.mobile.views.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsLoggedOutOnIndicesWithLoginShownAndDrawerLocked() {
        Stub.server();
        // Guards that Robolectric built the app's own application class, not a default
        // Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CallevexApplication);
        // setup() takes the activity through create, start, resume and visible in one call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what the launch posted to the main looper so the checks see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        BottomNavigationView nav = activity.findViewById(R.id.bottomNavigation);
        assertEquals(R.id.action_indices, nav.getSelectedItemId());
        Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_login).isVisible());
        assertFalse(menu.findItem(R.id.action_settings).isVisible());
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Logged out, the navigation drawer cannot be swiped open from the start edge.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
    }
}
