/*
 * Maps a titled widget and its list of shop items from the JSON keys "title" and "shops". Both may
 * be null.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ShopWidgetModel(
    @JsonProperty("title")
    var title: String?,

    @JsonProperty("shops")
    var shops: List<WidgetItemModel>?
){
    /**
     * Declared in the body, so hasMore is left out of equals, hashCode and toString. Two widgets
     * that differ only here compare equal, and copy() resets it to false.
     */
    var hasMore = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShopWidgetModel

        if (title != other.title) return false
        if (shops != other.shops) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (shops?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShopWidgetModel(title=$title, shops=$shops)"
    }


}
