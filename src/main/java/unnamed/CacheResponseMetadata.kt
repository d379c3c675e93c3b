/*
 * Holds a cached response's send and receive times, body flag and headers. It is built either from
 * a live Response2 or by reading back what writeTo emits. Both sides use the same fixed line
 * order, so they must change together.
 */
package unnamed

import kotlin.LazyThreadSafetyMode
import okio.BufferedSource

internal class CacheResponseMetadata {
    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val bodyPresent: Boolean
    val headers: Vy0
    /**
     * Parsed from headers on first read; NONE means no locking, so concurrent first reads may
     * parse twice.
     */
    val cacheControl: Ay by lazy(LazyThreadSafetyMode.NONE) {
        Ay.parse(headers)
    }
    /**
     * Null when headers have no Content-Type entry.
     */
    val contentType: ContentType3? by lazy(LazyThreadSafetyMode.NONE) {
        headers.a("Content-Type")?.let { ContentType3.parse(it) }
    }

    constructor(response: Response2) {
        this.sentRequestMillis = response.sentRequestAtMillis
        this.receivedResponseMillis = response.receivedResponseAtMillis
        this.bodyPresent = response.body != null
        this.headers = response.headers
    }

    // Reads the line-based format written by writeTo.
    constructor(source: BufferedSource) {
        sentRequestMillis = source.readLine().toLong()
        receivedResponseMillis = source.readLine().toLong()
        // Any positive number reads as a body, though writeTo only writes 1 or 0.
        bodyPresent = source.readLine().toInt() > 0
        val responseHeaders = source.readLine().toInt()
        val builder = Vy0.a()
        // Reads exactly the count given on the previous line, adding each line leniently through
        // CacheFiles.
        for (i in 0 until responseHeaders) {
            CacheFiles.addLenient(builder, source.readLine())
        }
        headers = builder.g()
    }

    fun writeTo(sink: Ex) {
        sink
            .U(sentRequestMillis)
            .writeByte(10)
        sink
            .U(receivedResponseMillis)
            .writeByte(10)
        sink
            .U(if (bodyPresent) 1 else 0)
            .writeByte(10)
        sink
            .U(headers.size.toLong())
            .writeByte(10)
        // Each header entry becomes one line of two values joined by a colon and a space, ending
        // in byte 10.
        for (i in 0 until headers.size) {
            sink
                .A(headers.d(i))
                .A(": ")
                .A(headers.i(i))
                .writeByte(10)
        }
    }
}
