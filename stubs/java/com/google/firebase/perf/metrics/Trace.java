// Stand-in for Firebase Performance Monitoring's Trace (com.google.firebase.perf.metrics), which
// Maven Central does not serve. Members the app calls: start(), stop() and
// putAttribute(String, String); create(String) is how FirebasePerformance.newTrace makes one.
// It records its start and stop times and attributes locally.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private static final String TAG = "FirebasePerformance";
    private static final int MAX_ATTRIBUTES = 5;

    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startTimeMillis = -1;
    private long endTimeMillis = -1;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public void start() {
        if (startTimeMillis >= 0) {
            Log.e(TAG, "Trace '" + name + "' has already started, should not start again!");
            return;
        }
        startTimeMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTimeMillis < 0) {
            Log.e(TAG, "Trace '" + name + "' has not been started so unable to stop!");
            return;
        }
        if (endTimeMillis >= 0) {
            Log.e(TAG, "Trace '" + name + "' has already stopped, should not stop again!");
            return;
        }
        endTimeMillis = SystemClock.elapsedRealtime();
        Log.d(TAG, "Trace '" + name + "' took " + (endTimeMillis - startTimeMillis) + " ms " + attributes);
    }

    public synchronized void putAttribute(String attribute, String value) {
        if (endTimeMillis >= 0) {
            Log.e(TAG, "Can not set attribute on trace '" + name + "': the trace has already stopped");
            return;
        }
        if (!attributes.containsKey(attribute) && attributes.size() >= MAX_ATTRIBUTES) {
            Log.e(TAG, "Exceeds max limit of number of attributes - " + MAX_ATTRIBUTES);
            return;
        }
        attributes.put(attribute, value);
    }
}
