// Stand-in for com.google.firebase:firebase-crashlytics, which no registry here serves.
// The app only hands the instance over; it calls no other member of it.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }
}
