/*
 * Holds one recommended item read by Jackson from snake_case JSON keys; every field has a default,
 * so a missing key leaves strings null, numbers zero and the flag false.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RecommendItemModel(
    @JsonProperty("tracking_tag") var trackingTag: String? = null,
    @JsonProperty("shop_id") var shopId: Int = 0,
    @JsonProperty("item_id") var itemId: Int = 0,
    @JsonProperty("name") var name: String? = null,
    @JsonProperty("price") var price: Int = 0,
    @JsonProperty("has_price_range") var hasPriceRange: Boolean = false,
    @JsonProperty("url") var url: String? = null,
    @JsonProperty("affiliate_url") var affiliateUrl: String? = null,
    @JsonProperty("image_url") var imageUrl: String? = null
) : BaseModel() {


    /**
     * Joins shop and item ids, e.g. shopId 12 and itemId 345 give "12:345"; an item read with
     * neither id gives "0:0".
     */
    val key: String
        get() = "$shopId:$itemId"
}
