// Stand-in for com.google.firebase:firebase-analytics, which no registry here serves.
// Holds only the members the app calls; it records the events logged and sends them nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    /** Each event logged, as its name followed by its parameters. */
    public final List<String> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name + " " + params);
    }

    public static class Param {
        public static final String METHOD = "method";
    }
}
