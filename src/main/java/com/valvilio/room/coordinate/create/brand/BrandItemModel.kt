/*
 * A selectable brand with id, name and katakana name, built from a CoordinateBrandModel and passed
 * between screens as a Parcelable.
 */
package com.valvilio.room.coordinate.create.brand

import com.valvilio.room.model.coordinate.CoordinateBrandModel
import kotlinx.android.parcel.Parcelize

@Parcelize
class BrandItemModel(val id: String, val name: String, val katakanaName: String): BrandModel() {
    companion object {
        fun fromCoordinateBrandModel(model: CoordinateBrandModel) =
                BrandItemModel(model.id, model.brandName, model.katakanaName)
    }

    /**
     * Equality uses id alone, so two items with the same id but different names are equal. Null
     * and other classes, subclasses included, are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other?.javaClass != BrandItemModel::class.java) {
            return false
        }
        return id == (other as BrandItemModel).id
    }

    /**
     * Hashes only id, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = id.hashCode()
}
