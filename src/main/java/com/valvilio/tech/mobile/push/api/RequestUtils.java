/*
 * Helpers for PNP requests: one encodes filter types as a key=value string, the other turns an
 * error-bearing JSON response into a PnpException.
 */
package com.valvilio.tech.mobile.push.api;

import com.valvilio.tech.mobile.push.model.FilterType;

import java.util.Map;

import org.json.JSONObject;

/**
 * Utility class for request modules.
 */
public final class RequestUtils {

    /**
     * Joins entries with '&' in map order, e.g. {a=DENY} gives "a=1", and an empty map gives "".
     */
    static String toQueryString(Map<String, FilterType> filterTypes) {
        final StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, FilterType> entry : filterTypes.entrySet()) {
            if (builder.length() != 0) {
                builder.append('&');
            }
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue().value);
        }
        return builder.toString();
    }

    public static void checkResponseError(JSONObject json) throws PnpException {
        if (json.has("error") && json.has("error_description")) {
            throw new PnpException(json.optString("error"),
                    json.optString("error_description")
            );
        }
        // A statusCode other than 200 fails with that code as a string, and a missing statusCode
        // passes.
        if (json.has("statusCode") && json.optInt("statusCode") != 200) {
            throw new PnpException(json.optString("statusCode"),
                    json.optString("errorMessage")
            );
        }
    }
}
