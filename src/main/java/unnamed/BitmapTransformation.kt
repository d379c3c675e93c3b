package unnamed

import android.graphics.Bitmap

/**
 * Transforms a [Bitmap] into a new [Bitmap].
 */
interface BitmapTransformation {

    /**
     * The cache key for this transformation.
     */
    val cacheKey: String

    /**
     * Transform the passed in [Bitmap].
     *
     * @param input The [Bitmap] to transform.
     * @param size The desired output size.
     */
    suspend fun transform(input: Bitmap, size: Size2): Bitmap
}
