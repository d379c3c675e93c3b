package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fetches a value on the calling thread, stores it in the shared reference and
 * notifies a thread waiting on that reference.
 */
public final class ValueFetchTask implements Runnable {
    /**
     * The reference that receives the value; also the monitor that is notified.
     */
    public final AtomicReference result;

    /**
     * The service that will supply the value.
     */
    public final AppServices source;

    /**
     * Stores the service and result reference.
     *
     * @param source a service reference, must not be null.
     * @param result a result reference.
     */
    public ValueFetchTask(final AppServices source,
                          final AtomicReference result) {
        // result is stored without a null check, and only source is checked.
        this.result = result;
        Objects.requireNonNull(source);
        this.source = source;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Fetches the value on the calling thread, stores it in the result
     * reference and notifies it.
     */
    @Override
    public final void run() {
        // The monitor of result must be held to call notify. A waiting thread must wait on this
        // same object.
        synchronized (result) {
            try {
                // Just fetch the value.
                ServiceComponent component = source;
                result.set(component.services.getValueSource().getValue(component.services.getKeyProvider().getKey(), ListHolder.VALUE_FLAG));
            } finally {
                // This runs in finally, so the waiter is woken even if the fetch throws; result
                // then keeps its previous value. notify wakes only one waiting thread.
                result.notify();
            }
        }
    }
}
