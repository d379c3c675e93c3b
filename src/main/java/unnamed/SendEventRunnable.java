/*
 * Delivers one measurement event on whatever thread runs it. run gets the service from the
 * listener and drops the event with an error log when none is available; otherwise it sends the
 * event with serviceInfo and then signals onEventSent.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzr;

import java.util.Objects;

public final class SendEventRunnable implements Runnable {
    public final boolean useNullEvent;
    public final ResultListener service;
    public final zzbg event;
    public final zzr serviceInfo;

    public SendEventRunnable(ResultListener resultListener, boolean flag, zzr serviceInfo, boolean useNullEvent, zzbg event, String label) {
        this.serviceInfo = serviceInfo;
        this.useNullEvent = useNullEvent;
        this.event = event;
        Objects.requireNonNull(resultListener);
        service = resultListener;
    }

    @Override
    public final void run() {
        ResultListener service = this.service;
        MeasurementService service2 = service.getService();
        // A null service ends the run before sendEvent and onEventSent, so the event is lost.
        if (service2 == null) {
            service.host.getLogger().error().log("Discarding data. Failed to send event to service");
            return;
        }
        zzr serviceInfo = this.serviceInfo;
        // Preconditions.checkNotNull throws NullPointerException here if serviceInfo is null,
        // before anything is sent.
        Preconditions.checkNotNull(serviceInfo);
        service.sendEvent(service2, useNullEvent ? null : event, serviceInfo);
        service.onEventSent();
    }
}
