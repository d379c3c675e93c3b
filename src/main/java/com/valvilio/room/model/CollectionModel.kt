/*
 * Maps a JSON collection record onto nullable private constructor fields, which Jackson fills by
 * key while ignoring unknown keys. The class body then exposes each field as a non-null value
 * where a fallback exists (empty string, zero, false or an empty list), while object references,
 * createdAt and theme stay nullable. The id is passed up to BaseModel, and Parcelize makes the
 * whole model passable between Android components.
 */
package com.valvilio.room.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Model class for Room collections.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class CollectionModel(
    @JsonProperty("id")
    private val _id: Long? = 0,

    @JsonProperty("name")
    private val _name: String? = null,

    @JsonProperty("about")
    private val _about: String? = null,

    @JsonProperty("type")
    private val _type: Int? = 0,

    @JsonProperty("auto_icon")
    private val _autoIcon: Boolean? = false,

    @JsonProperty("flg_commentable")
    private val _flgCommentable: String? = null,

    @JsonProperty("created_at")
    private val _createdAt: Date? = null,

    @JsonProperty("user")
    private val _user: UserModel? = null,

    @JsonProperty("comments")
    private val _comments: Int? = 0,

    @JsonProperty("likes")
    private val _likes: Int? = 0,

    @JsonProperty("views")
    private val _views: Int? = 0,

    @JsonProperty("items")
    private val _items: Int? = 0,

    @JsonProperty("authors")
    private val _authors: Int? = 0,

    @JsonProperty("followers")
    private val _followers: Int? = 0,

    @JsonProperty("influence_points")
    private val _influencePoints: Int? = 0,

    @JsonProperty("recent_collects")
    private val _recentCollects: List<CollectModel>? = null,

    @JsonProperty("active_influence_points")
    private val _activeInfluencePoints: Int? = 0,

    @JsonProperty("category")
    private val _category: IchibaCategoryModel? = null,

    @JsonProperty("image_icon")
    private val _imageIcon: PictureModel? = null,

    @JsonProperty("theme")
    private val _theme: List<ThemeModel>? = null,

    @JsonProperty("is_liked")
    private val _isLiked: Boolean? = false,

    @JsonProperty("is_likeable")
    private val _isLikeable: Boolean? = false,

    @JsonProperty("is_commentable")
    private val _isCommentable: Boolean? = false,

    @JsonProperty("is_commented")
    private val _isCommented: Boolean? = false,

    @JsonProperty("last_activity")
    private val _last_activity: UserActivityModel? = null

) : BaseModel(_id), Parcelable {

    /**
     * Different types of collection: DEFAULT, AUTO and FREE.
     */
    interface Type {
        /**
         * A missing or null type key gives type 0, which matches DEFAULT; compare type against
         * these constants.
         */
        companion object {
            const val DEFAULT = 0
            const val AUTO = 1
            const val FREE = 2
        }
    }

    val about: String = _about.orEmpty()

    // This and the other var properties can be edited after load, but Parcelize, equals, hashCode
    // and copy use only the constructor fields, so a parcelled or copied instance rebuilds them
    // from the original JSON values.
    var name: String = _name.orEmpty()

    val type: Int = _type ?: 0

    var isAutoIcon: Boolean = _autoIcon ?: false

    var user: UserModel? = _user

    val flgCommentable: String = _flgCommentable.orEmpty()

    val createdAt: Date? = _createdAt

    val comments: Int = _comments ?: 0

    // Like isLiked and items, this is a var so the count can change locally without reloading the
    // record.
    var likes: Int = _likes ?: 0

    val views: Int = _views ?: 0

    var items: Int = _items ?: 0

    val authors: Int = _authors ?: 0

    val followers: Int = _followers ?: 0

    val influencePoints: Int = _influencePoints ?: 0

    // Falls back to a new empty list, whereas theme below stays null when its key is absent.
    var recentCollects: List<CollectModel> = _recentCollects ?: arrayListOf()

    val activeInfluencePoints: Int = _activeInfluencePoints ?: 0

    val category: IchibaCategoryModel? = _category

    var imageIcon: PictureModel? = _imageIcon

    val theme = _theme

    val isLikeable: Boolean = _isLikeable ?: false

    val isCommentable: Boolean = _isCommentable ?: false

    val isCommented: Boolean = _isCommented ?: false

    var isLiked: Boolean = _isLiked ?: false

    val lastActivity: UserActivityModel? = _last_activity

    val lastEditTimestamp: Long get() {
        // With no last activity or no creation date, this falls back to the epoch, so the result
        // is 0L; otherwise it is that date's milliseconds since the epoch.
        val date: Date = lastActivity?.createdAt ?: Date(0)
        return date.time
    }
}
