/*
 * Helpers for push-service JSON. checkForErrors throws PnpException for error fields in a
 * response, and buildQueryString flattens push-type decisions into a query string.
 */
package unnamed

import com.valvilio.tech.mobile.push.api.PnpException
import org.json.JSONObject

internal object PnpResponseHelper {

    internal fun checkForErrors(json: JSONObject) {
        when {
            // Checked first, so a body with both error fields and a bad statusCode reports the
            // error pair.
            json.has("error") && json.has("error_description") ->
                throw PnpException(
                    json.optString("error"),
                    json.optString("error_description")
                )
            // A missing statusCode or a value of 200 passes silently.
            json.has("statusCode") && json.optInt("statusCode") != 200 ->
                throw PnpException(
                    json.optString("statusCode"),
                    json.optString("errorMessage")
                )
        }
    }

    /**
     * Joins the push types as key=value pairs separated by '&'.
     */
    internal fun buildQueryString(pushTypes: Map<String, AccessDecision>): String =
        pushTypes.entries.fold(
            StringBuilder(),
            { sb, (key, value) ->
                if (sb.isNotEmpty()) sb.append('&')
                // Two entries give "k1=v1&k2=v2" in map iteration order; an empty map gives "".
                sb.append(key).append('=').append(value.value)
            }).toString()
}
