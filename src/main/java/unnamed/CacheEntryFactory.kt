/*
 * Builds CacheEntry values, wrapping an open BufferedSource in a CacheEntryBody or a path in a
 * DiskCacheSnapshot. All three factories share the JVM name create, so Java callers pick one by
 * its argument list.
 */
package unnamed

import android.content.Context
import java.io.Closeable
import java.io.File
import okio.BufferedSource

fun getCacheDir(context: Context): File = cacheDirectory(context)

fun getCacheFile(context: Context): File = cacheDirectory(context)

/** Creates a CacheEntry from a BufferedSource. */
@JvmName("create")
fun createFromSource(
    source: BufferedSource,
    context: Context
): CacheEntry {
  // The cache directory is resolved only when this lambda is called, not here, and no metadata is
  // attached.
  return CacheEntryBody(
      source = source,
      postBodyFileProvider = { getCacheDir(context) },
      cacheMetadata = null
  )
}

@JvmName("create")
fun createFromSourceWithMetadata(
  source: BufferedSource,
  context: Context,
  metadata: CacheEntry.Metadata?,
): CacheEntry {
  return CacheEntryBody(
    source = source,
    postBodyFileProvider = { getCacheFile(context) },
    cacheMetadata = metadata
  )
}

/**
 * Unless given, the path is read through FileSystem.SYSTEM with no disk-cache key and no
 * closeable.
 */
@JvmName("create")
fun createFromFile(
    file: Path,
    fileSystem: FileSystem = FileSystem.SYSTEM,
    diskCacheKey: String? = null,
    closeable: Closeable? = null
): CacheEntry = DiskCacheSnapshot(file, fileSystem, diskCacheKey, closeable, null)
