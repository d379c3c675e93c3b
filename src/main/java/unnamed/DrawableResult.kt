/*
 * Holds an image result: the drawable, its request, the cache level it came from, its cache keys
 * and two flags, compared by value across all seven properties.
 */
package unnamed

import android.graphics.drawable.Drawable
import coil.memory.MemoryCache
import coil.request.ImageRequest

/**
 * Result of an image request that produced a [Drawable].
 */
class DrawableResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: CacheLevel,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    @get:JvmName("isPlaceholderCached")
    val isPlaceholderCached: Boolean,
) : ImageRequestProvider() {

  /**
   * Returns true only when all seven properties match; the identity check skips the comparisons.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is DrawableResult &&
        drawable == other.drawable &&
        request == other.request &&
        dataSource == other.dataSource &&
        memoryCacheKey == other.memoryCacheKey &&
        diskCacheKey == other.diskCacheKey &&
        isSampled == other.isSampled &&
        isPlaceholderCached == other.isPlaceholderCached
  }

  /**
   * Folds the same seven properties as equals, in the same order and with multiplier 31, so
   * results that are equal also hash equally.
   */
  override fun hashCode(): Int {
    var result = drawable.hashCode()
    result = 31 * result + request.hashCode()
    result = 31 * result + dataSource.hashCode()
    // A null key adds 0 to the hash.
    result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
    result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
    result = 31 * result + isSampled.hashCode()
    result = 31 * result + isPlaceholderCached.hashCode()
    return result
  }
}
