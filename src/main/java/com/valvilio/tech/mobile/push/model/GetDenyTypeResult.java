package com.valvilio.tech.mobile.push.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deny Type Holder
 */
public class GetDenyTypeResult {

    public final Map<String, FilterType> filterTypes = new HashMap<>();

    /**
     * Construct object from JSON. This is an assistant class for handling
     * GetDenyType API.
     *
     * @param json JSON coming from GetDenyTypeRequest
     * @throws JSONException Data does not have pushtype key
     */
    public GetDenyTypeResult(JSONObject json) throws JSONException {
        String pushType = json.getString("pushtype");
        // An empty pushtype leaves the map empty instead of failing on an empty piece.
        if (pushType.length() == 0) {
            return;
        }
        // The -1 limit keeps empty pieces, so a trailing '&' fails parsing. "a=1&b=0" gives {a:
        // DENY, b: ACCEPT}. A piece without '=' makes substring throw, and a repeated key keeps
        // its last value.
        for (String queryParam : pushType.split("&", -1)) {
            int valueIndex = queryParam.indexOf('=');
            filterTypes.put(queryParam.substring(0, valueIndex),
                    FilterType.fromValue(Integer.parseInt(queryParam.substring(valueIndex + 1))));
        }
    }
}
