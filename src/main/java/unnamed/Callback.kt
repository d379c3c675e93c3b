/*
 * Receives the outcome of a Call: either an IOException or a Response.
 */
package unnamed

import java.io.IOException
import okhttp3.Response

interface Callback {
  fun onFailure(call: Call, e: IOException)
@Throws(IOException::class)
  fun onResponse(call: Call, response: Response)
}
