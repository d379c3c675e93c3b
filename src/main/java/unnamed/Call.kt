package unnamed

import java.io.IOException
import okhttp3.Request
import okhttp3.Response

/**
 * A call is a request that has been prepared for execution. A call can be canceled.
 */
interface Call: Cloneable {
    /** Returns the original request that initiated this call.  */
    fun request(): Request

    /**
     * Invokes the request and returns its response.
     *
     * @throws IOException if the request could not be executed.
     */
    @Throws(IOException::class)
    fun execute(): Response

    /**
     * Schedules the request to be executed at some point in the future.
     */
    fun enqueue(responseCallback: Callback)

    /** Cancels the request, if possible.  */
    fun cancel()

    /**
     * This is read-only through this interface.
     */
    val isExecuted: Boolean

    /**
     * Because this is a fun interface, a lambda from request to Call can serve as the factory.
     */
    fun interface Factory {
        fun newCall(request: Request): Call
    }
}
