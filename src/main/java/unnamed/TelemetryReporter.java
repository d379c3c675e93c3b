/*
 * Sends telemetry records through a Play services telemetry client for the "measurement:api" API,
 * at most once every 30 minutes. getInstance lazily creates one shared reporter. logEvent compares
 * the clock's elapsed realtime with the last recorded log time and, when enough time has passed,
 * sends one MethodInvocation carrying the schedule reason, trigger time, interval and
 * failed-download count.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLogging;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public final class TelemetryReporter {
    public static TelemetryReporter instance;
    public final TelemetryLoggingClient client;
    public final MeasurementHost deps;
    /**
     * -1 means nothing has been recorded yet; the value is set only from the callback passed to d
     * on the log task.
     */
    public final AtomicLong lastLogTime = new AtomicLong(-1);

    public TelemetryReporter(Context context, MeasurementHost deps) {
        client = TelemetryLogging.getClient(context, TelemetryLoggingOptions.builder()
                .setApi("measurement:api").build());
        this.deps = deps;
    }

    public static TelemetryReporter getInstance(MeasurementHost deps) {
        // Created on the first call; later calls return that instance and ignore their deps
        // argument.
        if (instance == null) {
            instance = new TelemetryReporter(deps.getContext(), deps);
        }
        return instance;
    }

    public final synchronized void logEvent(
            int currentReason,
            int alarmScheduleReason,
            long triggerTimeMillis,
            long currentIntervalMs,
            int numFailedDownloads) {
        long currentTime = deps.getClock().elapsedRealtime();
        // Log at most once every 30 minutes
        if (lastLogTime.get() != -1 && currentTime - lastLogTime.get() <= 30 * 60 * 1000) {
            return;
        }

        MethodInvocation methodInvocation =
                new MethodInvocation(
                        36301,
                        alarmScheduleReason,
                        0,
                        triggerTimeMillis,
                        currentIntervalMs,
                        null,
                        null,
                        0,
                        numFailedDownloads);
        TelemetryData telemetryData = new TelemetryData(0, Arrays.asList(methodInvocation));
        // The timestamp is recorded only when the callback runs, not when the log is sent, so a
        // call made before that still passes the 30-minute check.
        client
                .log(telemetryData)
                .d(unused -> lastLogTime.set(currentTime));
    }
}
