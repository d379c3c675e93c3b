package unnamed

import android.content.Context
import okhttp3.Interceptor

class ProviderFactory2 {
    /**
     * The maintenance-mode interceptor: one instance, kept with the first context given.
     */
    fun createProvider(context: Context): Interceptor = MaintenanceInterceptor.instance(context)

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
