package unnamed

import android.content.Context
import coil.ImageLoader
import okhttp3.OkHttpClient

/**
 * The app's coil image loader, fetching over the client built for images (its own disk cache and
 * the app's user agent).
 */
class ProviderModule {
    fun createCoilImageLoader(context: Context, client: OkHttpClient): ImageLoader =
        ImageLoader.Builder(context)
            .okHttpClient(client)
            .build()
}
