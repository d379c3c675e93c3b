/*
 * Maps a JSON object holding a "data" list of CollectModel and a "count" number. A missing key
 * falls back to an empty list or 0.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ShopCollectsModel(
    @JsonProperty("data") var collectList: List<CollectModel> = ArrayList(),
    @JsonProperty("count") var count: Int = 0
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShopCollectsModel

        // List equality compares the elements pairwise in order, so it relies on CollectModel's
        // own equals.
        if (collectList != other.collectList) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = collectList.hashCode()
        // The count is added as is, since an Int hashes to its own value; for example, an empty
        // list with count 3 hashes to 31 * 1 + 3 = 34.
        result = 31 * result + count
        return result
    }

    override fun toString(): String {
        return "ShopCollectsModel(collectList=$collectList, count=$count)"
    }


}
