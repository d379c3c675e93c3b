package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored. Only text is a nullable type; the other properties are non-null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ROYCampaignInfoModel(
    // if true, show banner, if false, dont show banner
    @JsonProperty(value = "show_banner")
    val isActive: Boolean,

    // if true, enable banner clickable, if false banner is disable
    @JsonProperty(value = "can_use")
    val isClickable: Boolean,

    @JsonProperty(value = "logo_image_url")
    val logoImageUrl: String,

    @JsonProperty(value = "banner_color")
    val bannerColor: String,

    @JsonProperty(value = "campaign_page_url")
    val campaignPageUrl: String,

    @JsonProperty(value = "campaign_info_url")
    val campaignInfoUrl: String,

    @JsonProperty(value = "text")
    val text: CampaignInfoTextModel?
)
