/*
 * Exercises the login screen that Stub.openLogin reaches, against scripted stub accounts. Each
 * username picks a different server answer: a plain login with OTP, an error, a forced or expiry
 * password change, or a security question. Results are read from the latest AlertDialog by title
 * and message, from which container is shown, and from the intent the screen started next. One
 * test changes the stub's app versions, and they are reset after every test so the update notice
 * does not carry into later ones.
 */
package callevex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import callevex.Stub;
import callevex.abcap.mobile.R;
import callevex.mobile.views.login.LoginActivity;
import callevex.mobile.views.otp.OtpActivity;

/** Login screen jobs, from the app's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        // Starts the stub, or settles earlier tests' apps, before this test builds any activity.
        Stub.server();
    }

    @After
    public void tearDown() {
        // Restores the versions the other tests run with, under which login shows no update
        // notice.
        Stub.server().setAppVersions("1.0", "1.0");
    }

    /** Waits for the latest dialog to show this title and returns it. */
    static AlertDialog dialog(String title) {
        // Checks only the latest dialog, so an older dialog with the same title cannot end the
        // wait once a newer one shows.
        Stub.idleUntil("dialog " + title, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing()
                    && title.equals(((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String startedUrl(LoginActivity login) {
        // getNextStartedActivity takes the recorded intent off the queue, so successive calls
        // return successive starts.
        return shadowOf(login).getNextStartedActivity().getDataString();
    }

    private static boolean startedOtp(LoginActivity login) {
        // Finishing alone is not enough: the intent started next must name OtpActivity.
        return login.isFinishing() && shadowOf(login).getNextStartedActivity().getComponent().getClassName()
                .equals(OtpActivity.class.getName());
    }

    @Test
    public void logsInFromTheStartStoringTheUserAndTheHosts() {
        // A full login stores account code, user handle and first name in TsPreference, along with
        // the quotes host (the stub's URL) and a ticker host that is a bare loopback URL with no
        // port.
        Stub.logIn("trader1", "Trade2024");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("TsPreference", 0);
        assertEquals("A10001", prefs.getString("accountCode", null));
        assertEquals("UH1001", prefs.getString("userHandle", null));
        assertEquals("Test", prefs.getString("firstName", null));
        assertEquals(Stub.server().baseUrl(), prefs.getString("MOBILESTANDARD_QUOTES", null));
        assertEquals("http://127.0.0.1", prefs.getString("MOBILESTANDARD_TICKER", null));
    }

    @Test
    public void refusesEmptyFieldsAndShowsTheServerError() {
        LoginActivity login = Stub.openLogin();
        Stub.submitLogin(login, "trader1", "");
        // An empty password gets the fill-up message under the same "Login Error" title as the
        // server's errors.
        assertEquals("Please fill up the fields", message(dialog("Login Error")));

        ((EditText) login.findViewById(R.id.username)).setText("nobody");
        EditText password = login.findViewById(R.id.password);
        password.setText("Nothing2024");
        // Done on the password keyboard submits just as the button does.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The earlier fill-up dialog has the same title, so the wait also requires the server's
        // "Invalid" message.
        Stub.idleUntil("server error", () -> message(dialog("Login Error")).startsWith("Invalid"));
        assertEquals("Invalid username or password.", message(dialog("Login Error")));
        assertFalse(login.isFinishing());
    }

    @Test
    public void updatePromptForcedOffersOnlyDownloadSoftLetsTheLoginGoOn() {
        // These versions make the notice forced: no button to continue, only download.
        Stub.server().setAppVersions("2.0", "1.5");
        LoginActivity login = Stub.openLogin();
        Stub.submitLogin(login, "trader1", "Trade2024");
        AlertDialog notice = dialog("Notice");
        assertEquals("A new version of the app is available.", message(notice));
        // The positive button is hidden, so the user cannot dismiss the notice and go on logging
        // in.
        assertFalse(notice.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Download opens the update link in a browser and leaves the login screen open.
        assertEquals("https://apps.example/callevex/update", startedUrl(login));
        assertFalse(login.isFinishing());

        // With the second version lowered the notice becomes soft: the negative button still reads
        // DOWNLOAD, but OK continues the login.
        Stub.server().setAppVersions("2.0", "1.0");
        Stub.submitLogin(login, "trader1", "Trade2024");
        notice = dialog("Notice");
        assertEquals("DOWNLOAD", notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.idleUntil("login after the acknowledged notice", login::isFinishing);
        // Continuing reaches the OTP step for trader1.
        assertTrue(startedOtp(login));
    }

    @Test
    public void forcedPasswordChangeChecksTheConfirmationThenChanges() {
        LoginActivity login = Stub.openLogin();
        // resetpw is answered with a forced password change: the form shows the reset label, the
        // username and a Cancel action.
        Stub.submitLogin(login, "resetpw", "Reset2024");
        Stub.idleUntil("password form", () -> login.findViewById(R.id.changePasswordContainer).isShown());
        assertEquals(login.getString(R.string.login_password_reset),
                ((TextView) login.findViewById(R.id.passwordChangeLabel)).getText().toString());
        assertEquals("resetpw", ((TextView) login.findViewById(R.id.resetUsernameInput)).getText().toString());
        assertEquals("Cancel", ((TextView) login.findViewById(R.id.changePasswordCancel)).getText().toString());

        ((EditText) login.findViewById(R.id.oldPassword)).setText("Reset2024");
        ((EditText) login.findViewById(R.id.newPassword)).setText("Changed2025");
        ((EditText) login.findViewById(R.id.confirmPassword)).setText("Changed2026");
        // New password and confirmation differ, so the change is refused with a mismatch error.
        login.findViewById(R.id.changePasswordButton).performClick();
        assertEquals("Password mismatch. Please re-enter.", message(dialog("Change Password Error")));

        ((EditText) login.findViewById(R.id.confirmPassword)).setText("Changed2025");
        login.findViewById(R.id.changePasswordButton).performClick();
        assertEquals("Password successfully changed.", message(dialog("Success")));
        // After a successful change the login form comes back, and the new password then logs in
        // to OTP.
        assertTrue(login.findViewById(R.id.loginFormContainer).isShown());

        Stub.submitLogin(login, "resetpw", "Changed2025");
        Stub.idleUntil("login with the new password", login::isFinishing);
        assertTrue(startedOtp(login));
    }

    @Test
    public void expiredPasswordFormRetainsThePassword() {
        LoginActivity login = Stub.openLogin();
        // expired gets the same form with the expiry label; its cancel button reads Retain and
        // keeps the old password.
        Stub.submitLogin(login, "expired", "Expire2024");
        Stub.idleUntil("password form", () -> login.findViewById(R.id.changePasswordContainer).isShown());
        assertEquals(login.getString(R.string.login_password_expired),
                ((TextView) login.findViewById(R.id.passwordChangeLabel)).getText().toString());
        TextView retain = login.findViewById(R.id.changePasswordCancel);
        assertEquals("Retain", retain.getText().toString());
        retain.performClick();
        assertEquals("Password successfully retained", message(dialog("Success")));
        assertTrue(login.findViewById(R.id.loginFormContainer).isShown());
    }

    @Test
    public void setsTheSecurityQuestionFromTheServersList() {
        LoginActivity login = Stub.openLogin();
        Stub.submitLogin(login, "secq", "Secq2024");
        Stub.idleUntil("security question form", () -> login.findViewById(R.id.changeSecurityQuestionContainer).isShown());
        assertEquals("secq", ((TextView) login.findViewById(R.id.changeSQUsernameLabel)).getText().toString());
        Spinner questions = login.findViewById(R.id.securityQuestion);
        // The spinner holds the five questions from the server's list; index 1 picks the second.
        assertEquals(5, questions.getAdapter().getCount());
        questions.setSelection(1);
        ((EditText) login.findViewById(R.id.securityQuestionAnswer)).setText("Springfield");
        login.findViewById(R.id.securityAnswerUpdateButton).performClick();
        assertEquals("Security Question updated", message(dialog("Success")));

        // The stub took question, answer and session in their places: the next login asks no question.
        Stub.submitLogin(login, "secq", "Secq2024");
        Stub.idleUntil("login without the question", login::isFinishing);
        assertTrue(startedOtp(login));
    }

    @Test
    public void forgotUsernamePasswordAndOpenAccountOpenTheBrowser() {
        LoginActivity login = Stub.openLogin();
        login.findViewById(R.id.forgotUsernameButton).performClick();
        // Forgot username and password open pages under the stub's base URL, while open account
        // opens a fixed external form with ACTION_VIEW.
        assertEquals(Stub.server().baseUrl() + "misc/usernameretrieval.asp", startedUrl(login));
        login.findViewById(R.id.forgotPasswordButton).performClick();
        assertEquals(Stub.server().baseUrl() + "misc/passwordretrieval.asp", startedUrl(login));
        login.findViewById(R.id.openAccountButton).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://broker.example/application/Application_OpenAccount_Form_0.asp", intent.getDataString());
    }

    @Test
    public void eyeIconShowsAndHidesThePasswordOverTheLoopingVideo() {
        LoginActivity login = Stub.openLogin();
        EditText password = login.findViewById(R.id.password);
        // The password starts masked; each eye tap toggles between masked and plain text.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tapEye(password);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tapEye(password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        ShadowVideoView video = shadowOf((VideoView) login.findViewById(R.id.video));
        // The background video is the raw login_video resource, already started when the screen
        // opens.
        assertEquals("android.resource://callevex.abcap.mobile/" + R.raw.login_video, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /**
     * Taps the eye icon at the field's right edge: a single ACTION_UP at x = right - 1, y = 1,
     * with no preceding ACTION_DOWN, then idles so the toggle is applied.
     */
    private static void tapEye(EditText password) {
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, password.getRight() - 1, 1, 0);
        password.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
