/*
 * Checks a parsed API JSON object for the two error shapes used here and throws
 * MemberInformationException on either. A body matching neither shape returns normally.
 */
package jp.co.valvilio.api.rae.memberinformation;

import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RequestUtils {
    public static void checkForErrors(JsonObject response) throws VolleyError {
        // Both keys must be present. A body with only one of them is not treated as an error here.
        if (response.has("error") && response.has("error_description")) {
            throw new MemberInformationException(response.get("error").getAsString(),
                    response.get("error_description").getAsString());
        }
        if (response.has("data") &&
                response.get("data") instanceof JsonArray &&
                response.getAsJsonArray("data").size() != 0) {
            JsonElement dataFirst = response.getAsJsonArray("data").get(0);
            if (dataFirst instanceof JsonObject &&
                    dataFirst.getAsJsonObject().has("result_code")) {
                String resultCode = dataFirst.getAsJsonObject().get("result_code").getAsString();
                // Only the first data element is checked. {"data":[{"result_code":3}]} throws code
                // "3", while a numeric 0 passes because getAsString gives "0".
                if (!("0".equals(resultCode))) {
                    throw new MemberInformationException(
                            resultCode, "PointAPI invalid result code: " + resultCode);
                }
            }
        }
    }

}
