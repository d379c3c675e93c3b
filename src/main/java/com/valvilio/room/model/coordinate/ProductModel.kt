/*
 * Holds one product as Jackson reads it from JSON, and is Parcelable so it can be passed between
 * Android components. Every property is nullable, so a key missing from the JSON is left null, and
 * unknown keys are skipped instead of failing the parse.
 */
package com.valvilio.room.model.coordinate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valvilio.room.model.ShopModel
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Parcelize generates the parcel writing and reading from the constructor properties, so the
 * nested shop must itself be Parcelable.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProductModel(
    @JsonProperty("id") val id: Long?,
    @JsonProperty("key") val key: String?,
    @JsonProperty("price") val price: Int?,
    @JsonProperty("has_price_range") val hasPriceRange: Boolean?,
    @JsonProperty("name") val name: String?,
    @JsonProperty("url") val url: String?,
    @JsonProperty("sales_status") val salesStatus: Int?,
    @JsonProperty("sales_msg") val salesMsg: String?,
    @JsonProperty("affiliate_status") val affiliateStatus: Int?,
    @JsonProperty("button_msg") val buttonMsg: String?,
    @JsonProperty("point_rate") val pointRate: Int?,
    @JsonProperty("shop") val shop: ShopModel?
) : Parcelable
