/*
 * Pairs an ItemModel with a mutable selection flag and converts it to a ProductModel. The
 * selection flag stays with this wrapper and does not reach the product.
 */
package com.valvilio.room.model.coordinate

import android.os.Parcelable

import com.valvilio.room.model.ItemModel

import kotlinx.parcelize.Parcelize

/**
 * isSelected is a var and is part of the data-class equality, so toggling it changes how this
 * instance compares and hashes.
 */
@Parcelize
data class CoordinateIchibaItemModel(
    val itemModel: ItemModel,
    var isSelected: Boolean
) : Parcelable {
    /**
     * Passes id, key, price, price-range flag, name, url and shop by position. The five arguments
     * in between are null.
     */
    fun toProductModel(): ProductModel {
        return ProductModel(
            itemModel.id,
            itemModel.key,
            itemModel.price,
            itemModel.hasPriceRange,
            itemModel.name,
            itemModel.url,
            null,
            null,
            null,
            null,
            null,
            itemModel.shop
        )
    }
}
