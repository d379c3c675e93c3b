/*
 * Builds a cache key for a file from its path, optionally suffixed with its last-modified time.
 */
package unnamed

import java.io.File

internal class FileCacheKeyFactory(addLastModifiedToFileCacheKey: Boolean) : DataEncoder<File> {
    private val includeLastModified = addLastModifiedToFileCacheKey

    override fun encode(data: File, options: ImageRequestOptions): String {
        return if (includeLastModified) {
            // For example, "/a/b.jpg" modified at 1000 gives "/a/b.jpg:1000".
            data.path + ":" + data.lastModified()
        } else {
            data.path
        }
    }
}
