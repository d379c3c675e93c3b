/*
 * Holds one coupon item as Jackson decodes it from JSON, mapping each snake_case key to a mutable
 * property. The Parcelize plugin generates its Parcelable code, so it can be passed between
 * Android components.
 */
package com.valvilio.room.model

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

import unnamed.CouponType

/**
 * Unknown JSON keys are skipped instead of failing the decode. Absent keys keep the defaults
 * below, so itemPrice and discountAmount become 0 and discountType becomes the
 * CouponType.FIXED_AMOUNT value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class CouponModel(
    @JsonProperty("item_id")
    var itemId: Int? = null,
    @JsonProperty("item_name")
    var itemName: String? = null,
    @JsonProperty("item_price")
    var itemPrice: Int = 0,
    @JsonProperty("has_price_range")
    var hasPriceRange: Boolean = false,
    @JsonProperty("item_image_url")
    var itemImageUrl: String? = null,
    @JsonProperty("item_url")
    var itemUrl: String? = null,
    @JsonProperty("discount_type")
    var discountType: Int = CouponType.FIXED_AMOUNT.couponType,
    @JsonProperty("discount_amount")
    var discountAmount: Int = 0,
    @JsonProperty("shop_id")
    var shopId: Int? = null,
    @JsonProperty("shop_mng_id")
    var shopMngId: String? = null,
    @JsonProperty("shop_name")
    var shopName: String? = null,
    @JsonProperty("start_time")
    var startTime: String? = null,
    @JsonProperty("end_time")
    var endTime: String? = null,
    @JsonProperty("sc_clid")
    var scClId: String? = null,
    @JsonProperty("sc_pgid")
    var scPgId: Int? = null,
    @JsonProperty("vid")
    var vid: String? = null,
    @JsonProperty("sc_mcid")
    var scMcId: Long? = null,
    @JsonProperty("sc_sid")
    var scSId: String? = null,
    @JsonProperty("sc_wcid")
    var scWcId: String? = null
) : BaseModel(), Parcelable {
    companion object {
        /**
         * SimpleDateFormat-style pattern: date and time with milliseconds and a numeric zone
         * offset such as +0900.
         */
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    }
}
