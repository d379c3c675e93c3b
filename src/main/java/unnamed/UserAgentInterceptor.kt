package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the app's User-Agent on every request of the client it is added to, replacing the one
 * OkHttp would send.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build()
        )
}
