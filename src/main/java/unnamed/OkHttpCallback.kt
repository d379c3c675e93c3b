package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Callback that forwards responses and failures to the given handlers.
 */
class OkHttpCallback(
    private val successHandler: (Response) -> Unit,
    private val failureHandler: (Exception) -> Unit
) : Callback {

    /**
     * Only transport failures reach failureHandler.
     */
    override fun onFailure(call: Call, e: IOException) {
        failureHandler.invoke(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // Every response is passed on unchecked, so status handling is left to successHandler.
        successHandler.invoke(response)
    }
}
