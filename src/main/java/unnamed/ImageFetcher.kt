package unnamed

import coil.ImageLoader

/**
 * A factory returns null for sources it does not handle.
 */
interface ImageFetcher {

    /**
     * Performs the fetch operation.
     */
    suspend fun fetch(): DrawableResult3

    /** Creates new [ImageFetcher] instances. */
    fun interface Factory {

        /**
         * Creates a new [ImageFetcher] instance.
         *
         * @return The new [ImageFetcher] instance or `null`.
         */
        fun create(result: SourceBody, options: ImageRequestOptions, imageLoader: ImageLoader): ImageFetcher?
    }

}
