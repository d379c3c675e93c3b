/*
 * Holds a JSON payload that Jackson builds through the constructor, binding each snake_case key to
 * a property that holds a nested model or a string list.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valvilio.room.services.api.model.maintenance.MaintenanceApiModel

/**
 * Keys not declared here are ignored rather than failing deserialization. Only the keyword list
 * has a default, and only the analysis, image search, user rank and maintenance properties are
 * nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PayloadModel(
    @param:JsonProperty("temp_user_banner") var banner: TempUserBannerModel,
    @param:JsonProperty("coupon_negative_keyword") var couponNegativeKeyword: List<String> = ArrayList(),
    @param:JsonProperty("affiliate_report_description") var affiliateDescriptionModel: AffiliateDescriptionModel,
    @param:JsonProperty("setting_blog") var settingMenuModel: SettingMenuModel,
    @param:JsonProperty("setting_guide") var settingGuideModel: SettingMenuModel,
    @param:JsonProperty("myroom_analysis") var settingAnalysisModel: SettingMenuModel?,
    @param:JsonProperty("inquiry_description") var inquiryDescModel: InquiryDescModel,
    @param:JsonProperty("image_search") var imageSearchConfigModel: ImageSearchConfigModel?,
    @param:JsonProperty("user_rank") var userRankModel: UserRankModel?,
    @param:JsonProperty("maintenance") var maintenanceModel: MaintenanceApiModel?
)
