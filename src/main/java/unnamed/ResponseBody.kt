/*
 * Models a response body as a BufferedSource with an optional media type and content length, and
 * offers byte, character and whole-string views of it. Subclasses supply source, contentType and
 * contentLength. The companion builds bodies from strings, byte arrays, byte strings or sources by
 * wrapping them in a private StreamResponseBody. byteStream, charStream and string all read from
 * source(), so bytes consumed through one are gone for the others.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okio.BufferedSource
import okhttp3.MediaType

abstract class ResponseBody : Closeable {

    /**
     * asResponseBody defaults this to -1 when no length is given.
     */
    abstract fun contentLength(): Long

    abstract fun contentType(): MediaType?

    /**
     * Returns the bytes of this body as an [InputStream].
     */
    fun byteStream(): InputStream {
        // Reads straight from source(), so anything read here is no longer available to charStream
        // or string.
        return source().inputStream()
    }

    abstract fun source(): BufferedSource

    /**
     * Returns a reader over the bytes of this body. The reader is created on first use and then
     * reused.
     */
    fun charStream(): Reader {
        // Caching in reader makes repeated calls return the same Reader; choosing the charset
        // waits until its first read.
        return reader ?: BomAwareReader(source(), charset()).also {
            reader = it
        }
    }

    /**
     * Null until charStream first runs.
     */
    var reader: Reader? = null

    /**
     * Closes the source of this body.
     */
    override fun close() {
        HexUtil.closeQuietly(source())
    }

    fun charset(): Charset {
        // contentType() may be null and is not null-checked here, so resolveCharset must be an
        // extension that accepts a null receiver.
        return contentType().resolveCharset()
    }

    /**
     * Reads the whole body as a string. The source is closed afterwards, also when reading fails.
     */
    @Throws(IOException::class)
    fun string(): String {
        val source: BufferedSource = source()
        return source.use {
            var charset = charset()
            // The charset is adjusted by bomAwareCharset on the source before readString consumes
            // any bytes.
            charset = source.bomAwareCharset(charset)
            source.readString(charset)
        }
    }

    /**
     * Defers creating its InputStreamReader until the first read, so the charset check on the
     * source runs only when characters are actually requested.
     */
    class BomAwareReader(
        val source: BufferedSource,
        val charset: Charset
    ): Reader() {
        private var closed = false
        private var delegate: Reader? = null

        @Throws(IOException::class)
        override fun read(cbuf: CharArray, off: Int, len: Int): Int {
            if (!closed) {
                // The delegate is built once and reused, so the charset is fixed by the first
                // read.
                val delegateOrNull = delegate ?: InputStreamReader(source.inputStream(), source.bomAwareCharset(charset)).also {
                    delegate = it
                }
                return delegateOrNull.read(cbuf, off, len)
            } else {
                // Reading after close fails even when no read ever happened.
                throw IOException("Stream closed")
            }
        }

        @Throws(IOException::class)
        override fun close() {
            closed = true
            // Without a delegate the source is closed directly. With one, InputStreamReader.close
            // closes the wrapped Okio input stream, which closes the source.
            val closeable = delegate ?: run {
                source.close()
                return
            }
            closeable.close()
        }
    }

    companion object {
        @JvmStatic
        @JvmName("create")
        fun String.toResponseBody(contentType: MediaType? = null): ResponseBody {
            // chooseCharset yields both the charset used to encode the string and the content type
            // stored on the body.
            val (charset, finalContentType) = contentType.chooseCharset()
            val buffer = Buffer().writeString(this, charset)
            // The length is the encoded byte count, not the character count; in UTF-8, "é" is one
            // character but 2 bytes.
            return buffer.asResponseBody(finalContentType, buffer.size())
        }

        @JvmStatic
        @JvmName("create")
        fun ByteArray.toResponseBody(contentType: MediaType? = null): ResponseBody {
            // The content length is the array's byte count.
            return Buffer().write(this).asResponseBody(contentType, size.toLong())
        }

        @JvmStatic
        @JvmName("create")
        fun ByteString.toResponseBody(contentType: MediaType? = null): ResponseBody {
            return Buffer().write(this).asResponseBody(contentType, size().toLong())
        }

        @JvmStatic
        @JvmName("create")
        fun BufferedSource.asResponseBody(contentType: MediaType? = null, contentLength: Long = -1L): ResponseBody {
            return StreamResponseBody(contentType, contentLength, this)
        }

        /**
         * Each deprecated create overload, kept for the older argument order, only forwards to the
         * matching extension function.
         */
        @Deprecated(
            message = "Moved to extension function. Put the 'content' argument first to fix Java",
            replaceWith = ReplaceWith(expression = "content.toResponseBody(contentType)", imports = ["okhttp3.ResponseBody.Companion.toResponseBody"]),
            level = DeprecationLevel.WARNING
        )
        @JvmStatic
        fun create(contentType: MediaType?, content: String): ResponseBody {
            return content.toResponseBody(contentType)
        }

        @Deprecated(
            message = "Moved to extension function. Put the 'content' argument first to fix Java",
            replaceWith = ReplaceWith(expression = "content.toResponseBody(contentType)", imports = ["okhttp3.ResponseBody.Companion.toResponseBody"]),
            level = DeprecationLevel.WARNING
        )
        @JvmStatic
        fun create(contentType: MediaType?, content: ByteArray): ResponseBody {
            return content.toResponseBody(contentType)
        }

        @Deprecated(
            message = "Moved to extension function. Put the 'content' argument first to fix Java",
            replaceWith = ReplaceWith(expression = "content.toResponseBody(contentType)", imports = ["okhttp3.ResponseBody.Companion.toResponseBody"]),
            level = DeprecationLevel.WARNING
        )
        @JvmStatic
        fun create(contentType: MediaType?, content: ByteString): ResponseBody {
            return content.toResponseBody(contentType)
        }

        @Deprecated(
            message = "Moved to extension function. Put the 'content' argument first to fix Java",
            replaceWith = ReplaceWith(expression = "content.asResponseBody(contentType, contentLength)", imports = ["okhttp3.ResponseBody.Companion.asResponseBody"]),
            level = DeprecationLevel.WARNING
        )
        @JvmStatic
        fun create(contentType: MediaType?, contentLength: Long, content: BufferedSource): ResponseBody {
            return content.asResponseBody(contentType, contentLength)
        }

        /**
         * Built from an empty byte string, so its content length is 0 and its content type is
         * null.
         */
        @JvmField
        val EMPTY: ResponseBody = ByteString.EMPTY.toResponseBody()

        /**
         * Returns exactly the type, length and source given to asResponseBody.
         */
        private class StreamResponseBody(
            private val contentType: MediaType?,
            private val contentLength: Long,
            private val source: BufferedSource
        ) : ResponseBody() {

            override fun contentType() = contentType

            override fun contentLength() = contentLength

            override fun source() = source
        }
    }
}
