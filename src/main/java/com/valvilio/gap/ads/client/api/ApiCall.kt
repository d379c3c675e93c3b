/*
 * Defines an API request that yields a Response<R>, run through its Callable task synchronously,
 * with callbacks, or via an ExecutorService, and a response interceptor that can adjust the
 * response builder. The default interceptor sets the builder's status from its HTTP code.
 * InstancePool is a shared map from a key made of an optional prefix plus a class name to call
 * instances. ApiClient reads this map before it builds a call and stores the new call there when
 * isSingleton is true.
 */
package com.valvilio.gap.ads.client.api

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.ErrorDetail
import com.valvilio.gap.ads.client.http.OK
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.client.http.State
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import kotlin.jvm.JvmStatic

interface ApiCall<R> {

    val task: Callable<Response<R>?>

    /**
     * ApiClient checks this after construction to decide whether to store the instance in
     * InstancePool.
     */
    val isSingleton: Boolean

    fun responseInterceptor(interceptor: ResponseInterceptor<R>): ApiCall<R>

    fun execute(): Response<R>?

    fun execute(
        onSuccess: ((Response<R>) -> Unit)?,
        onError: ((Response<R>?, Error) -> Unit)?
    )

    fun execute(onResult: ((Result<Response<R>>) -> Unit)?)

    fun requestSchedule(scheduler: ExecutorService): AsyncApiCall<R>

    abstract class ResponseInterceptor<R> {
        abstract fun handleResponse(response: Response.Builder<R>): Response.Builder<R>

        class DefaultResponseHandler<R> : ResponseInterceptor<R>() {
            override fun handleResponse(response: Response.Builder<R>): Response.Builder<R> {

                // Maps the HTTP status code to the response state
                val error: State = when (response.code) {
                    in 200 until 300 -> OK
                    in 400 until 500 -> if (response.code == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                        // Within 400–499, only 408 becomes a timeout error.
                        Error.TIMEOUT_ERROR(
                            ErrorDetail(
                                code = response.code
                            )
                        )
                    } else {
                        // Any other 4xx, for example 404 or 403, is reported as UNAUTHENTICATED.
                        Error.UNAUTHENTICATED(
                            ErrorDetail(
                                code = response.code
                            )
                        )
                    }
                    in 500 until 600 -> Error.SERVER_ERROR(
                        ErrorDetail(
                            code = response.code
                        )
                    )
                    else -> Error.UNKNOWN(
                        ErrorDetail(
                            code = response.code
                        )
                    )
                }

                // The builder is changed in place, and the same builder object is returned.
                response.status = error
                return response
            }
        }
    }

    object InstancePool {
        /**
         * PublishedApi makes this visible to the inline get functions. Keys are the prefix joined
         * to a class name, and values are the cached calls.
         */
        @JvmStatic
        @PublishedApi
        internal val apiCache = hashMapOf<String, Any>()

        @JvmStatic
        inline fun <reified T : ApiCall<*>> get(klass: Class<T>): T? {
            return get("", klass)
        }


        @JvmStatic
        inline fun <reified T : ApiCall<*>> get(prefix: String, klass: Class<T>): T? {
            // With prefix "main" and class com.example.Foo, the key is "maincom.example.Foo". An
            // empty prefix gives just the class name.
            val cacheName = if (prefix.isEmpty()) {
                klass.name
            } else {
                "" + prefix + klass.name
            }

            // Returns null both when nothing is stored under the key and when the stored value is
            // not a T.
            return apiCache[cacheName]?.takeIf { it is T }?.let { it as T }
        }

        @JvmStatic
        fun cache(klass: ApiCall<*>) {
            return cache("", klass)
        }

        @JvmStatic
        fun cache(prefix: String, klass: ApiCall<*>) {
            // The key comes from the instance's runtime class, so a lookup finds it only when
            // given that same class.
            val cacheName = klass::class.java.name

            if (cacheName.isEmpty())
                return

            val cachedName = if (prefix.isEmpty()) {
                cacheName
            } else {
                prefix + cacheName
            }

            apiCache[cachedName] = klass
        }

        @JvmStatic
        fun <T> delete(klass: Class<T>) {
            return delete("", klass)
        }

        @JvmStatic
        fun <T> delete(prefix: String, klass: Class<T>) {

            val cacheName = if (prefix.isEmpty()) {
                klass.name
            } else {
                prefix + klass.name
            }

            // Removing a key that is not present does nothing.
            apiCache.remove(cacheName)
        }
    }
}
