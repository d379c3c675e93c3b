package unnamed

import android.content.Context
import okhttp3.Interceptor

class ProviderFactory2 {
    /**
     * The context may be null and is passed straight to HttpInterceptorProvider.instance.
     */
    fun createProvider(context: Context?): Interceptor = HttpInterceptorProvider.instance(context)

    /**
     * Always returns a new mutable list holding exactly one interceptor.
     */
    fun createProviders(context: Context): MutableList<Interceptor> {
        val results: MutableList<Interceptor> = ArrayList<Interceptor>()
        results.add(createProvider(context))
        return results
    }

    /**
     * Return an empty list of [Interceptor].
     */
    fun createEmptyProviders(): MutableList<Interceptor> {
        return ArrayList<Interceptor>()
    }
}
