package com.valvilio.room.common.mvp.common;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;

public class FirebasePerformanceWrapper {

    FirebasePerformance firebasePerformance;
    HashMap<String, Trace> traces;

    /**
     * The traces map is stored as given, so anyone sharing it sees every start and stop.
     */
    public FirebasePerformanceWrapper(FirebasePerformance firebasePerformance, HashMap<String, Trace> traces) {
        this.firebasePerformance = firebasePerformance;
        this.traces = traces;

    }

    // Start a Trace with traceKey and traceName. Return the started Trace.
    // (user needs to provide the Trace key to stopTrace() later.)
    public final Trace startTrace(String traceKey, String traceName) {
        final Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
        trace.start();
        // Starting with a key already in use replaces its entry; the earlier trace keeps running
        // and can no longer be stopped here.
        traces.put(traceKey, trace);
        return trace;
    }

    // Put attribute to the Trace that is handle by traceKey
    // (key value is the traceKey given in startTrace())
    // return false if cannot get the Trace
    public final boolean putTraceAttribute(String traceKey, String attributeName, String attributeValue) {
        Trace blockTrace = traces.get(traceKey);
        if (blockTrace == null) {
            return false;
        }
        blockTrace.putAttribute(attributeName, attributeValue);
        return true;
    }

    // Stop the Trace specified by traceKey (traceKey is the same as the one provided in startTrace()
    // return false if Trace cannot be found
    public final boolean stopTrace(String traceKey) {
        Trace trace = traces.get(traceKey);
        if (trace == null) {
            return false;
        }
        trace.stop();
        // Removing after stop means a later stopTrace or putTraceAttribute with this key returns
        // false.
        traces.remove(traceKey);
        return true;
    }

    // Get trace by TraceKey. Make sure trace is not stopped. We cannot get stopped Trace.
    public final Trace getTrace(String traceKey) {
        // Returns null for unknown keys and for keys whose trace was already stopped.
        return traces.get(traceKey);
    }

}
