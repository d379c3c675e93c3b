/*
 * Raises GlobalMemberInformationException for a JSON reply holding both error and
 * error_description; an object with only one of them, or neither, passes silently.
 */
package jp.co.valvilio.api.rae.globalmemberinformation;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

class RequestUtils {

    public static void checkError(final JsonObject object)
            throws VolleyError {
        if (!object.has("error") || !object.has("error_description")) {
            return;
        }

        throw new GlobalMemberInformationException(
                object.get("error").getAsString(),
                object.get("error_description").getAsString());
    }

}
