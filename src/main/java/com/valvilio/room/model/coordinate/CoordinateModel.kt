/*
 * Holds one coordinate record read from JSON by Jackson, and can be passed between Android
 * components as a Parcelable. The constructor takes nullable values under their JSON keys, and the
 * public properties copy them once at construction, replacing nulls with empty strings, zero,
 * false or empty lists. toRequestJsonObject then builds a request body from a subset of those
 * properties.
 */
package com.valvilio.room.model.coordinate

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.valvilio.room.model.BaseModel
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject
import unnamed.JSONConverter
import com.valvilio.room.services.api.request.CoordinateCodingKey
import java.util.Date

/**
 * JSON keys with no matching constructor property are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class CoordinateModel(
    @JsonProperty("uuid") private val _uuid: String? = null,
    @JsonProperty("name") private val _name: String? = null,
    @JsonProperty("content") private val _content: String? = null,
    @JsonProperty("draft") private val _draft: Int? = 0, // 下書き？
    @JsonProperty("top_image") private val _topImage: CoordinateImageModel? = null,
    @JsonProperty("cnt_like") private val _likeCount: Int? = null,
    @JsonProperty("cnt_comment") private val _commentCount: Int? = null,
    @JsonProperty("cnt_item") private val _itemCount: Int? = null,
    @JsonProperty("is_liked") private val _isLiked: Boolean? = null,
    @JsonProperty("is_commented") private val _isCommented: Boolean? = null,
    @JsonProperty("can_like") private val _canLike: Boolean? = null,
    @JsonProperty("can_comment") private val _canComment: Boolean? = null,
    @JsonProperty("release_at") private val _releaseAt: Date? = null,
    @JsonProperty("created_at") private val _createdAt: String? = null,
    @JsonProperty("user") private val _user: NewUserModel? = null,
    @JsonProperty("fc_top_image") private val _fcTopImage: CoordinateImageModel? = null,
    @JsonProperty("coordinate_item") private val _coordinateItems: MutableList<CoordinateItemModel>? = null,
    @JsonProperty("coordinate_model") private val _mannequins: MutableList<MannequinModel>? = null,
    @JsonProperty("item_taglist") private val _itemTags: MutableList<TagModel>? = null

) : BaseModel(), Parcelable {

    // A missing uuid reads as "", so an absent value cannot be told apart from an empty one.
    val uuid: String = _uuid.orEmpty()
    val name: String = _name.orEmpty()
    val content: String = _content.orEmpty()
    val draft: Int = _draft ?: 0
    // Reassigning this var leaves _topImage unchanged, and equals, copy and parcelling use only
    // the constructor values.
    var topImage: CoordinateImageModel? = _topImage
    val likeCount: Int = _likeCount ?: 0
    val commentCount: Int = _commentCount ?: 0
    val itemCount: Int = _itemCount ?: 0
    val isLiked: Boolean = _isLiked ?: false
    val isCommented: Boolean = _isCommented ?: false
    val canLike: Boolean = _canLike ?: false
    val canComment: Boolean = _canComment ?: false
    val releaseAt: Date? = _releaseAt
    val createdAt: String? = _createdAt
    val user = _user
    val fcTopImage = _fcTopImage
    // When JSON supplies a list, this is that same list object, so changes made through it also
    // show in _coordinateItems.
    val coordinateItems: MutableList<CoordinateItemModel> = _coordinateItems ?: mutableListOf()
    val mannequins: MutableList<MannequinModel> = _mannequins ?: mutableListOf()
    var itemTags: MutableList<TagModel> = _itemTags ?: mutableListOf()
    // True only when draft is exactly 1, so a null draft (read as 0) or a draft of 2 both give
    // false.
    val isDraft: Boolean = draft == 1

    // Sends content, draft, the top image uuid, items and mannequins. Name, counts, user and tags
    // are not included.
    @Throws(JSONException::class)
    fun toRequestJsonObject(): JSONObject {
        // items are numbered from 1 in the request
        val items = coordinateItems.mapIndexedNotNull { i, model ->
            model.toRequestJsonObject(i + 1)
        }
        // Mannequins keep their list order and are each converted with the argument false.
        val mannequinArray = mannequins.map { it.toRequestJsonObject(false) }
        // putOpt leaves out the image key when topImage or its uuid is null. An item whose
        // conversion returns null is dropped, but its number is still used up, so with three items
        // and a null second one the numbers sent are 1 and 3.
        return JSONObject()
            .put(CoordinateCodingKey.CONTENT.jsonKey, content)
            .put(CoordinateCodingKey.DRAFT.jsonKey, draft)
            .putOpt(CoordinateCodingKey.IMAGE_UUID.jsonKey, topImage?.uuid)
            .put(CoordinateCodingKey.COORDINATE_ITEM.jsonKey, JSONConverter.convertListToJsonArray(items))
            .put(CoordinateCodingKey.FASHION_MODEL.jsonKey, JSONConverter.convertListToJsonArray(mannequinArray))
    }
}
