/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine. A response resumes the
 * continuation and an I/O failure resumes it with the exception. Invoking the object as a
 * cancellation handler cancels the call.
 */
package unnamed

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class CancellableCallback(
    private val call: Call,
    private val continuation: CancellableContinuation<Response>
) : Callback, (Throwable?) -> Unit {
    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        // When the call was cancelled, the continuation is not resumed with the failure.
        if (call.isCanceled()) return
        continuation.resumeWithException(e)
    }

    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch(ignore: Throwable) {}
    }
}
