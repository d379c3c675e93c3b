/*
 * Exposes one cached file as a snapshot: source() opens a buffered reader on the file on first
 * call and reuses it. close() closes that reader and any extra closeable quietly, and both methods
 * lock the instance.
 */
package unnamed

import java.io.Closeable
import okio.BufferedSource

internal class DiskCacheSnapshot(
	private val file: Path2,
	override val fileSystem: FileSystem,
	val diskCacheKey: String,
	private val closeable: Closeable?,
	private val metadata: Snapshot.Metadata,
) : Snapshot() {

	private var cachedSource: BufferedSource? = null
	private var closed = false

	override fun metadata() = metadata

	@Synchronized
	override fun source(): BufferedSource {
		// Once close() has run, this throws IllegalStateException.
		checkNotClosed()
		return cachedSource ?: fileSystem.source(file).buffered().also { cachedSource = it }
	}

	@Synchronized
	override fun close() {
		closed = true
		cachedSource?.let { AllowedConfigs.closeQuietly(it) }
		closeable?.let { AllowedConfigs.closeQuietly(it) }
	}

	private fun checkNotClosed() {
		check(!closed) { "closed" }
	}
}
