/*
 * Pairs a shop with its collects, read from the JSON keys "shop" and "collects". Either part may
 * be null.
 */
package com.valvilio.room.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ShopItemModel(
    @JsonProperty("shop")
    var shopModel: ShopModel?,

    @JsonProperty("collects")
    var collects: ShopCollectsModel?
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShopItemModel

        // Equality delegates to ShopModel.equals and ShopCollectsModel.equals, so two items match
        // only when both nested objects match field by field.
        if (shopModel != other.shopModel) return false
        if (collects != other.collects) return false

        return true
    }

    override fun hashCode(): Int {
        // A null shop starts the hash at 0, so an item with both parts null hashes to 0.
        var result = shopModel?.hashCode() ?: 0
        result = 31 * result + (collects?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShopItemModel(shopModel=$shopModel, collects=$collects)"
    }


}
