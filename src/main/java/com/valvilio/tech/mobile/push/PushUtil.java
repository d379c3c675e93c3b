package com.valvilio.tech.mobile.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * PushUtil provides internal helper methods for the push SDK.
 */
public final class PushUtil {

    /**
     * Runs the callable on a single background thread and reports the result or the failure
     * to the given listeners on the UI main thread, unless the task was cancelled.
     */
    static <T> Future<T> runAsync(final Callable<T> callable, final PushManager.SuccessListener<T> successListener,
                                  final PushManager.ErrorListener errorListener) {
        // The FutureTask is what the caller gets back, so cancelling it before this thread runs it
        // makes run() do nothing and get() throw; the isCancelled checks then hold back both
        // callbacks.
        final FutureTask<T> future = new FutureTask<>(callable);
        executor.execute(() -> {
            try {
                future.run();
                // get() wraps any exception thrown by the callable in an ExecutionException, so
                // the error listener gets the wrapper, not the original exception.
                final T result = future.get();
                if (successListener != null && !future.isCancelled()) {
                    // Force this callback to run on the UI main thread
                    runOnMainThread(() -> successListener.onSuccess(result));
                }
            } catch (final Exception e) {
                if (errorListener != null && !future.isCancelled()) {
                    // Force this callback to run on the UI main thread
                    runOnMainThread(() -> errorListener.onError(e));
                }
            }
        });
        return future;
    }

    /**
     * One shared thread for all callers, so tasks run one at a time in the order they were
     * submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static void runOnMainThread(final Runnable r) {
        // The runnable is posted, not run directly, so even a call from the main thread runs it
        // after the current main-thread work.
        new Handler(Looper.getMainLooper()).post(r);
    }

    static boolean getBooleanMetaData(final Context context, final String key) {
        try {
            final Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle, a missing key or a non-boolean value all give false.
            return metaData != null && metaData.getBoolean(key, false);
        } catch (final PackageManager.NameNotFoundException ignore) {
            // treated as "not set"
        }
        return false;
    }

    static String getStringMetaData(final Context context, final String key) {
        try {
            final Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Only a non-null value is trimmed, so a whitespace-only value comes back as an empty
            // string, not null.
            String value = metaData != null ? metaData.getString(key) : null;
            if (value != null) {
                return value.trim();
            }
        } catch (final PackageManager.NameNotFoundException ignore) {
            // treated as "not set"
        }
        return null;
    }
}
