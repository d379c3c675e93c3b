package com.valvilio.gap.ads.client.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Runs [doInBackground] on a worker thread and waits for it at most the given time; the result,
 * or what [onOccurredTimeout]/[onOccurredException] make of a failure, goes to [onPost] on the
 * main thread.
 */
abstract class TimeOutAsyncTask<P, R>(private val timeout: Int, private val unit: TimeUnit) {

    protected abstract fun doInBackground(vararg params: P): R

    protected abstract fun onOccurredTimeout(e: TimeoutException): R

    protected abstract fun onOccurredException(e: Exception): R

    protected abstract fun onPost(result: R)

    fun execute(vararg params: P) {
        waiters.execute {
            val future = workers.submit<R> { doInBackground(*params) }
            val result = try {
                future.get(timeout.toLong(), unit)
            } catch (e: TimeoutException) {
                // The work is abandoned, so its late result never reaches onPost.
                future.cancel(true)
                onOccurredTimeout(e)
            } catch (e: ExecutionException) {
                val cause = e.cause
                onOccurredException(if (cause is Exception) cause else e)
            } catch (e: Exception) {
                onOccurredException(e)
            }
            mainHandler.post { onPost(result) }
        }
    }

    private companion object {
        val waiters = Executors.newCachedThreadPool()
        val workers = Executors.newCachedThreadPool()
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
