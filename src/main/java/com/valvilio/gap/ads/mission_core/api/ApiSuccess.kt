/*
 * Wraps a successful API result around a non-null response. Equality, hashing and the string form
 * all derive from that one response, so equal responses give equal successes.
 */
package com.valvilio.gap.ads.mission_core.api

import com.valvilio.gap.ads.client.http.Response

class ApiSuccess(val response: Response<*>) : ApiModelBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiSuccess) return false

        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        return response.hashCode()
    }

    override fun toString(): String {
        return "ApiSuccess(response=$response)"
    }
}
