/*
 * Holds one shared image loader built lazily on first request. It is taken from a one-time
 * factory, else from the application context's provider, else a default loader is made.
 */
package unnamed

import android.content.Context
import coil.ImageLoader
import kotlin.jvm.JvmStatic

object ImageLoaderHolder {
    var imageLoader: ImageLoader? = null
    var imageLoaderFactory: ImageLoaderProvider? = null

    @JvmStatic
    fun getImageLoader(context: Context): ImageLoader {
        return imageLoader ?: createImageLoader(context)
    }

    @Synchronized
    fun createImageLoader(context: Context): ImageLoader {
        // Rechecked under the lock so that threads racing past getImageLoader still end up with
        // one loader.
        imageLoader?.let { return it }

        val newImageLoader = imageLoaderFactory?.imageLoader
            ?: (context.applicationContext as? ImageLoaderProvider)?.imageLoader
            ?: ImageLoader(context)

        // The factory is dropped once used, so it can supply a loader at most once.
        imageLoaderFactory = null
        imageLoader = newImageLoader

        return newImageLoader
    }
}
