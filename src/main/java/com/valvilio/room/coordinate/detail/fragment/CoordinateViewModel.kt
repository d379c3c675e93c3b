/*
 * Holds the state of one coordinate's detail screen and exposes it as LiveData for the fragment to
 * observe. bindCoordinate copies a CoordinateModel into the LiveData fields. For tags, mannequin,
 * title and items it uses sharedViewModel's values first when they are present. updateDetailState
 * then picks the menu state from the display mode, whether the bound coordinate belongs to
 * currentUser, and its draft flag. sharedViewModel must be assigned before bindCoordinate, and
 * currentUser before updateDetailState, or ownership always reads as false.
 */
package com.valvilio.room.coordinate.detail.fragment

import androidx.lifecycle.MutableLiveData
import com.valvilio.room.common.coordinates.filter.FashionFilter
import com.valvilio.room.common.coordinates.tag.TagView
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.coordinate.edit.EditCoordinateViewModel
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel
import com.valvilio.room.model.coordinate.TagModel
import com.valvilio.room.services.sso.AppUser
import unnamed.BaseViewModel
import java.util.Date

class CoordinateViewModel : BaseViewModel() {

    var tagChangeListener: TagView.TagChangeListener? = null

    /**
     * Written only by bindCoordinate, which stores it even when the model is null.
     */
    var coordinate: CoordinateModel? = null
        private set
    var displayMode: CoordinateFragment.ScreenType = CoordinateFragment.ScreenType.DETAIL
    var displayState: AppUser = AppUser.EMPTY
    val currentUserLiveData = MutableLiveData<NewUserModel?>()

    val authorLiveData = MutableLiveData<NewUserModel?>()
    val imageUrlLiveData = MutableLiveData<String?>()
    val contentLiveData = MutableLiveData<String?>()
    val heightLiveData = MutableLiveData<Int?>()
    val commentCountLiveData = MutableLiveData<Int?>()
    val commentedLiveData = MutableLiveData<Boolean?>()
    val canCommentLiveData = MutableLiveData<Boolean?>()
    val commentsLiveData = MutableLiveData<List<CoordinateCommentModel>?>()
    val likeCountLiveData = MutableLiveData<Int?>()
    val likedLiveData = MutableLiveData<Boolean?>()
    val canLikeLiveData = MutableLiveData<Boolean?>()
    val releaseDateLiveData = MutableLiveData<Date?>()
    val itemsLiveData = MutableLiveData<List<CoordinateItemModel>>()
    val recommendItemsLiveData = MutableLiveData<List<RecommendItemModel>?>()

    /**
     * Set in bindCoordinate; ImageLoadListener reads it after the top image has loaded.
     */
    var tags: List<TagModel>? = null
        private set
    var coordinateId: String? = null
    var currentUser: UserModel? = null
    var ownerUser: UserModel? = null
    var tagNames: List<String> = emptyList()
    val relatedCoordinatesLiveData = MutableLiveData<List<CoordinateModel>?>()
    var autoScroll = true
    var canEdit: Boolean = false
    var isRefreshing: Boolean = false
    var shareText: String? = null
    var gender: String? = null
        private set

    /** Cursor of the next comment page; null until the first page has loaded. */
    var commentsAfterKey: String? = null
    /** Source ids of the recommended items, sent with their appear event. */
    var recommendationSourceIds: List<String> = emptyList()
    /** Each section's appear event is sent once until the screen is returned to. */
    var isRecommendedItemsTracked = false
    var isRelatedCoordinatesTracked = false
    /** From remote config: item links open the marketplace app instead of the web view. */
    var isIchibaDeepLinkEnabled = false

    val detailStateLiveData = MutableLiveData<CoordinateDetailActivity.MenuState?>()

    init {
        // Starts at None so observers get a value before updateDetailState has run.
        detailStateLiveData.value = CoordinateDetailActivity.MenuState.None
    }

    /**
     * A null model only clears coordinate; every LiveData keeps its last value.
     */
    fun bindCoordinate(data: CoordinateModel?) {
        coordinate = data
        if (data == null) return
        authorLiveData.value = data.user
        // Tags of cropped items win over the model's own item tags.
        tags = sharedViewModel.getTagsForCroppedItems() ?: data.itemTags
        imageUrlLiveData.value = data.topImage?.url
        var mannequin = sharedViewModel.mannequin
        if (mannequin == null) {
            // Falls back to the coordinate's first mannequin; with neither, gender and height keep
            // their previous values.
            mannequin = data.mannequins?.elementAtOrNull(0)
        }
        mannequin?.let { it ->
            gender = it.gender
            // A gender matching FashionFilter.OTHER hides the height by posting null.
            if (gender == FashionFilter.OTHER.status) {
                heightLiveData.value = null
            } else {
                heightLiveData.value = it.height
            }
        }
        contentLiveData.value = sharedViewModel.title ?: data.content
        commentCountLiveData.value = data.commentCount
        commentedLiveData.value = data.isCommented
        canCommentLiveData.value = data.canComment
        canLikeLiveData.value = data.canLike
        likeCountLiveData.value = data.likeCount
        likedLiveData.value = data.isLiked
        // Cropped items from the shared view model replace the model's item list when present.
        itemsLiveData.value = sharedViewModel.getItemsWithCrop() ?: data.coordinateItems
        releaseDateLiveData.value = data.releaseAt
    }

    fun updateDetailState() {
        // Outside DETAIL mode, or with no coordinate bound, the menu state is left unchanged.
        // Example: the owner viewing a draft gets AllDraft, the owner viewing a published one gets
        // All, and anyone else gets Share.
        if (displayMode == CoordinateFragment.ScreenType.DETAIL) {
            coordinate?.let { coordinate ->
                val state = if (isCurrentUser(coordinate.user?.id)) {
                    if (coordinate.isDraft) {
                        CoordinateDetailActivity.MenuState.AllDraft
                    } else {
                        CoordinateDetailActivity.MenuState.All
                    }
                } else {
                    CoordinateDetailActivity.MenuState.Share
                }
                detailStateLiveData.value = state
            }
        }
    }

    fun isCurrentUser(coordinateUserId: Long?) =
        coordinateUserId != null && currentUser != null && coordinateUserId == currentUser?.id?.toLong()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before bindCoordinate runs.
     */
    lateinit var sharedViewModel: EditCoordinateViewModel
}
