package com.valvilio.room.services.api.model.notifications

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valvilio.room.model.PictureModel
import java.util.Date

/**
 *[NewsNotification] ApiModel. format json to object
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NewsNotificationApiModel(

    @JsonProperty(value = "id")
    val id: Long? = null,

    @JsonProperty("text")
    val text: String? = null,

    @JsonProperty("url")
    val url: String? = null,

    @JsonProperty("image_thumbnail")
    val imageThumbnail: PictureModel? = null,

    @JsonProperty("genre")
    val genre: String? = null,

    @JsonProperty(value = "flg_read")
    val isRead: Boolean? = null,

    @JsonProperty(value = "is_for_user")
    val isForUser: Boolean? = null,

    @JsonProperty(value = "created_at")
    val creationTime: Date? = null,

    @JsonProperty(value = "start_time")
    val startTime: Date? = null,

    @JsonProperty(value = "end_time")
    val endTime: Date? = null
)
