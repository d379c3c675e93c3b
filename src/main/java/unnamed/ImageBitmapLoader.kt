/*
 * Loads a bitmap from a Uri or a URL through the injected image loader, turning its callback
 * target into a suspending call, then optionally crops and shrinks the result; it also encodes
 * bitmaps as JPEG bytes. Loading runs through loadBitmap or loadBitmapFromUrl, then awaitBitmap,
 * cropAndResize and scaleBitmap in that order. A failed load yields null rather than an exception,
 * and a failed crop falls back to the uncropped bitmap. Compression and scaling run on the
 * injected dispatcher, which is Dispatchers.Default unless another is passed.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ImageBitmapLoader(
    private val imageLoader: ImageLoader,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend fun encodeJpeg(bitmap: Bitmap): ByteArray {
        return withContext(dispatcher) {
            val output = ByteArrayOutputStream()
            // Quality is on the 0 to 100 scale, so 90 trades a little fidelity for smaller output.
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPG_COMPRESSION_QUALITY, output)
            output.toByteArray()
        }
    }

    suspend fun loadBitmap(
        context: Context?,
        imageUri: Uri,
        cropRect: Rect?,
        resizeTarget: ImageSize?
    ): Bitmap? {
        // Without a context the loader's no-argument get() is used.
        val imageRequestBuilder = if (context == null)
            imageLoader.get().loadBitmapFromUri(imageUri)
        else imageLoader.get(context).loadBitmapFromUri(imageUri)
        // A null bitmap from a failed load skips cropping, and null is returned.
        return awaitBitmap(imageRequestBuilder)?.let {
            cropAndResize(it, cropRect, resizeTarget)
        }
    }

    suspend fun loadBitmapFromUrl(
        context: Context? = null,
        imageUrl: String,
        cropRect: Rect?,
        resizeTarget: ImageSize?
    ): Bitmap? {
        val imageRequestBuilder = if (context == null)
            imageLoader.get().loadBitmapFromUrl(imageUrl)
        else imageLoader.get(context).loadBitmapFromUrl(imageUrl)
        return awaitBitmap(imageRequestBuilder)?.let {
            cropAndResize(it, cropRect, resizeTarget)
        }
    }

    private suspend fun awaitBitmap(imageRequestBuilder: ImageRequestBuilder<Bitmap>): Bitmap? {
        // Suspends until the target reports either a ready bitmap or a failure.
        return suspendCoroutine { continuation: Continuation<Bitmap?> ->
            imageRequestBuilder.into(object : ResourceTarget<Bitmap> {
                override fun onResourceReady(resource: Bitmap) {
                    continuation.resume(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Logger2.AppLoggerFactory.tag(TAG).d("Error loading bitmap\n")
                    // Resuming with null lets callers treat a failed load as a missing bitmap.
                    continuation.resume(null)
                }
            })
        }
    }

    @VisibleForTesting
    suspend fun cropAndResize(
        source: Bitmap,
        cropRect: Rect?,
        resizeTarget: ImageSize?
    ): Bitmap {
        var result = source
        // createBitmap throws when the rect reaches outside the source; the exception is logged
        // and result stays the source bitmap.
        cropRect?.let {
            try {
                result = Bitmap.createBitmap(
                    source,
                    cropRect.left,
                    cropRect.top,
                    cropRect.width(),
                    cropRect.height()
                )
            } catch (e: Exception) {
                Logger2.AppLoggerFactory.tag(TAG).d("Error creating bitmap. ${e.message}")
            }
        }
        // With no resize target the cropped (or original) bitmap is returned as is.
        return resizeTarget?.let {
            scaleBitmap(result, resizeTarget)
        } ?: result
    }

    // Fits the bitmap into the target keeping its aspect ratio; a zero target side is derived from the other.
    // Only scales down.
    private suspend fun scaleBitmap(bitmap: Bitmap, resizeTarget: ImageSize): Bitmap {
        return withContext(dispatcher) {
            // Multiplying by 1.0f forces float division, e.g. 400 by 200 gives 2.0 rather than an
            // integer quotient.
            val aspectRatio: Float = bitmap.width / (bitmap.height * 1.0f)
            var newWidth = resizeTarget.width
            var newHeight = resizeTarget.height
            if (newWidth == 0) {
                newWidth = (newHeight * aspectRatio).toInt()
            } else {
                if (newHeight == 0) {
                    newHeight = (newWidth / aspectRatio).toInt()
                } else {
                    // Example: a 400x200 bitmap (ratio 2.0) with a 100x100 target gives w1 = 200
                    // and h1 = 50; w1 is not below 100, so the height becomes 50 and the target is
                    // 100x50.
                    val w1 = (newHeight * aspectRatio).toInt()
                    val h1 = (newWidth / aspectRatio).toInt()
                    if (w1 < newWidth) {
                        newWidth = w1
                    } else {
                        newHeight = h1
                    }
                }
            }
            // Scaling happens only when both sides exceed the computed size; otherwise the same
            // bitmap instance is returned, and filter false means unfiltered sampling.
            if (bitmap.width > newWidth && bitmap.height > newHeight) {
                Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
            } else bitmap
        }

    }

    private companion object {
        const val TAG = "Image Loader"
        const val JPG_COMPRESSION_QUALITY = 90
    }
}
