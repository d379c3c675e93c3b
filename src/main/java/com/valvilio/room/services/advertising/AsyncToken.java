package com.valvilio.room.services.advertising;

public class AsyncToken
{
    /**
     * Volatile, so a cancel set on one thread is seen by the worker that checks it.
     */
    volatile boolean cancelled = false;

    private AsyncToken()
    {
    }

    public static AsyncToken create()
    {
        return new AsyncToken();
    }

    /**
     * Results not yet delivered are dropped from then on; work already running still finishes.
     */
    public void cancel()
    {
        cancelled = true;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }
}
