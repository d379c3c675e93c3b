package com.valvilio.room.common.mvp.core.dialog_queue;

import com.valvilio.room.common.mvp.core.Action1;

public abstract class Process {

    boolean running;
    Action1<Process> onFinished;
    Object tag;

    public abstract void perform();

    /**
     * running is set first so it already reads true while perform runs.
     */
    protected final void start() {
        running = true;
        perform();
    }


    /**
     * Reports the end once: a second report would remove the next process from the queue head.
     */
    protected void finish() {
        if (!running) return;
        running = false;
        if (onFinished != null) {
            onFinished.call(this);
        }
    }

}
