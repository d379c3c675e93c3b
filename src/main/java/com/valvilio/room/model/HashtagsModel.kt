/*
 * Maps hashtag JSON into recommend, hot and coordinate sections, each nullable, and adds shortcut
 * getters into the recommended section.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class HashtagsModel(
    @JsonProperty("recommend")
    val recoHashtagsModel: RecoHashtagsModel?,
    @JsonProperty("hot")
    val hotHashtags: HotHashtags?,
    @JsonProperty("coordinate")
    val coordinateHashtags: CoordinateHashtags?
) {
    /**
     * Each getter chains safe calls, so it returns null if the recommend section or its
     * recommendedHashtags is absent.
     */
    fun getBookmarkTag() = recoHashtagsModel?.recommendedHashtags?.bookmark
    fun getOriginalPhotoTag() = recoHashtagsModel?.recommendedHashtags?.originalPhoto
    fun getPurchaseHistoryTag() = recoHashtagsModel?.recommendedHashtags?.purchaseHistory
}
