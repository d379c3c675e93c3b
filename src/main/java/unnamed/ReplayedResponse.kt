/*
 * Presents cached body bytes as a response, copying status, version, timing and headers from the
 * origin response.
 */
package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class ReplayedResponse(
    override val call: CachedResponseCall,
    body: ByteArray,
    origin: BaseHttpResponse
) : BaseHttpResponse() {

    private val job: CompletableJob = Job()

    override val status = origin.status
    override val version = origin.version
    override val requestTime = origin.requestTime
    override val responseTime = origin.responseTime
    override val headers = origin.headers
    override val body = body.toContentBody()

    /**
     * Adding a parentless Job replaces the origin's Job in this context, so cancelling this
     * response leaves the origin's job untouched.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext + job
}
