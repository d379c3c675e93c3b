/*
 * Serves a cache entry's body as a buffered source, either the stream passed in or one opened on
 * the cache file and kept for later calls. Both methods are synchronized; close closes the source,
 * deletes any file and makes later source() calls fail.
 */
package unnamed

import java.io.File

internal class CacheEntryBody(
    source: BufferedSource?,
    private val cacheDirectoryFactory: () -> File?,
    override val metadata: CacheEntry.Metadata
) : CacheEntry() {

  private var source: BufferedSource? = source
  private var cacheFile: Path? = null
  private var closed = false

  private fun checkNotClosed() {
    check(!closed) { "closed" }
  }

  @Synchronized
  override fun source(): BufferedSource {
    this.checkNotClosed()
    val inputSource = this.source
    if (inputSource != null) return inputSource
    val file = this.cacheFile!!

    return fileSystem().source(file).buffer().also {
      this.source = it
    }
  }

  @Synchronized
  override fun close() {
    this.closed = true
    this.source?.closeQuietly()
    this.cacheFile?.let { fileSystem().delete(it) }
  }

  private fun fileSystem() = FileSystem.SYSTEM

}
