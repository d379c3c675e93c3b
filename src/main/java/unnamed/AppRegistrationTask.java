/*
 * Runnable that prepares the host's measurement manager, then registers and updates one app's zzr
 * metadata with it on the scheduler's worker thread.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzr;

import java.util.Objects;

public final class AppRegistrationTask implements Runnable {

    public final zzr appMetadata;
    public final CallbackHost service;

    /**
     * A null service fails at once with NullPointerException; appMetadata is not checked until
     * run.
     */
    public AppRegistrationTask(CallbackHost service, zzr appMetadata) {
        this.appMetadata = appMetadata;
        Objects.requireNonNull(service);
        this.service = service;
    }

    @Override
    public final void run() {
        CallbackHost callbackHost = service;
        callbackHost.getMeasurementManager().prepare();
        AppMeasurementManager appMeasurementManager = callbackHost.getMeasurementManager();

        appMeasurementManager.getScheduler().checkOnWorkerThread();
        appMeasurementManager.ensureReady();
        zzr appMetadata = this.appMetadata;

        // Stops with an exception if field a is null or empty, before either manager call runs.
        Preconditions.checkNotEmpty(appMetadata.a);
        appMeasurementManager.registerApp(appMetadata);
        appMeasurementManager.updateApp(appMetadata);
    }
}
