/*
 * Adds an authorization header to outgoing OkHttp requests when the session manager reports a
 * login or a stored session. For such requests it blocks the calling thread while it refreshes an
 * expired session and reads the access token. It then sets the header named by the subclass's
 * `headerName` to the value from `buildAuthValue`. When there is no login, or the token is null or
 * empty, the request proceeds unchanged.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Response
import com.valvilio.room.common.mvp.common.FirebasePerformanceWrapper

internal abstract class TokenAuthInterceptor(
    private val authManager: SessionManager,
    private val dispatcher: CoroutineDispatcher,
    private val firebasePerformanceWrapper: FirebasePerformanceWrapper
) : Interceptor {
    abstract val headerName: String

    /**
     * Serialises token fetches, so concurrent requests through this interceptor refresh the
     * session one at a time.
     */
    private val mutex = Mutex()

    abstract fun buildAuthValue(token: String): String

    companion object

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Either check is enough to try fetching a token.
        if (authManager.isIdSdkLoggedIn() || authManager.hasSession()) {
            val token = fetchTokenBlocking()

            // A null token here also covers a failed fetch, so a request still goes out without
            // the header after an error.
            return if (!token.isNullOrEmpty()) {
                chain.proceed(
                    request.newBuilder().header(
                        headerName,
                        buildAuthValue(token)
                    ).build()
                )
            } else {
                AppLoggerFactory.tag("AuthInterceptor")
                    .debug("${request.method()}: Token is empty")
                chain.proceed(chain.request())
            }
        } else {
            AppLoggerFactory.tag("AuthInterceptor").debug("${request.method()}: User not logged in")
            return chain.proceed(chain.request())
        }
    }

    private fun fetchTokenBlocking(): String? {
        fun ignoreError(e: Exception) {
            /* no-op*/
        }

        // `runBlocking` holds the OkHttp calling thread until the refresh on `dispatcher`
        // finishes.
        return runBlocking(dispatcher) {
            mutex.withLock {
                try {
                    val traceName = "r_access_token"
                    firebasePerformanceWrapper.startTrace(traceName, "fetch_blocking")
                    // Errors passed to this callback are dropped. Only exceptions that are thrown
                    // reach the catch below and mark the trace as failed.
                    authManager.refreshRoomSessionIfExpired { ignoreError(it) }
                    val session = authManager.getSession()
                    // The success attribute is set only after `getSession` returns without
                    // throwing.
                    firebasePerformanceWrapper.putTraceAttribute(traceName, "fetch_blocking", "r_success")
                    firebasePerformanceWrapper.stopTrace(traceName)

                    session?.accessToken
                } catch (e: Exception) {
                    AppLoggerFactory.tag("AuthInterceptor").error(e)
                    firebasePerformanceWrapper.putTraceAttribute("r_access_token", "fetch_blocking", "r_failure")
                    firebasePerformanceWrapper.stopTrace("r_access_token")
                    CrashReporter2.getInstance().recordException(e)

                    null
                }
            }
        }
    }
}
