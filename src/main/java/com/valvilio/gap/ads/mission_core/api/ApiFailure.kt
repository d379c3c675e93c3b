/*
 * Wraps a failed API result as an optional response plus an optional error. Equality and hashing
 * are based on both values, so two failures with equal parts compare equal.
 */
package com.valvilio.gap.ads.mission_core.api

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response

class ApiFailure(val response: Response<*>?, val error: Error?) : ApiModelBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiFailure) return false

        if (response != other.response) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        // A null part hashes as 0, so a failure with neither part hashes to 0.
        var result = response?.hashCode() ?: 0
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiFailed(response=$response, error=$error)"
    }
}
