/*
 * Bridges OkHttp-style calls to Ktor types. executeRequest suspends until ResponseCallback resumes
 * it, and cancelling the coroutine cancels the call. Headers are exposed as case-insensitive
 * StringValues, okhttp3 protocols are mapped to HttpProtocolVersion, and IO failures are
 * translated before they reach callers.
 */
package unnamed

import io.ktor.client.engine.okhttp.StreamAdapterIOException
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Protocol

/**
 * A StreamAdapterIOException unwraps to its cause, or to itself if there is none. Socket timeouts
 * go to i.a when the message mentions connect, otherwise to i.b. Any other exception is returned
 * unchanged.
 */
public fun toThrowable(requestData: HttpRequestData, exception: IOException): Throwable =
    mapIOException(requestData, exception)

internal suspend fun HttpClient2.executeRequest(
    request: HttpRequest2,
    requestData: HttpRequestData
): Response2 = suspendCancellableCoroutine { continuation ->
    val call = b(request)
    // The callback receives the continuation and requestData, and resuming the coroutine is left
    // to it.
    call.X(ResponseCallback(requestData, continuation))
    continuation.invokeOnCancellation { call.cancel() }
}

internal fun Headers.toStringValues(): StringValues = object : StringValues {
    override val caseInsensitiveName: Boolean
        get() = true

    override fun entries(): Set<Map.Entry<String, List<String>>> = h().entries

    override fun getAll(name: String): List<String>? {
        // A name with no values yields null rather than an empty list, so a missing header reads
        // as absent.
        return k(name).takeIf { it.isNotEmpty() }
    }

    override fun names(): Set<String> = e()
}

internal fun Protocol.toHttpProtocolVersion(): HttpProtocolVersion = when (this) {
    Protocol.HTTP_1_0 -> HttpProtocolVersion.HTTP_1_0
    Protocol.HTTP_1_1 -> HttpProtocolVersion.HTTP_1_1
    Protocol.SPDY_3 -> HttpProtocolVersion.SPDY_3
    Protocol.HTTP_2 -> HttpProtocolVersion.HTTP_2_0
    // Both HTTP/2 variants map to HTTP_2_0, so the mapping is not reversible.
    Protocol.H2_PRIOR_KNOWLEDGE -> HttpProtocolVersion.HTTP_2_0
    Protocol.QUIC -> HttpProtocolVersion.QUIC
}

/**
 * The check ignores case and matches any message containing "connect", for example "failed to
 * connect"; a null message gives false.
 */
internal fun IOException.isConnectFailure(): Boolean =
    message?.contains("connect", ignoreCase = true) ?: false

private fun mapIOException(requestData: HttpRequestData, origin: IOException): Throwable {
    return when (origin) {
        is StreamAdapterIOException -> origin.cause ?: origin
        is SocketTimeoutException -> when {
            origin.isConnectFailure() -> io.ktor.client.plugins.i.a(requestData, origin)
            else -> io.ktor.client.plugins.i.b(requestData, origin)
        }

        else -> origin
    }
}
