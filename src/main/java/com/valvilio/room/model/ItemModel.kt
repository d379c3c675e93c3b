/*
 * Maps an item JSON object onto a data class. Its constructor takes every field as nullable, and
 * its body properties replace null with a default such as 0, false or an empty list, except where
 * nullability is kept. Jackson fills the constructor through the @JsonProperty names. @Parcelize
 * writes the same constructor parameters into a Parcel, so both paths rebuild the body properties
 * from the raw values. Only constructor parameters take part in equals, hashCode, copy and
 * parcelling, so a body var changed later is lost on copy or unparcel and does not affect
 * equality.
 */
package com.valvilio.room.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Unknown keys in the response are skipped instead of failing deserialization; _id is also handed
 * to BaseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class ItemModel(
    @JsonProperty("id")
    private val _id: Long? = 0,

    @JsonProperty("key")
    private val _key: String? = null,

    @JsonProperty("price")
    private val _price: Int? = 0,

    @JsonProperty("name")
    private val _name: String? = null,

    @JsonProperty("url")
    private val _url: String? = null,

    @JsonProperty("category_id")
    private val _categoryId: Long? = 0,

    @JsonProperty("category_lv1_id")
    private val _categoryLv1Id: Long? = 0,

    @JsonProperty("category_lv2_id")
    private val _categoryLv2Id: Long? = 0,

    @JsonProperty("category_lv3_id")
    private val _categoryLv3Id: Long? = 0,

    @JsonProperty("flg_tax")
    private val _flgTax: Boolean? = false,

    @JsonProperty("flg_postage")
    private val _flgPostage: Boolean? = false,

    @JsonProperty("affiliate_url")
    private val _affiliateUrl: String? = null,

    @JsonProperty("availability")
    private val _availability: String? = null,

    @JsonProperty("purchase_type")
    private val _purchaseType: Int? = 0,

    @JsonProperty("content")
    private val _content: String? = null,

    @JsonProperty("purchase_status")
    private val _purchaseStatus: Int? = null,

    @JsonProperty("reserve_status")
    private val _reserveStatus: Int? = 0,

    @JsonProperty("flg_soldout")
    private val _flgSoldout: Boolean? = false,

    @JsonProperty("flg_deleted")
    private val _flgDeleted: Boolean? = false,

    @JsonProperty("point_rate")
    private val _pointRate: Int? = 0,

    @JsonProperty("collects")
    private val _collects: Int? = 0,

    @JsonProperty("collected_users")
    private val _collectedUsers: Int? = 0,

    @JsonProperty("collected_collections")
    private val _collectedCollections: Int? = 0,

    @JsonProperty("likes")
    private val _likes: Int? = 0,

    @JsonProperty("comments")
    private val _comments: Int? = 0,

    @JsonProperty("last_collected")
    private val _lastCollected: Date? = null,

    @JsonProperty("last_commented")
    private val _lastCommented: Date? = null,

    @JsonProperty("last_viewed")
    private val _lastViewed: Date? = null,

    @JsonProperty("last_updated")
    private val _lastUpdated: Date? = null,

    @JsonProperty("pictures")
    private val _pictures: List<PictureModel>? = null,

    @JsonProperty("picture")
    private val _picture: PictureModel? = null,

    @JsonProperty("picture_2")
    private val _picture2: PictureModel? = null,

    @JsonProperty("picture_3")
    private val _picture3: PictureModel? = null,

    @JsonProperty("shop")
    private val _shop: ShopModel? = null,

    @JsonProperty("is_collected")
    private val _isCollected: Boolean? = false,

    @JsonProperty("has_price_range")
    private val _hasPriceRange: Boolean? = false,

    @JsonProperty("collected")
    private val _isSearchCollected: Boolean? = false,

    @JsonProperty("review_status")
    private val _reviewStatus: Int? = 0
) : BaseModel(_id), Parcelable {
    // Each property coalesces its raw field, so an explicit JSON null and an absent key both end
    // up as the same default, e.g. "price": null gives price 0.
    val price: Int = _price ?: 0
    val hasPriceRange: Boolean = _hasPriceRange ?: false
    val name: String? = _name
    val categoryId: Long = _categoryId ?: 0
    var categoryLv1Id: Long = _categoryLv1Id ?: 0
    val categoryLv2Id: Long = _categoryLv2Id ?: 0
    val categoryLv3Id: Long = _categoryLv3Id ?: 0
    val flgTax: Boolean = _flgTax ?: false
    val flgPostage: Boolean = _flgPostage ?: false
    val availability: String? = _availability
    val content: String? = _content
    val pointRate: Int = _pointRate ?: 0
    val collects: Int = _collects ?: 0
    val collectedUsers: Int = _collectedUsers ?: 0
    val collectedCollections: Int = _collectedCollections ?: 0
    val likes: Int = _likes ?: 0
    val comments: Int = _comments ?: 0
    var key: String = _key ?: ""
    var purchaseType: Int = _purchaseType ?: 0
    val lastCollected: Date? = _lastCollected
    val lastCommented: Date? = _lastCommented
    val lastViewed: Date? = _lastViewed
    val lastUpdated: Date? = _lastUpdated
    // Left without an initializer because it is assigned in the init block below, after pictures
    // exists.
    val imageUrl: String?
    val pictures: List<PictureModel> = _pictures ?: emptyList()
    // The single picture field is still read by the init block as the fallback for imageUrl.
    @Deprecated("This field will be removed from API response")
    val picture: PictureModel? = _picture
    @Deprecated("This field will be removed from API response")
    val picture2: PictureModel? = _picture2
    @Deprecated("This field will be removed from API response")
    val picture3: PictureModel? = _picture3
    var reserveStatus: Int = _reserveStatus ?: 0
    var isFlgSoldout: Boolean = _flgSoldout ?: false
    var isFlgDeleted: Boolean = _flgDeleted ?: false
    var isCollected: Boolean = _isCollected ?: false
    var isSearchCollected: Boolean = _isSearchCollected ?: false
    var url: String? = _url
    var affiliateUrl: String? = _affiliateUrl
    // Unlike the other numeric fields this stays nullable with no default, so a missing
    // purchase_status remains distinguishable from any number.
    var purchaseStatus : Int? = _purchaseStatus
    var shop: ShopModel? = _shop
    val reviewStatus: Int = _reviewStatus ?: 0

    // Kotlin runs initializers and init blocks in declaration order, so pictures is already set
    // here; moving this block above pictures would read it before initialization.
    init {
        // The first entry of pictures wins; only when that list is empty or missing does it fall
        // back to picture, and picture2 and picture3 are never consulted. With no pictures and no
        // picture, imageUrl is null.
        imageUrl = if (pictures.isNotEmpty()) pictures[0].url else _picture?.url
    }
}
