/*
 * Main-thread counterpart for results: passes the task's data to its success listener, skipping
 * delivery if the token was cancelled after posting.
 */
package com.valvilio.room.services.advertising;

public class DeliverSuccessRunnable implements Runnable {

    public final TaskRunnable taskRunnable;
    public final Object data;

    public DeliverSuccessRunnable(TaskRunnable taskRunnable, Object data) {
        this.taskRunnable = taskRunnable;
        this.data = data;
    }

    @Override
    public void run() {
        if (!taskRunnable.token.isCancelled()) {
            taskRunnable.backgroundTask.deliverSuccess(taskRunnable.successListener, data);
        }
    }
}
