/*
 * Process-wide stopwatch: start() resets the shared clock, and each recordLap call passes every
 * registered listener the lap name and the milliseconds elapsed since that start, read from
 * SystemClock.elapsedRealtime.
 */
package com.valvilio.room.utils;

import android.os.SystemClock;

import com.annimon.stream.function.BiConsumer;

import java.util.HashSet;
import java.util.Set;

public class DebugClock {
    private static DebugClock instance;
    private Set<BiConsumer<String, Long>> listeners = new HashSet();
    /**
     * Negative means no start is recorded; recordLap then skips the listeners.
     */
    private long startTime = -1;

    private DebugClock(long startTime) {
        this.startTime = startTime;
    }

    public static DebugClock getInstance() {
        if (instance == null) {
            instance = new DebugClock(SystemClock.elapsedRealtime());
        }
        return instance;
    }

    /**
     * Resets the shared clock's start to now and reports a "start" lap of about 0 ms; later laps
     * measure from here.
     */
    public static DebugClock start() {
        DebugClock clock = getInstance();
        clock.startTime = SystemClock.elapsedRealtime();
        return clock.recordLap("start");
    }

    public DebugClock recordLap(String lapName) {
        long now = SystemClock.elapsedRealtime();
        // Otherwise each listener gets now minus startTime, e.g. a start at 5000 and a lap at 5120
        // report 120.
        if (this.startTime < 0) {
            return this;
        }
        for (BiConsumer<String, Long> listener : this.listeners) {
            listener.accept(lapName, Long.valueOf(now - this.startTime));
        }
        return this;
    }
}
