/*
 * Runs on the main thread to hand a task's exception to its error listener, unless the task's
 * token has been cancelled by the time it runs.
 */
package com.valvilio.room.services.advertising;

public class DeliverErrorRunnable implements Runnable {

    public final TaskRunnable taskRunnable;
    public final Exception error;

    public DeliverErrorRunnable(TaskRunnable taskRunnable, Exception error) {
        this.taskRunnable = taskRunnable;
        this.error = error;
    }

    @Override
    public void run() {
        if (!taskRunnable.token.isCancelled()) {
            taskRunnable.backgroundTask.deliverError(taskRunnable.errorListener, error);
        }
    }

}
