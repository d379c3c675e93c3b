package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Answer of the coupon targeting query. Only a status of "ok" means items holds the coupons for
 * the keyword; any other status carries no usable items.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class QueryCouponModel(
    @JsonProperty("status")
    var status: String? = null,

    @JsonProperty("items")
    var items: List<CouponModel>? = null
)
