/*
 * Converts client request data into an HttpRequest2: it copies the URL and headers, maps the body
 * type, applies timeouts, and streams a BufferedSource into a channel. The first four public
 * functions only delegate to the implementations below them. Body streaming uses writer coroutines
 * launched in GlobalScope with the call context. Read errors from the source are passed through
 * the timeout conversion before they end the writer.
 */
package unnamed

import io.ktor.client.call.UnsupportedContentTypeException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import okio.BufferedSource

object RequestConverter {
    fun buildRequestData(request: HttpRequestData, context: CoroutineContext): HttpRequest2 {
        return buildOutgoingRequest(request, context)
    }

    fun wrapTimeoutException(e: Throwable, request: HttpRequestData): Throwable {
        return unwrapSocketTimeout(e, request)
    }

    fun applyTimeouts(builder: HttpClient2.Builder, timeoutAttributes: io.ktor.client.plugins.h.a): HttpClient2.Builder {
        return configureTimeouts(builder, timeoutAttributes)
    }

    fun writeToChannel(source: BufferedSource, context: CoroutineContext, request: HttpRequestData): ContentBody {
        return createBodyChannel(source, context, request)
    }

    /**
     * Handles four body kinds. Any other RequestBody throws UnsupportedContentTypeException.
     */
    fun toOutgoingContent(body: RequestBody, callContext: CoroutineContext): RequestBody2 {
        if (body is ByteArrayBody) {
            val bytes = body.toBytes()
            // The content type is parsed again from its string form, and the whole array is sent
            // from offset 0.
            return RequestBody2.FACTORY.create(bytes, ContentType3.parser.parse(body.contentType.toString()), 0, bytes.size)
        }
        if (body is SourceBody) {
            // The source is fetched only when the lambda is invoked, not when the request is
            // built.
            return StreamingContent(body.contentLength) {
                body.getSource()
            }
        }
        if (body is ChannelBody) {
            return StreamingContent(body.contentLength) {
                // Each time the lambda is invoked, it launches a new writer coroutine and returns
                // that writer's channel.
                launchAutoFlush(GlobalScope, callContext) {
                    body.writeTo(channel)
                }.channel
            }
        }
        if (body is EmptyBody) {
            // An empty body is sent with zero length and no content type.
            return RequestBody2.FACTORY.create(ByteArray(0), null, 0, 0)
        }
        throw UnsupportedContentTypeException(body)
    }

    fun buildOutgoingRequest(request: HttpRequestData, callContext: CoroutineContext): HttpRequest2 {
        val builder = HttpRequest2.Builder()
        builder.url(request.url.toString())

        // Headers whose key equals constants.headerKey() are skipped. All other headers are copied
        // as they are.
        request.headers.forEachRequestHeader(request.body) { key, value ->
            if (key == constants.headerKey()) {
                return@forEachRequestHeader
            }
            builder.header(key, value)
        }

        // For methods that permitsRequestBody rejects, the body is not converted and null is
        // passed as the body.
        val requestBody: RequestBody2? = if (permitsRequestBody(request.method.value)) toOutgoingContent(request.body, callContext) else null
        builder.method(request.method.value, requestBody)
        return builder.build()
    }

    fun unwrapSocketTimeout(cause: Throwable, request: HttpRequestData): Throwable {
        // Only SocketTimeoutException is replaced. Any other throwable is returned unchanged.
        return if (cause is SocketTimeoutException) io.ktor.client.plugins.i.b(request, cause) else cause
    }

    /**
     * A null attribute leaves the builder's own timeout in place.
     */
    fun configureTimeouts(builder: HttpClient2.Builder, timeoutAttributes: io.ktor.client.plugins.h.a): HttpClient2.Builder {
        val connectTimeoutMillis = timeoutAttributes.d()
        if (connectTimeoutMillis != null) {
            builder.connectTimeout(io.ktor.client.plugins.i.d(connectTimeoutMillis.toLong()), TimeUnit.MILLISECONDS)
        }
        val socketTimeoutMillis = timeoutAttributes.f()
        if (socketTimeoutMillis != null) {
            // One socket timeout value is applied to both the read timeout and the write timeout.
            val longValue = socketTimeoutMillis.toLong()
            val socketTimeout = io.ktor.client.plugins.i.d(longValue)
            val unit = TimeUnit.MILLISECONDS
            builder.readTimeout(socketTimeout, unit)
            builder.writeTimeout(io.ktor.client.plugins.i.d(longValue), unit)
        }
        return builder
    }

    fun createBodyChannel(source: BufferedSource, callContext: CoroutineContext, request: HttpRequestData): ContentBody {
        return launchAutoFlush(GlobalScope, callContext) {
            // bytesRead starts at 0 so the loop runs at least once. A read that returns -1 at end
            // of data stops it.
            var bytesRead = 0
            var failure: Throwable? = null
            try {
                // The loop also ends when the source closes or the call context is no longer
                // active.
                while (source.isOpen() && callContext.isActive && bytesRead >= 0) {
                    channel.prepareWrite {
                        try {
                            bytesRead = source.read(it)
                        } catch (cause: Throwable) {
                            throw wrapTimeoutException(cause, request)
                        }
                    }
                    // Flushing after each read makes every chunk available to the reader before
                    // the next read.
                    channel.flush()
                }
            } catch (cause: Throwable) {
                failure = cause
            }
            // The source is closed whatever happened in the loop. A close error becomes the
            // failure, or is attached as suppressed to an earlier one.
            try {
                source.close()
            } catch (closeError: Throwable) {
                if (failure == null) failure = closeError else failure!!.addSuppressed(closeError)
            }
            // Rethrowing inside the writer coroutine makes the failure end the channel's producer.
            if (failure != null) throw failure!!
        }.channel
    }
}
