/*
 * Supplies a delivery interval in minutes; the two shared instances return fixed values of 0 and
 * 1.
 */
package com.valvilio.tech.mobile.analytics;

import androidx.annotation.VisibleForTesting;

public abstract class SchedulingStrategy {

    static final SchedulingStrategy immediateStrategy = create(0);

    static final SchedulingStrategy oneMinuteStrategy = create(1);

    private static SchedulingStrategy create(final int intervalMinutes) {
        return new SchedulingStrategy() {
            @Override
            public final int getIntervalMinutes() {
                return intervalMinutes;
            }
        };
    }

    public abstract int getIntervalMinutes();

    @VisibleForTesting
    final int getClampedInterval() {
        // Keeps the value within 0 to 60, so -5 gives 0 and 90 gives 60.
        return Math.min(Math.max(0, getIntervalMinutes()), 60);
    }
}
