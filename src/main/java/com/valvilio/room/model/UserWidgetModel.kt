/*
 * Holds a titled list of widget users parsed from JSON.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UserWidgetModel(
    @JsonProperty("title")
    var title: String?,

    @JsonProperty("users")
    var users: List<WidgetItemModel>?
) {
    /**
     * Declared in the body, so equals, hashCode and toString ignore it; it starts false.
     */
    var hasMore: Boolean = false
}
