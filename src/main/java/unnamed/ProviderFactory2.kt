package unnamed

import android.content.Context

class ProviderFactory {
    /**
     * The context may be null and is passed straight to HttpInterceptorProvider.instance.
     */
    fun createProvider(context: Context?): HttpInterceptor = HttpInterceptorProvider.instance(context)

    /**
     * Always returns a new mutable list holding exactly one interceptor.
     */
    fun createProviders(context: Context): MutableList<HttpInterceptor> {
        val results: MutableList<HttpInterceptor> = ArrayList<HttpInterceptor>()
        results.add(createProvider(context))
        return results
    }

    /**
     * Return an empty list of [HttpInterceptor].
     */
    fun createEmptyProviders(): MutableList<HttpInterceptor> {
        return ArrayList<HttpInterceptor>()
    }
}
