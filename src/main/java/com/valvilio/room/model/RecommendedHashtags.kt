/*
 * Reads the nested hashtags object of RecoHashtagsModel as three nullable strings under
 * original_photo, purchase_history and bookmark.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RecommendedHashtags(
    @JsonProperty("original_photo") val originalPhoto: String?,
    @JsonProperty("purchase_history") val purchaseHistory: String?,
    @JsonProperty("bookmark") val bookmark: String?
)
