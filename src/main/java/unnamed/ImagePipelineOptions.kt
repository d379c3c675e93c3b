/*
 * Holds five read-only image pipeline settings, each with a default value. Changed settings come
 * from copy, which builds a new instance, so an existing instance never changes once it is
 * constructed.
 */
package unnamed

class ImagePipelineOptions(
    val addLastModifiedToFileCacheKey: Boolean = true,
    val networkObserverEnabled: Boolean = true,
    val respectCacheHeaders: Boolean = true,
    val bitmapFactoryMaxParallelism: Int = 4,
    val bitmapFactoryExifOrientationPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE,
) {
    /**
     * Each parameter defaults to this instance's value. For example,
     * copy(bitmapFactoryMaxParallelism = 2) returns an object that differs only in that field.
     * Arguments are passed positionally in constructor order, so the two lists must stay aligned.
     */
    fun copy(
        addLastModifiedToFileCacheKey: Boolean = this.addLastModifiedToFileCacheKey,
        networkObserverEnabled: Boolean = this.networkObserverEnabled,
        respectCacheHeaders: Boolean = this.respectCacheHeaders,
        bitmapFactoryMaxParallelism: Int = this.bitmapFactoryMaxParallelism,
        bitmapFactoryExifOrientationPolicy: ExifOrientationPolicy = this.bitmapFactoryExifOrientationPolicy,
    ): ImagePipelineOptions {
        return ImagePipelineOptions(
            addLastModifiedToFileCacheKey,
            networkObserverEnabled,
            respectCacheHeaders,
            bitmapFactoryMaxParallelism,
            bitmapFactoryExifOrientationPolicy,
        )
    }
}
