/*
 * Carries paging and count metadata parsed from JSON and skips unknown keys; counts and ids
 * default to -1, while limit and offset default to 0.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class MetaModel(
    @JsonProperty("hits")
    var hits: Int? = -1,

    @JsonProperty("total")
    var total: Int? = -1,

    @JsonProperty("from_all_users")
    var fromAllUsers: Int? = -1,

    @JsonProperty("after_id")
    var afterId: Long? = -1,

    @JsonProperty("before_id")
    var beforeId: Long? = -1,

    @JsonProperty("next_page")
    var nextPage: String? = null,

    @JsonProperty("prev_page")
    var prevPage: String? = null,

    @JsonProperty("after_key")
    var afterKey: String? = null,

    @JsonProperty("sid")
    var sid: List<String>? = null,

    @JsonProperty("rtg")
    var rtg: List<String>? = null,

    @JsonProperty("limit")
    var limit: Int = 0,

    @JsonProperty("offset")
    var offset: Int = 0
) {
    /**
     * True only when from_all_users is exactly 1, so null, the default -1, 0 or 2 all give false.
     */
    fun isFromAllUsers() = fromAllUsers != null && fromAllUsers == 1
}
