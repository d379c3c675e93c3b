/*
 * Collects tracker event parameters into one map. The setters write top-level keys, while the put
 * methods fill a JSON object of custom properties and a separate one of custom variables. build()
 * adds a default acc of 1133 when none was set. It attaches the two JSON objects under cp and cv
 * only when they are non-empty, then returns the same map it fills, so setter calls made after
 * build() change the already returned result.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

class AnalyticsParams {
    // Values typed Any? as the tracker's event maps are, so build() goes to it without a copy.
    private val params = HashMap<String, Any?>()
    /**
     * This is public and replaceable, and build() attaches whichever object it holds when build()
     * is called.
     */
    var customProps = JSONObject()
    private val customVars = JSONObject()

    fun build(): MutableMap<String, Any?> {
        if (!params.containsKey("acc")) {
            params["acc"] = 1133L
        }
        // Empty objects are left out, so an event with no custom properties carries no cp key at
        // all.
        if (customProps.length() > 0) {
            params["cp"] = customProps
        }
        if (customVars.length() > 0) {
            params["cv"] = customVars
        }

        return params
    }

    fun setAcc(acc: Long) {
        params["acc"] = acc
    }

    fun setActionType(actionType: String?) {
        // Null or empty input leaves the key absent, or keeps any earlier value, rather than
        // storing an empty string; the other string setters here behave the same way.
        if (!actionType.isNullOrEmpty()) {
            params["actype"] = actionType
        }
    }

    fun setItemGenres(ids: Array<String>?) {
        // Unlike the string setters, null still writes the key, storing an empty String instead of
        // an array, so readers must accept both types; itemid and shopid do the same.
        params["igenre"] = ids ?: ""
    }

    fun setItemIds(ids: Array<String>?) {
        params["itemid"] = ids ?: ""
    }

    fun setShopIds(ids: Array<String>?) {
        params["shopid"] = ids ?: ""
    }

    fun setShopUrl(url: String?) {
        if (!url.isNullOrEmpty()) {
            params["shopurl"] = url
        }
    }

    fun setPageName(pageName: String?) {
        if (!pageName.isNullOrEmpty()) {
            params["pgn"] = pageName
        }
    }

    fun setSearchQuery(sq: String?) {
        // Null becomes an empty string, so sq is always present once this is called.
        params["sq"] = sq ?: ""
    }

    fun setSsc(ssc: String?) {
        if (!ssc.isNullOrEmpty()) {
            params["ssc"] = ssc
        }
    }

    fun setTargetElement(targetElement: String?) {
        if (!targetElement.isNullOrEmpty()) {
            params["target_ele"] = targetElement
        }
    }

    fun putCustomVarInt(key: String, value: Int?) {
        // Null is skipped, and non-null values go to customVars (cv), not customProps.
        value?.let { customVars.put(key, value) }
    }

    fun putCustomPropInt(key: String, value: Int) {
        customProps.put(key, value)
    }

    fun putOptionalLong(key: String, value: Long?) {
        // Null is skipped entirely, whereas putLongAsString would store an empty string for it.
        value?.let { putLongAsString(key, value) }
    }

    fun putStringProp(key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            customProps.put(key, value)
        }
    }

    fun putArrayProp(key: String, array: JSONArray) {
        customProps.put(key, array)
    }

    fun putIntAsString(key: String, value: Int?) {
        // The value is stored as text, so 5 becomes "5" and null becomes "".
        customProps.put(key, value?.toString().orEmpty())
    }

    fun putLongAsString(key: String, value: Long?) {
        customProps.put(key, value?.toString().orEmpty())
    }

    fun putStringOrEmpty(key: String, value: String?) {
        customProps.put(key, value.orEmpty())
    }

    fun putArrayOrEmpty(key: String, array: JSONArray?) {
        // Null still writes the key, as an empty JSON array, so the property is always present.
        if (array == null) {
            customProps.put(key, JSONArray())
        } else {
            customProps.put(key, array)
        }
    }

    companion object
}
