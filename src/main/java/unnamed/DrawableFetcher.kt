/*
 * Turns an in-memory Drawable into a fetch result. Drawables that need rasterizing are drawn into
 * a bitmap whose size, scale and config come from the request options, and other drawables pass
 * through unchanged. The nested factory builds one fetcher per drawable and does not use the image
 * loader.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.ImageLoader

class DrawableFetcher(
    private val drawable: Drawable,
    private val options: ImageRequestOptions
) : ImageFetcher2 {
    override suspend fun fetchImage(): AbstractOptions {
        // isSampled below reuses this flag, so it is true only when a new bitmap was drawn.
        val isDrawable = drawable.needsRasterizing

        val fetchedDrawable =
            if (isDrawable) {
                BitmapDrawable(
                    options.context.resources,
                    DrawableConverter.toBitmapOfSize(
                        drawable,
                        options.size,
                        options.scale,
                        options.allowInexactSize,
                        options.config
                    )
                )
            } else {
                drawable
            }

        return DrawableResult2(
            drawable = fetchedDrawable,
            isSampled = isDrawable,
            dataSource = CacheLevel.MEMORY
        )
    }

    class DrawableFactory : ImageFetcher2.Factory<Drawable> {
        override fun create(
            data: Drawable,
            options: ImageRequestOptions,
            imageLoader: ImageLoader
        ): ImageFetcher2 = DrawableFetcher(data, options)
    }
}
