/*
 * Runs a background task's execute() and posts the outcome to the main thread as a success or
 * error runnable. A delivery is posted only when the matching listener is non-null and the token
 * is not yet cancelled. The posted runnable checks cancellation again before calling the listener.
 */
package com.valvilio.room.services.advertising;


public class TaskRunnable implements Runnable {

    public final ThreadDispatcher.BackgroundTask backgroundTask;
    public final Object successListener;
    public final AsyncToken token;
    public final Object errorListener;

    public TaskRunnable(ThreadDispatcher.BackgroundTask backgroundTask, Object successListener, AsyncToken token, Object errorListener) {
        this.backgroundTask = backgroundTask;
        this.successListener = successListener;
        this.token = token;
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        try {
            Object data = backgroundTask.execute();
            if (successListener != null && !token.isCancelled()) {
                backgroundTask.mainHandler.post(new DeliverSuccessRunnable(this, data));
            }
        } catch (Exception error) {
            if (errorListener != null && !token.isCancelled()) {
                backgroundTask.mainHandler.post(new DeliverErrorRunnable(this, error));
            }
        }
    }

}
