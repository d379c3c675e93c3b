/*
 * Base for services that run work on a background thread and hand results back through main-looper
 * Handlers.
 */
package com.valvilio.room.services.advertising;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseAsyncService
{
    final ExecutorService executor;
    private final Handler mainHandler;

    BaseAsyncService()
    {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single-thread executor runs submitted tasks one at a time, in submission order.
        this.executor = Executors.newSingleThreadExecutor();
    }

    protected abstract class AbstractAsyncBuilder<DATA, SUCCESS_LISTENER, ERROR_LISTENER, EXCEPTION extends Exception>
            implements AsyncBuilder<DATA, SUCCESS_LISTENER, ERROR_LISTENER, EXCEPTION>
    {
        /**
         * Each builder gets its own main-looper Handler, separate from the service's mainHandler.
         */
        Handler handler = new Handler(Looper.getMainLooper());
    }
}
