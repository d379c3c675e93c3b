/*
 * Wraps an already decoded bitmap as a drawable for the image pipeline, with no decoding or I/O.
 * The factory makes one fetcher per bitmap, and fetchImage returns the drawable with false and
 * CacheLevel.MEMORY.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader

internal class BitmapFetcher(
    private val bitmap: Bitmap,
    private val options: ImageRequestOptions,
) : ImageFetcher2 {

    override suspend fun fetchImage(): AbstractOptions {
        val drawable = BitmapDrawable(options.context.resources, bitmap)
        return DrawableResult2(drawable, false, CacheLevel.MEMORY)
    }

    class Factory : ImageFetcher2.Factory<Bitmap> {
        override fun create(
            data: Bitmap,
            options: ImageRequestOptions,
            imageLoader: ImageLoader
        ): ImageFetcher2 = BitmapFetcher(data, options)
    }
}
