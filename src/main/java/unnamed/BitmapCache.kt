/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by string, evicting the least recently
 * used entries once their summed byte counts pass the capacity.
 */
package unnamed

import android.graphics.Bitmap
import android.util.LruCache

object BitmapCache {

    // Capacity of 100 MiB, each entry weighed by its bitmap's byte count
    private val bitmapCache: LruCache<String, Bitmap> = object : LruCache<String, Bitmap>(
        100 * 1024 * 1024
    ) {

        override fun sizeOf(key: String?, bitmap: Bitmap): Int {
            return bitmap.byteCount
        }
    }

    fun put(key: String?, bitmap: Bitmap?) {
        // Only a non-null bitmap is stored, and only under a key with no cached entry, so an
        // existing entry is never replaced; the lookup also marks that entry as recently used.
        if (bitmap != null && getFromCache(key) == null) {
            bitmapCache.put(key, bitmap)
        }
    }

    fun getFromCache(key: String?): Bitmap? {
        return bitmapCache.get(key)
    }

    fun remove(key: String?) {
        bitmapCache.remove(key)
    }
}
