// Stand-in for Firebase Performance Monitoring's FirebasePerformance (com.google.firebase.perf),
// which Maven Central does not serve. Members the app calls: getInstance() and newTrace(String).
// Traces are kept locally; nothing is sent anywhere.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static FirebasePerformance instance;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public Trace newTrace(String traceName) {
        return Trace.create(traceName);
    }
}
