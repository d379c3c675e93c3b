/*
 * Holds two request-time helpers: a check that rejects restricted headers, and creation of the
 * per-call coroutine context. createCallContext makes a new Job that is a child of parentJob and
 * adds it to the client scope's context. It then ties that Job to the calling coroutine's Job so
 * the call reacts to the caller's cancellation. The registration handle is given to HandleDisposer
 * when the call job completes.
 */
package unnamed

import io.ktor.http.UnsafeHeaderException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

object ClientRequestUtils {
    private val callContextName = CoroutineName(name = "call-context")

    fun checkHeaders(request: HttpRequestData) {
        validateRestrictedHeaders(request)
    }

    suspend fun HttpClientScope.createCallContext(parentJob: Job): CoroutineContext {
        val listener = Job(parentJob)
        // Adding listener replaces any Job already in the scope context, so the call's job is a
        // child of parentJob.
        val context = coroutineContext + listener + callContextName
        // The job of the calling coroutine, not of the client scope.
        val callerJob = kotlin.coroutines.coroutineContext[Job] ?: return context
        // onCancelling = true makes the handler run as soon as the caller starts cancelling, not
        // only once it has completed.
        val handle = callerJob.invokeOnCompletion(onCancelling = true, handler = JobCancellationListener(listener))
        listener.invokeOnCompletion(HandleDisposer(handle))
        return context
    }

    val clientConfigKey = AttributeKey<ClientPlugin<*>>("client-config")


    fun validateRestrictedHeaders(request: HttpRequestData) {
        val collection = mutableListOf<String>()
        for (name in request.headers.names()) {
            if (constants.getRestrictedHeaders().contains(name)) {
                collection.add(name)
            }
        }
        // Every restricted name is collected before throwing, so the message lists them all, for
        // example "[A, B]" for two offending headers.
        if (collection.isNotEmpty()) throw UnsafeHeaderException(collection.toString())
    }
}
