package callevex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import callevex.abcap.mobile.R;
import callevex.mobile.views.login.LoginActivity;
import callevex.mobile.views.main.MainActivity;
import callevex.mobile.views.otp.OtpActivity;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import callevex.stub.StubServer;

/** Test support: the stub server (one per test run) and waiting for the app's background work. */
public final class Stub {
    private static StubServer server;
    private static Application app;

    private Stub() {
    }

    /** Starts the stub server once and points the app's hosts at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            // Retrofit, run in the sandbox (robolectric.properties), answers on the main thread as on a device.
            System.setProperty("java.vm.name", "Dalvik");
            // -Dcallevex.tickerPort=0 runs without the ticker (when another run holds 9160).
            server = StubServer.start(0, Integer.getInteger("callevex.tickerPort", 9160));
            System.setProperty("callevex.server", server.baseUrl());
        }
        if (RuntimeEnvironment.getApplication() != app) {
            app = RuntimeEnvironment.getApplication();
            settleEarlierApps();
        }
        return server;
    }

    /**
     * Earlier tests' apps share this JVM: stops their Rx intervals (polling, heartbeat) and lets the answers still on
     * their way reach them (and fail there, their screens being gone) before this test's app starts.
     */
    private static void settleEarlierApps() {
        Schedulers.shutdown();
        Schedulers.start();
        long end = System.currentTimeMillis() + 15000;
        do {
            try {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            } catch (RuntimeException ignored) {
                // an earlier app's callback meeting its destroyed screen
            }
        } while ((server.busy() || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's network threads work. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a showing alert with this message (any of the shown dialogs: earlier tests' apps may show theirs). */
    public static AlertDialog alert(String message) {
        AlertDialog[] found = new AlertDialog[1];
        idleUntil("alert " + message, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView m = d.findViewById(android.R.id.message);
                if (d instanceof AlertDialog && d.isShowing() && m != null && message.contentEquals(m.getText())) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Hands the app a message of the page, as the WebView does with the Base64 JSON link the page opens. */
    public static void send(WebView web, String scheme, String json) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                scheme + "://" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's pull-to-refresh gesture: the layout's refresh listener. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Robolectric's lifecycle controller of an activity already running, to take it where the user does (home, back). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) throws ReflectiveOperationException {
        Constructor<ActivityController> controller = ActivityController.class.getDeclaredConstructor(Activity.class, Intent.class);
        controller.setAccessible(true);
        return controller.newInstance(activity, activity.getIntent());
    }

    /** Starts the app (launcher MainActivity, logged out) and taps its login menu item: the login screen, resumed. */
    public static LoginActivity openLogin() {
        server();
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = start.get().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_login, 0);
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        start.pause().stop();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** Fills the login form and taps its login button. */
    public static void submitLogin(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    /**
     * Logs in from the app's start as a user does: the launcher MainActivity, its login menu item, the login form,
     * the OTP screen with the code the stub sent (when OTP is on), and back on MainActivity, returned resumed and
     * logged in.
     */
    public static MainActivity logIn(String username, String password) {
        LoginActivity login = openLogin();
        submitLogin(login, username, password);
        idleUntil("login", login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(OtpActivity.class.getName())) {
            OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, next).setup().get();
            idleUntil("OTP form or main", () -> otp.isFinishing() || otp.findViewById(R.id.otpForm).isShown());
            if (!otp.isFinishing()) {
                ((EditText) otp.findViewById(R.id.otpPinView)).setText(server.lastOtp(username));
                otp.findViewById(R.id.submit).performClick();
                idleUntil("OTP verified", otp::isFinishing);
            }
            next = shadowOf(otp).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleUntil("logged-in main screen", () -> ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_settings).isVisible());
        return main;
    }
}
