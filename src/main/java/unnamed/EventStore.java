package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.Closeable;

/**
 * Implementations may block, so calls must stay off the main thread. Callers close the store when
 * they are done with it.
 */
@WorkerThread
public interface EventStore  extends Closeable {


    /**
     * Stores a given {@link EventInternal} under a transport context,
     * and returns {@link PersistedEvent}.
     *
     */
    @Nullable
    PersistedEvent persistEvent(TransportContext context, EventInternal event);

    void markEventsSent(Iterable<PersistedEvent> iterable);

    void setNextCallTime(TransportContext transportContext, long l);

    /**
     * Iterable over  Transport contexts.
     */
    Iterable<TransportContext> getContexts();

    Iterable<PersistedEvent> getEvents(TransportContext context);

    long getNextCallTime(TransportContext transportContext);


    void deleteEvents(Iterable<PersistedEvent> iterable);


    boolean hasPendingEvents(TransportContext transportContext);

    int cleanUp();
}
