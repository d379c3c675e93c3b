/*
 * Holds one collect as decoded from a JSON payload and passed between Android components as a
 * Parcelable. Jackson fills the private nullable underscore parameters, and the body copies each
 * one once, at construction, into a public non-null property with an empty or zero fallback. The
 * body's val properties are read-only views of the server values. The var properties can be
 * changed later, but the constructor parameters cannot.
 */
package com.valvilio.room.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Keys not listed in the constructor are skipped rather than failing the decode, so extra fields
 * in a payload leave the parse unaffected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Parcelize
data class CollectModel(
    @JsonProperty("id") private val _id: Long? = null,
    @JsonProperty("is_liked") private val _isLiked: Boolean? = false,
    @JsonProperty("is_pinned") private val _isPinned: Boolean? = false,
    @JsonProperty("is_commented") private val _isCommented: Boolean? = false,
    @JsonProperty("is_collected") private val _isCollected: Boolean? = false,
    @JsonProperty("from_service") private val _fromService: String? = null,
    @JsonProperty("parent_collect_id") private val _parentCollectId: Long? = 0,
    @JsonProperty("grandparent_collect_id") private val _grandparentCollectId: Long? = 0,
    @JsonProperty("root_collect_id") private val _rootCollectId: Long? = 0,
    @JsonProperty("user") private val _user: UserModel? = null,
    @JsonProperty("item") private val _item: ItemModel? = null,
    @JsonProperty("content") private val _content: String? = null,
    @JsonProperty("name") private val _name: String? = null,
    @JsonProperty("rank") private val _rank: Int? = 0,
    @JsonProperty("last_activity_id") private val _lastActivityId: Int? = 0,
    @JsonProperty("last_activity_at") private val _lastActivityAt: Long? = 0,
    @JsonProperty("created_at") private val _createdAt: Date? = null,
    @JsonProperty("likes") private val _likes: Int? = 0,
    @JsonProperty("recollects") private val _recollects: Int? = 0,
    @JsonProperty("comments") private val _comments: Int? = 0,
    @JsonProperty("detail_views") private val _detailViews: Int? = 0,
    @JsonProperty("brick_views") private val _brickViews: Int? = 0,
    @JsonProperty("pictures") private val _pictures: Int? = 0,
    @JsonProperty("influence_points") private val _influencePoints: Int? = 0,
    @JsonProperty("recent_recollected_users")private val _recentRecollectedUsers: List<UserModel>? = null,
    @JsonProperty("active_influence_points") private val _activeInfluencePoints: Int? = 0,
    @JsonProperty("image_picture") private val _imagePictures: List<PictureModel>? = null,
    @JsonProperty("image_top") private val _imageTop: PictureModel? = null,
    @JsonProperty("is_likeable") private val _likeable: Boolean? = false,
    @JsonProperty("is_collectable") private val _collectable: Boolean? = false,
    @JsonProperty("is_commentable") private val _commentable: Boolean? = false,
    @JsonProperty("root_user") private val _rootUser: UserModel? = null,
    @JsonProperty("recent_liked_users") private val _recentLikedUsers: MutableList<UserModel>? = null,
    @JsonProperty("recent_comments") private val _recentComments: List<CommentModel>? = null,
    @JsonProperty("collections") private val _collections: List<CollectionModel>? = null,
    @JsonProperty("rec_uploaded_images") private val _recUploadedImages: String? = null,
    @JsonProperty("is_purchased") private val _isPurchased: Boolean? = false,
    @JsonProperty("is_public_purchased") private val _isPublicPurchased: Boolean? = false,
    @JsonProperty("is_recommend") private val _isRecommend: Boolean? = false,
    @JsonProperty("recent_responsers") private val _recentResponsers: List<UserModel>? = null,
    @JsonProperty("bundled_collects") private val _bundledCollect: List<CollectModel>? = null,
    @JsonProperty("item_ranking") private val _itemRanking: Int? = 0,
    @JsonProperty("is_in_collection") private val _isInCollection: Boolean? = false,
    @JsonProperty("is_collect_selected") private val _isCollectSelected: Boolean? = false,
    @JsonProperty("tracking_tag") private val _trackingTag: String? = ""

) : BaseModel(_id), Parcelable {

    // A JSON key that is missing and one that is explicitly null end up with the same value here,
    // because the ?: fallback covers both cases, e.g. "from_service": null becomes "".
    val fromService: String = _fromService ?: ""
    val parentCollectId: Long = _parentCollectId ?: 0
    val grandparentCollectId: Long = _grandparentCollectId ?: 0
    val rootCollectId: Long = _rootCollectId ?: 0
    val rank: Int = _rank ?: 0
    val lastActivityId: Int = _lastActivityId ?: 0
    val lastActivityAt: Long = _lastActivityAt ?: 0
    // There is no fallback here, so createdAt stays null when the payload has no timestamp, and
    // callers must handle that.
    val createdAt: Date? = _createdAt
    val detailViews: Int = _detailViews ?: 0
    val brickViews: Int = _brickViews ?: 0
    val pictures: Int = _pictures ?: 0
    val influencePoints: Int = _influencePoints ?: 0
    // A missing list becomes a new empty list for this instance. Callers can iterate it without a
    // null check, e.g. an absent key gives size 0.
    val recentRecollectedUsers: List<UserModel> = _recentRecollectedUsers ?: mutableListOf()
    val activeInfluencePoints: Int = _activeInfluencePoints ?: 0
    val isLikeable: Boolean = _likeable ?: false
    val isCollectable: Boolean = _collectable ?: false
    val isCommentable: Boolean = _commentable ?: false
    // The constructor parameter is a MutableList, but it is exposed through the read-only List
    // type. The ?: returns the same list object rather than a copy.
    val recentLikedUsers: List<UserModel> = _recentLikedUsers ?: mutableListOf()
    val recentComments: List<CommentModel> = _recentComments ?: mutableListOf()
    val collections: List<CollectionModel> = _collections ?: mutableListOf()
    val recUploadedImages: String = _recUploadedImages ?: ""
    val isPurchased: Boolean = _isPurchased ?: false
    val isPublicPurchased: Boolean = _isPublicPurchased ?: false
    val isRecommend: Boolean = _isRecommend ?: false
    val recentResponsers: List<UserModel> = _recentResponsers ?: mutableListOf()
    // Each nested collect in the bundle is built through this same constructor, so it gets the
    // same defaults and trimming.
    val bundledCollect: List<CollectModel> = _bundledCollect ?: mutableListOf()
    val isInCollection: Boolean = _isInCollection ?: false
    // The default is "" and the fallback is also "", so the property is empty whether the key is
    // absent or null.
    val trackingTag: String = _trackingTag ?: ""

    // These var properties start from the parsed values but live apart from them. Equality,
    // hashCode, copy() and Parcelize work only from the constructor parameters. So after setting
    // isLiked = true and likes from 5 to 6, copy() or a parcel round trip rebuilds isLiked = false
    // and likes = 5 from the underscore fields.
    var isPinned: Boolean = _isPinned ?: false
    var isLiked: Boolean = _isLiked ?: false
    var isCommented: Boolean = _isCommented ?: false
    var isCollected: Boolean = _isCollected ?: false
    var user: UserModel? = _user
    var item: ItemModel? = _item
    // Only content is trimmed; name is kept as sent. For example "  hi \n" becomes "hi", and null
    // becomes "".
    var content: String = _content?.trim() ?: ""
    var name: String = _name ?: ""
    var likes: Int = _likes ?: 0
    var recollects: Int = _recollects ?: 0
    var comments: Int = _comments ?: 0
    var imagePictures: List<PictureModel> = _imagePictures ?: mutableListOf()
    // Unlike imagePictures, this has no empty fallback, so a collect without a top image keeps
    // null.
    var imageTop: PictureModel? = _imageTop
    var rootUser: UserModel? = _rootUser
    var itemRanking: Int = _itemRanking ?: 0
    // This starts from the payload but is a var that callers can change, with the same limits on
    // copy() and parceling as the other var properties.
    var isCollectSelected: Boolean = _isCollectSelected ?: false
}
