/*
 * Receives callbacks for pushed HTTP/2 streams, keyed by stream id: data, response headers,
 * requests and resets. Each Boolean return is the observer's answer to its caller. NONE is a
 * shared observer that accepts everything.
 */
package unnamed

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okio.BufferedSource

interface PushObserver {
    /**
     * The source is shared with the caller, so an implementation should consume byteCount bytes
     * from it before returning.
     */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    fun onReset(streamId: Int, errorCode: ErrorCode)
    companion object {

        // JvmField exposes NONE to Java as a static field rather than through a getter.
        @JvmField
	    val NONE: PushObserver = NoOpObserver()

        /** Skips pushed data and returns true from every callback. */
        class NoOpObserver : PushObserver {
            @Throws(IOException::class)
            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
                // Skipping exactly byteCount bytes leaves the source positioned at whatever
                // follows this data.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
                return true
            }

            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onReset(streamId: Int, errorCode: ErrorCode) {
            }
        }
    }
}
