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
}
