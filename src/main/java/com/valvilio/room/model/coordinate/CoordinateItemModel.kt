/*
 * Holds one item of a coordinate, filled by Jackson from JSON and passed between Android
 * components as a Parcelable. It turns itself into a request JSONObject keyed by ItemAttribute
 * keys. updateImageCrop returns a copy with a new crop image. A crop image with a uuid must be set
 * before toRequestJsonObject is called, or that call throws.
 */
package com.valvilio.room.model.coordinate

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valvilio.room.model.BaseModel

import kotlinx.parcelize.Parcelize

import org.json.JSONException
import org.json.JSONObject

import unnamed.ItemAttribute

/**
 * Unknown JSON keys are skipped, and every property defaults to null, so any key missing from the
 * payload leaves its property null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class CoordinateItemModel(
    @JsonProperty("uuid") val uuid: String? = null,
    @JsonProperty("name") val name: String? = null,
    @JsonProperty("content") val content: String? = null,
    @JsonProperty("genre_lv1_id") val genreLv1Id: Int? = null,
    @JsonProperty("genre_lv1_name") val genreLv1Name: String? = null,
    @JsonProperty("genre_lv2_id") val genreLv2Id: Int? = null,
    @JsonProperty("genre_lv2_name") val genreLv2Name: String? = null,
    @JsonProperty("brand_id") val brandId: Int? = null,
    @JsonProperty("brand_name") val brandName: String? = null,
    @JsonProperty("color_id") val colorId: Int? = null,
    @JsonProperty("color_name") val colorName: String? = null,
    @JsonProperty("size") val size: String? = null,
    @JsonProperty("price") val price: Int? = null,
    @JsonProperty("item") val item: ProductModel? = null,
    @JsonProperty("image") val image: List<CoordinateImageModel>? = null,
    @JsonProperty("item_tag") val itemTag: TagModel? = null,
    @JsonProperty("image_crop") val imageCrop: CoordinateImageModel? = null
) : BaseModel(), Parcelable {

    /**
     * Throws IllegalArgumentException, not JSONException, when imageCrop or its uuid is null. The
     * order argument is only passed on to the nested tag object.
     */
    @Throws(JSONException::class)
    fun toRequestJsonObject(order: Int): JSONObject {
        // The cropped image must already be uploaded before the item can be sent
        val imageUuid = imageCrop?.uuid
            ?: throw IllegalArgumentException("Required CoordinateItemModel field image_uuid is missing.")

        // put always writes its key with a fallback value, while putOpt leaves out keys whose
        // value is null. For example, content "" becomes "-", a null price becomes 0, and
        // brandName is dropped unless brandId is set. The item id is sent as a string.
        return JSONObject()
            .putOpt(ItemAttribute.UUID.key, uuid)
            .put(ItemAttribute.NAME.key, name ?: "")
            .put(ItemAttribute.CONTENT.key, if (content?.isNotEmpty() == true) content else "-")
            .put(ItemAttribute.SIZE.key, size ?: "")
            .put(ItemAttribute.PRICE.key, price?.toInt() ?: 0)
            .putOpt(ItemAttribute.GENRE_LV1_ID.key, genreLv1Id)
            .putOpt(ItemAttribute.GENRE_LV2_ID.key, genreLv2Id)
            .putOpt(ItemAttribute.BRAND_ID.key, brandId)
            .putOpt(ItemAttribute.BRAND_NAME.key, if (brandId != null) brandName else null)
            .putOpt(ItemAttribute.COLOR_ID.key, colorId)
            .putOpt(ItemAttribute.COLOR_NAME.key, colorName)
            .putOpt(ItemAttribute.ITEM_TAG.key, itemTag?.toRequestJsonObject(order))
            .putOpt(ItemAttribute.IMAGE_UUID.key, imageUuid)
            .putOpt(ItemAttribute.ITEM_ID.key, item?.id?.toString())
    }

    /**
     * Only imageCrop changes, so passing null clears it and makes a later toRequestJsonObject call
     * throw.
     */
    fun updateImageCrop(imageCrop: CoordinateImageModel?): CoordinateItemModel {
        return CoordinateItemModel(
            uuid = uuid,
            name = name,
            content = content,
            genreLv1Id = genreLv1Id,
            genreLv1Name = genreLv1Name,
            genreLv2Id = genreLv2Id,
            genreLv2Name = genreLv2Name,
            brandId = brandId,
            brandName = brandName,
            colorId = colorId,
            colorName = colorName,
            size = size,
            price = price,
            item = item,
            image = image,
            itemTag = itemTag,
            imageCrop = imageCrop
        )
    }
}
