package callevex;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import callevex.analytics.AnalyticsTracker;
import callevex.di2.DaggerCallevexComponent;

/**
 * Builds the object graph from itself and injects itself, so that activities, fragments and dialogs get their
 * injectors the dagger-android way.
 */
public class CallevexApplication extends DaggerApplication {

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerCallevexComponent.builder().application(this).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTracker.instance.setFirebaseAnalytics(FirebaseAnalytics.getInstance(this));
        AnalyticsTracker.instance.setCrashlytics(FirebaseCrashlytics.getInstance());
    }
}
