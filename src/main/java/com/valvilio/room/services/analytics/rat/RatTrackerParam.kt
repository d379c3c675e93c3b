/*
 * Collects tracker parameters in two places: setters write system keys into the public params map,
 * and the put methods write custom keys into a JSON object. build merges the two and returns the
 * result. In that merge, "acc" gets the default APP_ID only when no value was set, and the custom
 * object goes under "cp" only when it holds at least one key. build returns params itself rather
 * than a copy, so later setter calls also change a map that was already returned.
 */
package com.valvilio.room.services.analytics.rat

import org.json.JSONArray
import org.json.JSONObject

/**
 * RAT tracker parameters.
 */
class RatTrackerParam {
    val params: MutableMap<String, Any> = HashMap()

    private val customParams = JSONObject()

    fun setPageName(pageName: String?) {
        if (!pageName.isNullOrEmpty()) {
            params["pgn"] = pageName
        }
    }

    fun setAccountId() {
        // Stores a fixed value; build then keeps it instead of APP_ID.
        params[SYS_ACC] = 456L
    }

    fun setSsc(ssc: String?) {
        if (!ssc.isNullOrEmpty()) {
            params[SYS_SSC] = ssc
        }
    }

    fun setShopUrl(shopUrl: String?) {
        shopUrl?.let {
            if (it.isNotEmpty()) {
                params["shopurl"] = it
            }
        }
    }

    fun setShopIds(shopIds: Array<String>?) {
        // Null stores an empty string, so "shopid" is always present after this call and holds
        // either an array or a string; the other array setters below do the same.
        params["shopid"] = shopIds ?: ""
    }

    fun setItemIds(itemIds: Array<String>?) {
        params["itemid"] = itemIds ?: ""
    }

    fun setSearchQuery(searchQuery: String?) {
        params["sq"] = searchQuery ?: ""
    }

    fun setGenreIds(genreIds: Array<String>?) {
        params["igenre"] = genreIds ?: ""
    }

    fun setTargetElement(targetEle: String?) {
        if (!targetEle.isNullOrEmpty()) {
            params["target_ele"] = targetEle
        }
    }

    // Custom extra parameters
    fun putString(key: String, value: String?) {
        // Null still adds the key, with an empty string as its value; putStringIfPresent instead
        // skips both null and empty values.
        if (value == null) {
            customParams.put(key, "")
        } else {
            customParams.put(key, value)
        }
    }

    fun putLong(key: String, value: Long?) {
        if (value == null) {
            customParams.put(key, "")
        } else {
            // Stored as decimal text, e.g. 42 becomes "42", whereas putInt stores a JSON number.
            customParams.put(key, value.toString())
        }
    }

    fun putLongIfPresent(key: String, value: Long?) {
        if (value != null) {
            putLong(key, value)
        }
    }

    fun putStringIfPresent(key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            customParams.put(key, value)
        }
    }

    fun putInt(key: String, value: Int) {
        customParams.put(key, value)
    }

    fun putArray(key: String, array: JSONArray) {
        customParams.put(key, array)
    }

    fun putIntegerOrEmpty(key: String, value: Int?) {
        if (value == null) {
            customParams.put(key, "")
        } else {
            customParams.put(key, "$value")
        }
    }

    fun build(): Map<String, Any> {
        // Applied only when setAccountId has not run.
        if (!params.containsKey(SYS_ACC)) {
            params[SYS_ACC] = APP_ID
        }

        // length() counts keys, so with no custom keys "cp" is left out entirely.
        if (customParams.length() > 0) {
            params["cp"] = customParams
        }

        return params
    }

    companion object {
        // Default account id used when none was set
        private const val APP_ID = 1133L

        // System keys
        private const val SYS_ACC = "acc"
        private const val SYS_SSC = "ssc"
    }

}
