package unnamed

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the server's error body into a Throwable carrying its message. A body that is not a JSON
 * object, or names no error, goes to onError with the reason.
 */
class ErrorResponseHandler {

    fun parse(response: String, callback: ResultCallback2<Throwable>) {
        val json = try {
            JSONObject(response)
        } catch (e: JSONException) {
            callback.onError(Throwable("Error response could not be parsed: $response", e))
            return
        }
        // The message may stand at the top level or inside an "error" object.
        val error = json.optJSONObject("error")
        val message = error?.optString("message").orEmpty().ifBlank {
            json.optString("message").ifBlank { json.optString("error") }
        }
        if (message.isBlank()) {
            callback.onError(Throwable("Error response names no error: $response"))
        } else {
            callback.onSuccess(Throwable(message))
        }
    }
}
