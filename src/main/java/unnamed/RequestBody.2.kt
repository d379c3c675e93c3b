package unnamed

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException
import okhttp3.MediaType

@Suppress("NewApi")
abstract class RequestBody {
  /** Returns the Content-Type header for this body. */
  abstract fun contentType(): MediaType?

  /**
   * Returns the number of bytes that will be written to `sink` in a call to [writeTo],
   * or -1 if that count is unknown.
   */
  @Throws(IOException::class)
  open fun contentLength(): Long = -1L

  /** Writes the content of this request to `sink`. */
  @Throws(IOException::class)
  abstract fun writeTo(sink: BufferedSink)

  /** Returns true if this body is duplex. False by default. */
  open fun isDuplex(): Boolean = false

  /** Returns true if this body expects at most one call to [writeTo]. False by default. */
  open fun isOneShot() = false

  companion object {

    /**
     * Shared zero-length body with no content type.
     */
    @JvmField val EMPTY: RequestBody = ByteString.EMPTY.toRequestBody()

    /** Returns a new request body that transmits this string. */
    @JvmStatic
    @Deprecated(
      message = "Moved to extension function. Put the 'content' argument first to fix Java",
      replaceWith = ReplaceWith("content.toRequestBody(contentType)", "okhttp3.RequestBody.Companion.toRequestBody"),
      level = DeprecationLevel.WARNING
    )
    fun create(contentType: MediaType?, content: String): RequestBody =
      content.toRequestBody(contentType)

    /** Returns a new request body that transmits this string. */
    @JvmStatic
    @JvmName("create")
    fun String.toRequestBody(contentType: MediaType? = null): RequestBody {
      // The bytes are encoded with the charset chosen here, and finalContentType is what the body
      // reports.
      val (charset, finalContentType) = contentType.chooseCharset()
      val bytes = toByteArray(charset)
      return bytes.toRequestBody(finalContentType, offset = 0, byteCount = bytes.size)
    }

    /** Returns a new request body that transmits this [ByteString]. */
    @JvmStatic
    @Deprecated(
      message = "Moved to extension function. Put the 'content' argument first to fix Java",
      replaceWith = ReplaceWith("content.toRequestBody(contentType)", "okhttp3.RequestBody.Companion.toRequestBody"),
      level = DeprecationLevel.WARNING
    )
    fun create(contentType: MediaType?, content: ByteString): RequestBody =
      content.toRequestBody(contentType)

    /** Returns a new request body that transmits this [ByteString]. */
    @JvmStatic
    @JvmName("create")
    fun ByteString.toRequestBody(contentType: MediaType? = null) =
      object : RequestBody() {
        override fun contentType() = contentType

        override fun contentLength() = this@toRequestBody.size.toLong()

        override fun writeTo(sink: BufferedSink) {
          sink.write(this@toRequestBody)
        }
      }

    /** Returns a new request body that transmits this ByteArray. */
    @JvmStatic
    @JvmName("create")
    @JvmOverloads
    fun ByteArray.toRequestBody(
      contentType: MediaType? = null,
      offset: Int = 0,
      byteCount: Int = size
    ): RequestBody {
      // The range is checked once, when the body is built, so writeTo relies on offset and
      // byteCount staying inside the array.
      checkOffsetAndCount(size.toLong(), offset.toLong(), byteCount.toLong())
      return object : RequestBody() {
        override fun contentType() = contentType

        // Reports the slice length, not the array size: a 10-byte array with offset 2 and
        // byteCount 5 reports 5.
        override fun contentLength() = byteCount.toLong()

        override fun writeTo(sink: BufferedSink) {
          // The array is held by reference, so changes made to it before writeTo change what is
          // sent.
          sink.write(this@toRequestBody, offset, byteCount)
        }
      }
    }

    /** Returns a new request body that transmits the content of this. */
    @JvmStatic
    @JvmOverloads
    @Deprecated(
      message = "Moved to extension function. Put the 'content' argument first to fix Java",
      replaceWith = ReplaceWith("content.toRequestBody(contentType, offset, byteCount)", "okhttp3.RequestBody.Companion.toRequestBody"),
      level = DeprecationLevel.WARNING
    )
    fun create(
      contentType: MediaType?,
      content: ByteArray,
      offset: Int = 0,
      byteCount: Int = content.size
    ): RequestBody = content.toRequestBody(contentType, offset, byteCount)

    /** Returns a new request body that transmits this file descriptor. */
    @JvmStatic
    @JvmName("create")
    fun FileDescriptor.toRequestBody(contentType: MediaType? = null) =
      object : RequestBody() {
        override fun contentType() = contentType

        // Reading advances the descriptor's position, so a second writeTo would not resend the
        // same bytes. No contentLength override, so the length stays -1.
        override fun isOneShot() = true

        override fun writeTo(sink: BufferedSink) {
          FileInputStream(this@toRequestBody).use {
            sink.buffer.writeAll(it.source())
          }
        }
      }

    /** Returns a new request body that transmits the content of this. */
    @JvmStatic
    @JvmName("create")
    fun File.asRequestBody(contentType: MediaType? = null) =
      object : RequestBody() {
        override fun contentType() = contentType

        // Read on every call; a file that changes between calls reports a new size, and a missing
        // file reports 0.
        override fun contentLength() = length()

        override fun writeTo(sink: BufferedSink) {
          // A fresh source is opened per call, so this body can be written more than once.
          source().use { source -> sink.writeAll(source) }
        }
      }

    /** Returns a new request body that transmits the content of this. */
    @JvmStatic
    @JvmName("create")
    fun Path.asRequestBody(fileSystem: FileSystem, contentType: MediaType? = null) =
      object : RequestBody() {
        private val path = this@asRequestBody

        override fun contentType() = contentType

        override fun contentLength(): Long {
          // Metadata without a size is reported as -1, meaning the length is unknown.
          return fileSystem.metadata(path).size ?: -1L
        }

        override fun writeTo(sink: BufferedSink) {
          fileSystem.source(path).use { source -> sink.writeAll(source) }
        }
      }

    /** Returns a new request body that transmits the content of [file]. */
    @JvmStatic
    @Deprecated(
      message = "Moved to extension function. Put the 'file' argument first to fix Java",
      replaceWith = ReplaceWith("file.asRequestBody(contentType)", "okhttp3.RequestBody.Companion.asRequestBody"),
      level = DeprecationLevel.WARNING
    )
    fun create(contentType: MediaType?, file: File): RequestBody = file.asRequestBody(contentType)
  }
}
