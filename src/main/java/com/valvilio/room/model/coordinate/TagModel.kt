/*
 * Holds a tag's brand, price and X/Y offsets as Jackson reads them from JSON, and is Parcelable
 * for passing between components. Each property defaults to null, so a tag can be built empty and
 * missing keys stay null. It also writes its position into a request JSON object.
 */
package com.valvilio.room.model.coordinate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import org.json.JSONObject
import unnamed.LayoutOrderKey

/**
 * タグ型
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class TagModel(
    @JsonProperty("coordinate_item_uuid") val uuid: String? = null,
    @JsonProperty("brand") val brand: String? = null,
    @JsonProperty("price") val price: Int? = null,
    @JsonProperty("has_price_range") val hasPriceRange: Boolean? = null,
    @JsonProperty("offsetX") val offsetX: Float? = null,
    @JsonProperty("offsetY") val offsetY: Float? = null
) : Parcelable {
    /**
     * Puts the given layout index and both offsets under keys from LayoutOrderKey, sending a null
     * offset as 0f, e.g. offsetX null and offsetY 12.5 give 0 and 12.5; uuid, brand and price are
     * left out.
     */
    fun toRequestJsonObject(layoutIndex: Int) =
        JSONObject()
            .put(LayoutOrderKey.ORDER.key, layoutIndex)
            .put(LayoutOrderKey.OFFSET_X.key, offsetX ?: 0f)
            .put(LayoutOrderKey.OFFSET_Y.key, offsetY ?: 0f)
}
