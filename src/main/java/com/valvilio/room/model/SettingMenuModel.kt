/*
 * Maps one settings menu entry from JSON, reading the "button" key into title and the "url" key
 * into url. Unknown keys are ignored, so extra server fields do not fail parsing.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SettingMenuModel(

    @JsonProperty("button")
    var title: String?,

    @JsonProperty("url")
    var url: String?
){
    /**
     * Both fields are mutable vars, and equals and hashCode read their current values. An instance
     * must therefore not be changed while it is stored as a key in a hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SettingMenuModel

        if (title != other.title) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SettingMenuModel(title=$title, url=$url)"
    }


}
