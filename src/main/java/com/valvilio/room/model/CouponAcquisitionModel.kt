/*
 * Carries a coupon acquisition result and an ad redirect URL, both non-null strings read from
 * JSON.
 */
package com.valvilio.room.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can travel in a Bundle.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class CouponAcquisitionModel(
    @JsonProperty("acq_result")
    val acqResult: String,
    @JsonProperty("ad_redirect_url")
    val adRedirectUrl: String
) : Parcelable
