/*
 * Describes one widget entry, mapping JSON keys such as image, rank_icon and button to nullable
 * image, rank icon and button-text fields, ignoring unknown keys; it extends BaseModel and is
 * Parcelable through Parcelize.
 */
package com.valvilio.room.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class WidgetItemModel(
    @JsonProperty("image")
    var imageUrl: String?,

    @JsonProperty("name")
    var name: String?,

    @JsonProperty("job_title")
    var jobTitle: String?,

    @JsonProperty("rank_icon")
    var rankIconUrl: String?,

    @JsonProperty("description")
    var description: String?,

    @JsonProperty("button")
    var buttonText: String?,

    @JsonProperty("url")
    var url: String?,

    ): BaseModel(), Parcelable
