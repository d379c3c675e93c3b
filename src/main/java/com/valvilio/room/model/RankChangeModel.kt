/*
 * Reports whether the user reached a new rank, and defaults to false when "new_rank" is absent.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
open class RankChangeModel {
    @JsonProperty(value = "new_rank")
    var newRank = false
}
