package jp.co.valvilio.api.rae.idinformation;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

/**
 * Helper utilities for Requests.
 */
final class RequestUtils {

    /**
     * Throws only when both "error" and "error_description" are present; a tree with just one of
     * them passes unchanged.
     */
    static void throwIfError(final JsonObject resultTree) throws VolleyError {
        if (resultTree.has("error")
                && resultTree.has("error_description")) {
            throw new IdInformationException(
                    resultTree.get("error").getAsString(),
                    resultTree.get("error_description").getAsString());
        }
    }

}
