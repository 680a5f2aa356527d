/*
 * Sends analytics events through a FirebaseAnalytics object that must be handed in with
 * setFirebaseAnalytics before any log call. Until then, every log method returns without sending
 * anything. The client sits in a static field, so all callers of the single instance share it.
 * Each log method builds a Bundle of string parameters and passes it to logEvent under a fixed
 * event name.
 */
package callevex.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

@SuppressWarnings("unused")
public final class AnalyticsTracker {
    public static final AnalyticsTracker instance = new AnalyticsTracker();

    private static FirebaseAnalytics firebaseAnalytics;

    private AnalyticsTracker() {
    }

    public final void setFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics) {
        AnalyticsTracker.firebaseAnalytics = firebaseAnalytics;
    }

    public final void setCrashlytics(FirebaseCrashlytics crashlytics) {
        // Intentionally does nothing.
    }

    public final void logLogin() {
        // The field is read into a local once, so the null check and the logEvent call use the
        // same object.
        FirebaseAnalytics fa = firebaseAnalytics;
        if (fa != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.METHOD, "manual");
            fa.logEvent("login", bundle);
        }
    }

    public final void logScreenView(Activity activity, String screenName) {
        FirebaseAnalytics fa = firebaseAnalytics;
        if (fa != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screenName);
            // This uses the activity's simple class name, so activity must not be null.
            bundle.putString("screen_class", activity.getClass().getSimpleName());
            fa.logEvent("screen_view", bundle);
        }
    }

    public final void logContentSelection(String contentName, String contentType) {
        FirebaseAnalytics fa = firebaseAnalytics;
        if (fa != null) {
            Bundle bundle = new Bundle();
            bundle.putString("content", contentName);
            bundle.putString("content_type", contentType);
            fa.logEvent("select_content", bundle);
        }
    }
}
