/*
 * Interceptor contract on OkHttp types: a chain exposes the call and request, and proceed(request)
 * yields the Response.
 */
package unnamed

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

interface HttpInterceptor {
    @Throws(IOException::class)
    fun intercept(chain: Chain): Response

    interface Chain {
        fun call(): Call

        fun request(): Request

        @Throws(IOException::class)
        fun proceed(request: Request): Response
    }
}
