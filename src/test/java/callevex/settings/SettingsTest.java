/*
 * Robolectric tests of the settings overlay opened from the main screen's settings item while
 * logged in. openSettings logs in, runs that menu item and waits until a SettingsFragment in
 * settingsContainer is resumed; settings() reads it back, giving null once it is gone. The tests
 * cover the account fields, the session timeout picker and its stored value, the FAQ intent, the
 * change-password child form with its validation and server checks, and logout, with the stub
 * server recording each logout code. assertLoggedOut waits for the login item, then checks that
 * the overlay has gone.
 */
package callevex.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.changepassword.ui.ChangePasswordFragment;
import callevex.mobile.views.main.MainActivity;
import callevex.mobile.views.settings.SettingsFragment;

/** The settings overlay, opened from the main screen's settings item while logged in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by openSettings; settings() and assertLoggedOut read it, so openSettings must run first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Starts the stub server before each test, ahead of any login.
        Stub.server();
    }

    private View openSettings(String user, String password) {
        main = Stub.logIn(user, password);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        // Waiting for isResumed ensures the view exists and the fields are filled before
        // requireView is called.
        Stub.idleUntil("settings shown", () -> settings() != null && settings().isResumed());
        return settings().requireView();
    }

    private SettingsFragment settings() {
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    private static String text(View root, int id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private void assertLoggedOut() {
        Stub.idleUntil("logged out", () -> ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_login).isVisible());
        assertNull(settings());
    }

    /**
     * A depth-first search that returns the first NumberPicker in the tree, or null when there is
     * none; the timeout dialog's picker is found this way rather than by an id.
     */
    private static NumberPicker picker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = picker(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void showsAccountInfoAndDoneClosesTheOverlay() {
        View v = openSettings("trader1", "Trade2024");
        assertEquals("A10001", text(v, R.id.accountNumber));
        assertEquals("trader1", text(v, R.id.username));
        // The session timeout shows 15 minutes when none has been chosen.
        assertEquals("15", text(v, R.id.sessionTimeout));

        v.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(settings());
    }

    @Test
    public void chosenTimeoutIsStoredShownAndEndsTheSession() {
        View v = openSettings("trader1", "Trade2024");
        v.findViewById(R.id.sessionTimeoutContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = picker(dialog.getWindow().getDecorView());
        // The picker allows 10 to 60 minutes, and the test then picks the lowest value.
        assertEquals(10, picker.getMinValue());
        assertEquals(60, picker.getMaxValue());
        picker.setValue(10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", text(v, R.id.sessionTimeout));
        // The choice is stored as an int under "sessionTimeout" in the private "TsPreference"
        // file, besides being shown on screen.
        assertEquals(10, main.getSharedPreferences("TsPreference", Context.MODE_PRIVATE).getInt("sessionTimeout", 0));

        // The touch restarts the countdown: 9 minutes later the session is still alive, and 11
        // minutes later it has passed the chosen 10 and must end.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings).isVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Stub.alert("Your session has timed out.");
        assertLoggedOut();
    }

    @Test
    public void faqOpensTheFaqPage() {
        View v = openSettings("trader1", "Trade2024");
        v.findViewById(R.id.faq).performClick();
        // getNextStartedActivity takes the intent the tap started; the FAQ opens as an ACTION_VIEW
        // of a web page rather than inside the app.
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https://www.broker.example/index.php/faq", String.valueOf(faq.getData()));
    }

    private ChangePasswordFragment openChangePassword(View settingsView) {
        settingsView.findViewById(R.id.passwordContainer).performClick();
        // The form is a child fragment of the settings overlay, so it is found through the
        // overlay's child fragment manager and waited for until resumed.
        Stub.idleUntil("change password form", () -> {
            Fragment f = settings().getChildFragmentManager().findFragmentById(R.id.changePasswordFragmentContainer);
            return f != null && f.isResumed();
        });
        return (ChangePasswordFragment) settings().getChildFragmentManager().findFragmentById(R.id.changePasswordFragmentContainer);
    }

    /**
     * Fills the current, new and confirm fields, then presses done.
     */
    private static void submit(View form, String old, String next, String confirm) {
        ((EditText) form.findViewById(R.id.oldPassword)).setText(old);
        ((EditText) form.findViewById(R.id.newPassword)).setText(next);
        ((EditText) form.findViewById(R.id.confirmPassword)).setText(confirm);
        form.findViewById(R.id.done).performClick();
    }

    @Test
    public void changePasswordRefusesEmptyMismatchedAndWrongAndBackCloses() {
        View v = openSettings("trader1", "Trade2024");
        View form = openChangePassword(v).requireView();
        // Empty new and confirm fields are refused before any request, under the "Change Password
        // Error" title.
        submit(form, "Trade2024", "", "");
        assertEquals("Change Password Error", titleOf(Stub.alert("Please fill up the fields")));
        // A mismatch between new and confirm is caught before any request is sent.
        submit(form, "Trade2024", "NewPass2025", "NewPass2026");
        Stub.alert("Password mismatch. Please re-enter.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wrong current password is only rejected in the server's answer; the spinner must be
        // hidden once that answer arrives.
        submit(form, "Wrong2024", "NewPass2025", "NewPass2025");
        assertEquals("Change Password Error", titleOf(Stub.alert("Your current password is incorrect.")));
        assertEquals(View.GONE, form.findViewById(R.id.progress).getVisibility());

        // Back removes only the change-password form; the settings overlay itself stays open.
        form.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(settings().getChildFragmentManager().findFragmentById(R.id.changePasswordFragmentContainer));
    }

    @Test
    public void changedPasswordLogsOut() {
        // The finally block puts the original password back on the stub server, so tests logging
        // in with it afterwards still succeed even if this one fails.
        try {
            View form = openChangePassword(openSettings("trader1", "Trade2024")).requireView();
            submit(form, "Trade2024", "NewPass2025", "NewPass2025");
            Stub.alert("You have logged out due to password changed.");
            // A password change logs out with "A/A", the same code as an inactivity timeout.
            assertEquals("A/A", Stub.server().lastLogout("trader1"));
            assertLoggedOut();
        } finally {
            Stub.server().setPassword("trader1", "Trade2024");
        }
    }

    @Test
    public void logOutAsksThenEndsTheSessionWithMV() {
        View v = openSettings("trader1", "Trade2024");
        v.findViewById(R.id.logout).performClick();
        Stub.alert("Are you sure you want to log out?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stub.alert("You have been logged out.");
        // A logout chosen by the user is recorded as "M/V".
        assertEquals("M/V", Stub.server().lastLogout("trader1"));
        assertLoggedOut();
    }

    private static String titleOf(AlertDialog d) {
        // The dialog's title is read from appcompat's alertTitle view inside its window.
        return text(d.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }

    @Test
    public void anHttpErrorOnLogOutIsShownAndStillEndsTheSession() {
        View v = openSettings("trader1", "Trade2024");
        // Only the logout request fails: the error shows under "Logout Error", yet the session
        // still ends locally.
        Stub.server().failNext("e_logout");
        v.findViewById(R.id.logout).performClick();
        Stub.alert("Are you sure you want to log out?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Logout Error", titleOf(Stub.alert("Error 503")));
        assertLoggedOut();
    }
}
