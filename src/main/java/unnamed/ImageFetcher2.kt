/*
 * A suspending image fetch, plus a factory that may return null instead of a fetcher.
 */
package unnamed

internal interface ImageFetcher2 {
  suspend fun fetchImage(): AbstractOptions

  fun interface Factory<in T : Any> {

    fun create(
      data: T,
      options: ImageRequestOptions,
      imageLoader: coil.ImageLoader,
    ): ImageFetcher2?
  }
}
