/*
 * Collects errors in an AtomicReference that several threads can add to, merging them into a
 * CompositeException. Collection stops when the field is swapped to the shared TERMINATED marker,
 * after which no more errors are accepted. Callers add with addThrowable, then call terminate to
 * take the collected error and close the field. toRuntimeException rethrows Errors and wraps
 * checked exceptions.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {

    public static final Throwable TERMINATED = new TerminatedException();

    public static <T> boolean addThrowable(AtomicReference<Throwable> field, Throwable exception) {
        // This compare-and-set loop retries when another thread changed the field between the read
        // and the swap. Example: if the field holds A, adding B stores CompositeException(A, B).
        for (;;) {
            Throwable e = field.get();
            if (e == TERMINATED) {
                return false;
            }
            Throwable next;
            if (e == null) {
                next = exception;
            } else {
                next = new CompositeException(e, exception);
            }
            if (field.compareAndSet(e, next)) {
                return true;
            }
        }
    }

    public static <T> Throwable terminate(AtomicReference<Throwable> field) {
        Throwable e = field.get();
        if (e != TERMINATED) {
            // getAndSet returns whatever was stored just before the swap, which may include an
            // error added after the read above. A later call sees TERMINATED and returns the
            // marker itself.
            return field.getAndSet(TERMINATED);
        }
        return e;
    }

    public static RuntimeException toRuntimeException(Throwable ex) {
        // Errors are thrown here rather than returned, so a caller's own throw is never reached
        // for them.
        if (ex instanceof Error) {
            throw (Error)ex;
        }
        if (ex instanceof RuntimeException) {
            return (RuntimeException)ex;
        }
        return new RuntimeException(ex);
    }

    public static final class TerminatedException extends Throwable {

        private static final long serialVersionUID = -4649703670690200604L;

        public TerminatedException() {
            super("No further exceptions");
        }

        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }
}
