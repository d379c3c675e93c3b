/*
 * Declares an async image interceptor that turns a chain's request and size into an
 * ImageRequestProvider.
 */
package unnamed

import coil.request.ImageRequest

interface ImageInterceptor {

    interface Chain {
        val request: ImageRequest
        val size: Size2
    }

    suspend fun intercept(chain: Chain): ImageRequestProvider
}
