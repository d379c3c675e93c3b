package unnamed

import java.io.IOException

interface HttpInterceptor {
    @Throws(IOException::class)
    fun intercept(chain: Chain): Response2

    interface Chain {
        fun call(): Call

        fun request(): HttpRequest2

        /**
         * Passes the request on down the chain and returns its response. I/O failures surface as
         * IOException.
         */
        @Throws(IOException::class)
        fun proceed(request: HttpRequest2): Response2
    }
}
