package com.valvilio.gap.ads.mission_ui.ui.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.annotation.VisibleForTesting

import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.client.tools.ImageDownload

import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Repository that can fetch a Drawable from provided URL.
 * Use this instead of calling [getDrawableMainSafe] directly.
 * Cached image will be available during the whole application process. It is not stored as files, only in memory.
 * Image will be cached when returning after being fetch from getDrawableMainSafe().
 */
object ImageRepo {
    private const val TAG = "ImageRepo"
    internal val imageCache = ImageCache()

    data class ImageDownloadJob(
        val resources: Resources,
        val url: String,
        val onSuccess: (Drawable) -> Unit,
        val onFailed: (() -> Unit)?,
    )

    /**
     * Read and written only under this object's lock. Non-null means a job holds the single slot
     * and later jobs wait in the queue.
     */
    @Volatile
    private var runningJob: ImageDownloadJob? = null
    private val blockingQueue = LinkedBlockingQueue<ImageDownloadJob>()
    private var mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    private var defaultDispatcher: CoroutineDispatcher = Dispatchers.IO

    @Synchronized
    internal fun currentJobFinished() {
        runningJob = null
    }

    @Synchronized
    private fun getNextJob(): ImageDownloadJob? {
        // Only this locked method removes from the queue, so take() cannot block after the
        // isEmpty() check.
        runningJob =
            if (!blockingQueue.isEmpty()) {
                RewardDebugLog.d(TAG, "Give the next job")
                blockingQueue.take()
            } else {
                RewardDebugLog.d(TAG, "No more job already")
                null
            }
        return runningJob
    }

    @Synchronized
    private fun isJobRunning(): Boolean {
        return runningJob != null
    }

    /**
     * Every path must call jobFinished exactly once. It frees the slot and starts the next job, so
     * a path that skips it stalls the queue.
     */
    private fun performJob(job: ImageDownloadJob, jobFinished: () -> Unit) {
        RewardDebugLog.d(TAG, "get Image [${job.url}]")
        try {
            // The key is decoded and then re-encoded, so "a%20b" and "a b" both give the key "a+b"
            // and share one entry. A malformed escape such as "%zz" throws into the catch below.
            URLDecoder.decode(job.url, "UTF-8")?.let { url ->
                // Used as a key for caching the image
                val encodedUrl = URLEncoder.encode(url, "UTF-8")
                imageCache.getImage(job.resources, encodedUrl)?.let {
                    RewardDebugLog.d(TAG, "return from cache")
                    job.onSuccess(it)
                    jobFinished()
                } ?: run {
                    RewardDebugLog.d(TAG, "call API")
                    // jobFinished runs inside the coroutine after the callback, so the next
                    // download starts only when this one has ended.
                    CoroutineScope(mainDispatcher).launch {
                        ImageDownload.getDrawableMainSafe(job.resources, url)?.let {
                            RewardDebugLog.d(TAG, "Set ImageCache")
                            // Passes the decoded url; setImageCache encodes it again, giving the
                            // same key as the lookup above.
                            setImageCache(url, it)
                            job.onSuccess(it)
                        } ?: run {
                            job.onFailed?.invoke()
                        }
                        jobFinished()
                    }
                }
            } ?: run {
                job.onFailed?.invoke()
                jobFinished()
            }
        } catch (e: Exception) {
            RewardDebugLog.w(TAG, "Exception when downloading image", e)
            job.onFailed?.invoke()
            jobFinished()
        }
    }

    /**
     * Jobs run one at a time and in the order they were added.
     */
    internal fun performNextJob() {
        RewardDebugLog.d(TAG, "Going to perform next job")
        if (!isJobRunning()) {
            getNextJob()?.let {
                performJob(it) {
                    currentJobFinished()
                    performNextJob()
                }
            }
        } else {
            RewardDebugLog.d(TAG, "But there is a running job, wait first")
        }
    }

    internal suspend fun setImageCache(
        url: String,
        drawable: Drawable,
    ) {
        // The cache write runs on defaultDispatcher, not on the caller's dispatcher.
        withContext(defaultDispatcher) {
            imageCache.setImage(URLEncoder.encode(url, "UTF-8"), drawable)
        }
    }

    /**
     * Download image from URL.
     * @param context Context of the caller, ideally, it's Application Context
     * @param url URL of the image.
     * @param onSuccess callback when image is fetched successfully
     * @param onFailed callback when there is an error when downloading the image.
     */
    fun getDrawable(
        context: Context,
        url: String,
        onSuccess: (Drawable) -> Unit,
        onFailed: (() -> Unit)? = null,
    ) {
        // A cache hit calls onSuccess on the caller's thread and skips the queue. A miss queues a
        // download; an exception while reading the cache calls onFailed and skips the queue.
        var isCached = false
        try {
            URLDecoder.decode(url, "UTF-8")?.let {
                imageCache.getImage(context.resources, URLEncoder.encode(it, "UTF-8"))?.let {
                    isCached = true
                    RewardDebugLog.d(TAG, "return from cache")
                    onSuccess(it)
                }
            }
        } catch (e: Exception) {
            RewardDebugLog.w(TAG, "Exception when getting cache drawable", e)
            isCached = true
            onFailed?.invoke()
        }
        if (!isCached) {
            val job = ImageDownloadJob(context.resources, url, onSuccess, onFailed)
            RewardDebugLog.d(TAG, "Add Job to Queue")
            blockingQueue.add(job)
            performNextJob()
        }
    }

    @VisibleForTesting
    fun resetDispatcher() {
        mainDispatcher = Dispatchers.Main
        defaultDispatcher = Dispatchers.IO
    }

    @VisibleForTesting
    fun setCoroutineDispatcher(dispatcher: CoroutineDispatcher) {
        // Both dispatchers get the same one so tests control all threading; resetDispatcher
        // restores Main and IO.
        mainDispatcher = dispatcher
        defaultDispatcher = dispatcher
    }
}
