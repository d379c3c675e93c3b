/*
 * Holds one discover banner entry bound by Jackson from snake_case JSON keys, with a nested
 * PictureModel image and a Date for created_at.
 */
package com.valvilio.room.services.api.model.discover

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valvilio.room.model.PictureModel
import java.util.Date

/**
 * Unknown keys are ignored, and absent keys keep the defaults shown: an empty linkUrl and altText,
 * an imageId of 0, and null elsewhere.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DiscoverTopBannerApiModel(
    @JsonProperty("id")
    val id: String? = null,
    @JsonProperty("link_url")
    val linkUrl: String = "",
    @JsonProperty("image_id")
    val imageId : Int =0,
    @JsonProperty("alt_text")
    val altText : String = "",
    @JsonProperty("created_at")
    val createdAt: Date? = null,
    @JsonProperty("image")
    val image : PictureModel? = null
)
