/*
 * Base class giving subclasses one background thread and a way to run tasks on it, with results
 * delivered on the main looper. Calling executeAsync on an inner BackgroundTask creates a token
 * and wraps the task and listeners in a TaskRunnable. That runnable goes to dispatch.
 */
package com.valvilio.room.services.advertising;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AsyncTask;

public abstract class ThreadDispatcher {

    public final Handler mainHandler;

    public final ExecutorService backgroundExecutor;

    public ThreadDispatcher() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // One worker thread, so tasks dispatched from the main thread run one at a time in
        // submission order.
        this.backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    public final boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    // Moves work off the main thread; runs it in place when already on a background thread.
    public final void dispatch(Runnable runnable) {
        if (isOnMainThread()) {
            backgroundExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    public abstract class BackgroundTask<DATA,
            SUCCESS_LISTENER, ERROR_LISTENER, EXCEPTION extends Exception>
            implements AsyncTask<DATA, SUCCESS_LISTENER, ERROR_LISTENER, EXCEPTION> {

        public Handler mainHandler;

        public BackgroundTask() {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        public abstract void deliverError(ERROR_LISTENER errorListener, EXCEPTION error);

        public abstract void deliverSuccess(SUCCESS_LISTENER successListener, DATA data);

        public AsyncToken executeAsync(@Nullable SUCCESS_LISTENER successListener, @Nullable ERROR_LISTENER errorListener) {
            AsyncToken token = AsyncToken.create();
            // Called off the main thread, the task runs inline before the token is returned, so
            // cancelling can then only stop the posted delivery.
            dispatch(new TaskRunnable(this, successListener, token, errorListener));
            return token;
        }

    }

}
