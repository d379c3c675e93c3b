/*
 * Forwards a task completion to an OnCompleteListener on a given executor. onComplete checks under
 * the shared lock that a listener is still set, then hands this wrapper and the task to a
 * CompleteListenerRunnable.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

public final class CompleteListenerWrapper implements TaskCallback {
    public final Executor executor;
    public final Object lock = new Object();
    public OnCompleteListener listener;

    public CompleteListenerWrapper(@NonNull Executor executor, @NonNull OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull CompleteListener task) {
        synchronized (getLock()) {
            // With a null listener nothing is scheduled and the executor is not touched.
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CompleteListenerRunnable(this, task));
    }

    public final Object getLock() {
        return lock;
    }

    public final OnCompleteListener getListener() {
        return listener;
    }
}
