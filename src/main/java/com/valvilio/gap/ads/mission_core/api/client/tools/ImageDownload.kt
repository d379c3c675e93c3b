/*
 * Loads images by URL through MissionImageClient and returns the result in one of three ways: by
 * callback, by a suspending call, or by a call that first moves to a configurable dispatcher.
 * provideClient uses the test client when one is set and otherwise a lazily created
 * MissionImageClient, and every path casts that client to MissionImageClient. For the suspending
 * variants, any failure ends in null, including an exception thrown while starting the load.
 */
package com.valvilio.gap.ads.mission_core.api.client.tools

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.api.client.MissionImageClient
import com.valvilio.gap.ads.mission_core.api.client.interfaces.ApiClientListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ImageDownload {
    private var testClient: ApiClientListener? = null

    private val client: ApiClientListener by lazy { MissionImageClient() }

    private var defaultDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Suspends until loadImage calls back. The first callback resumes with null, and the second
     * wraps the Bitmap in a BitmapDrawable bound to the given resources.
     */
    internal suspend fun getDrawableInCoroutines(
        resources: Resources,
        url: String
    ): Drawable? = suspendCoroutine { continuation ->
        try {
            (provideClient() as MissionImageClient)
                .loadImage(url, {
                    continuation.resume(null)
                }, { bitmap: Bitmap ->
                    continuation.resume(BitmapDrawable(resources, bitmap))
                })
        } catch (e: Exception) {
            // Resuming with null keeps the coroutine from staying suspended when the load cannot
            // start, including when the client is not a MissionImageClient.
            RewardDebugLog.e("RewardSDK", "Failed to get Image", e)
            continuation.resume(null)
        }
    }

    internal fun provideClient(): ApiClientListener {
        return testClient ?: client
    }

    /**
     * Moves to defaultDispatcher, which is IO unless replaced, before starting the load, so this
     * can be called from the main thread. The result comes back on the caller's context.
     */
    suspend fun getBitmapMainSafe(url: String): Bitmap? = withContext(defaultDispatcher) {
        return@withContext suspendCoroutine<Bitmap?> { continuation ->
            try {
                (provideClient() as MissionImageClient)
                    .loadImage(url, {
                        continuation.resume(null)
                    }, { bitmap: Bitmap ->
                        continuation.resume(bitmap)
                    })
            } catch (e: Exception) {
                RewardDebugLog.e("RewardSDK", "Failed to get Image", e)
                continuation.resume(null)
            }
        }
    }

    fun getDrawable(
        resources: Resources,
        url: String,
        onSuccess: (Drawable) -> Unit,
        onFailed: (() -> Unit)? = null
    ) {
        try {
            (provideClient() as MissionImageClient)
                .loadImage(url, {
                    onFailed?.invoke()
                }, { bitmap ->
                    onSuccess(BitmapDrawable(resources, bitmap))
                })
        } catch (e: Exception) {
            // Exceptions are only logged here, and neither onSuccess nor onFailed is invoked for
            // them.
            RewardDebugLog.e("RewardSDK", "Failed to get Image", e)
        }
    }

    suspend fun getDrawableMainSafe(resources: Resources, url: String): Drawable? =
        withContext(defaultDispatcher) {
            return@withContext getDrawableInCoroutines(resources, url)
        }

    fun isUIThread() = Looper.getMainLooper().thread == Thread.currentThread()

    fun Any.runOnUIThread(run: () -> Unit) {
        // Off the main thread, the block is posted to the main looper and runs later. On the main
        // thread, it runs immediately.
        if (isUIThread().not()) {
            Handler(Looper.getMainLooper()).post { run() }
            return
        }
        run()
    }

    @VisibleForTesting
    fun setCoroutineDispatcher(dispatcher: CoroutineDispatcher) {
        defaultDispatcher = dispatcher
    }

    @VisibleForTesting
    fun setTestClient(testClient: ApiClientListener?) {
        this.testClient = testClient
    }
}
