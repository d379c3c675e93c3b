/*
 * One HTTP call: execute returns a response or throws IOException, and abort sits beside it.
 */
package unnamed

import java.io.IOException

interface HttpCall {
    @Throws(IOException::class)
    fun execute(): HttpResponse
    fun abort()
}
