/*
 * Reaches the OTP screen the way a user does, logging in as trader1 and building the OtpActivity
 * that login started. It then tests the countdown, input checks, retry lock, timeout and resend
 * against the codes the stub records per user. idleFor advances the looper's virtual clock, so
 * minutes of countdown run without real waiting. One test turns the stub's OTP off, and it is
 * switched back on after each test so later logins keep the OTP step.
 */
package callevex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.chaos.view.PinView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.mobile.views.login.LoginActivity;
import callevex.mobile.views.main.MainActivity;
import callevex.mobile.views.otp.OtpActivity;

/** The OTP screen reached by logging in as trader1 from the app's start, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class OtpTest {
    @Before
    public void setUp() {
        Stub.server();
    }

    @After
    public void tearDown() {
        Stub.server().setOtpEnabled(true);
    }

    private static OtpActivity otpScreen() {
        LoginActivity login = Stub.openLogin();
        Stub.submitLogin(login, "trader1", "Trade2024");
        Stub.idleUntil("login", login::isFinishing);
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // With OTP off the screen finishes without showing the form, so either outcome ends the
        // wait.
        Stub.idleUntil("OTP form", () -> otp.isFinishing() || otp.findViewById(R.id.otpForm).isShown());
        return otp;
    }

    private static void enter(OtpActivity otp, String code) {
        ((EditText) otp.findViewById(R.id.otpPinView)).setText(code);
        otp.findViewById(R.id.submit).performClick();
    }

    private static String text(OtpActivity otp, int id) {
        return ((TextView) otp.findViewById(id)).getText().toString();
    }

    private static String started(OtpActivity otp) {
        Intent intent = shadowOf(otp).getNextStartedActivity();
        // Class name of the next started intent, taken off the recorded queue.
        return intent.getComponent().getClassName();
    }

    private static String wrong(String code) {
        // Changes only the first digit: a code starting with 1 gets 2, any other gets 1, so 123456
        // becomes 223456 and 987654 becomes 187654, always different and the same length.
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    @Test
    public void sendsTheCodeRefusesIncompleteEntriesAndOpensMain() {
        OtpActivity otp = otpScreen();
        assertEquals("A one-time PIN has been sent to your registered mobile. It is valid for 5 minutes.",
                text(otp, R.id.otpAcknowledgement));
        // Six pin cells; shorter entries are refused below.
        assertEquals(6, ((PinView) otp.findViewById(R.id.otpPinView)).getItemCount());
        // Resend stays disabled until the code runs out or the form locks, as the later tests
        // show.
        assertFalse(otp.findViewById(R.id.resend).isEnabled());
        // Two virtual seconds let the counter tick, showing the code's remaining life as 5
        // minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("5", text(otp, R.id.otpCounter));
        assertEquals("minutes", text(otp, R.id.otpCounterLabel));

        // Empty, a six-character entry holding a space, and three digits each get the fill-up
        // alert, dismissed before the next try.
        for (String entry : new String[] {"", "12 456", "123"}) {
            enter(otp, entry);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please fill up the fields.", shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        enter(otp, Stub.server().lastOtp("trader1"));
        Stub.idleUntil("verified", otp::isFinishing);
        assertEquals(MainActivity.class.getName(), started(otp));
    }

    @Test
    public void wrongCodesUseTheRetriesThenLockAnd909LeadsBackToLogin() {
        OtpActivity otp = otpScreen();
        String code = Stub.server().lastOtp("trader1");
        enter(otp, wrong(code));
        // Each wrong code costs one retry: 2 attempts left after the first, 1 after the second,
        // and the third locks the form.
        Stub.idleUntil("first retry", () -> text(otp, R.id.message).contains("2 attempt(s)"));
        assertEquals("Invalid one-time PIN. You have 2 attempt(s) left.", text(otp, R.id.message));
        enter(otp, wrong(code));
        Stub.idleUntil("second retry", () -> text(otp, R.id.message).contains("1 attempt(s)"));
        enter(otp, wrong(code));
        Stub.idleUntil("lock", () -> text(otp, R.id.message).equals(otp.getString(R.string.otp_invalid)));
        // Once locked, the pin and submit are disabled and resend is enabled.
        assertFalse(otp.findViewById(R.id.otpPinView).isEnabled());
        assertFalse(otp.findViewById(R.id.submit).isEnabled());
        assertTrue(otp.findViewById(R.id.resend).isEnabled());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Too many incorrect one-time PINs. Please log in again.", shadowOf(dialog).getMessage().toString());
        // OK on the lock alert finishes the screen and starts the login screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(otp.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(otp));
    }

    @Test
    public void backLeavesNoStoredSessionForTheNextStart() {
        OtpActivity otp = otpScreen();
        // Back starts login; a fresh MainActivity then reads the stored-session flag as false.
        otp.findViewById(R.id.back).performClick();
        assertEquals(LoginActivity.class.getName(), started(otp));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stub.idle();
        assertFalse(main.getSharedPreferences("TsPreference", Context.MODE_PRIVATE).getBoolean("UserSessionStored", false));
    }

    @Test
    public void lifespanRunsOutThenResendSendsANewCode() {
        OtpActivity otp = otpScreen();
        String first = Stub.server().lastOtp("trader1");
        // Five virtual minutes use up the code's lifespan, disabling submit and enabling resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(otp.getString(R.string.otp_timeout), text(otp, R.id.message));
        assertFalse(otp.findViewById(R.id.submit).isEnabled());
        assertTrue(otp.findViewById(R.id.resend).isEnabled());

        otp.findViewById(R.id.resend).performClick();
        // Waits for the stub to record a different code and for the form to show again; that new
        // code then verifies.
        Stub.idleUntil("new code", () -> !first.equals(Stub.server().lastOtp("trader1"))
                && otp.findViewById(R.id.otpForm).isShown());
        assertTrue(otp.findViewById(R.id.submit).isEnabled());
        enter(otp, Stub.server().lastOtp("trader1"));
        Stub.idleUntil("verified", otp::isFinishing);
        assertEquals(MainActivity.class.getName(), started(otp));
    }

    @Test
    public void disabledOtpGoesStraightToMain() {
        // With OTP off, the screen goes straight to MainActivity without a form.
        Stub.server().setOtpEnabled(false);
        OtpActivity otp = otpScreen();
        assertTrue(otp.isFinishing());
        assertEquals(MainActivity.class.getName(), started(otp));
    }
}
