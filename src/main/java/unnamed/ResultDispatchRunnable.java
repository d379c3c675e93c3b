/*
 * Defers a call to the remote service reached through services.host until run. At that point it
 * passes the AtomicReference, a null, and the stored name and value to fetchValues; the caller
 * keeps the same reference object it passed in.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ResultDispatchRunnable implements Runnable {
    public final AtomicReference resultHolder;
    public final String name;
    public final String value;
    public final AppServices services;

    public ResultDispatchRunnable(AppServices services, AtomicReference resultHolder, String unusedTag, String name, String value) {
        this.resultHolder = resultHolder;
        this.name = name;
        this.value = value;
        // A null services fails here with NullPointerException rather than later inside run.
        this.services = Objects.requireNonNull(services);
    }

    @Override
    public final void run() {
        String name = this.name;
        String value = this.value;
        services.host.getRemoteService().fetchValues(resultHolder, null, name, value);
    }
}
