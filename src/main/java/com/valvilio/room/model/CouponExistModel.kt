/*
 * Reports whether a coupon exists, with an optional message; both fields stay mutable after
 * parsing.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CouponExistModel(
    @JsonProperty("exist")
    var exist: Boolean,
    @JsonProperty("msg")
    var msg: String?
)
