package unnamed

import android.content.Context
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.NewUserModel
import com.valvilio.room.model.coordinate.TagModel

/**
 * What the coordinate detail screen asks of its presenter. Some names do not say what they do,
 * so each is described by its effect.
 */
interface CoordinateDetailContract : ActivityErrorHandler {

    fun init()

    /** Opens the edit screen for this coordinate. */
    fun showRetry()

    /** Loads the next page of comments. */
    fun showLikeState()

    /** Tracks the related coordinates section once it scrolls into view. */
    fun showCommentList()

    /** Tracks the recommended items section once it scrolls into view. */
    fun showEmptyState()

    fun addComment(comment: String?)

    fun deleteComment(commentUUID: String?)

    fun postCoordinate()

    /** Scrolls to the coordinate's items. */
    fun showCoordinateList()

    fun onCoordinateDeleteRequested()

    /** Likes or unlikes the coordinate; signed-out users are sent to login first. */
    fun showFollowers()

    /** Opens the list of users who liked the coordinate. */
    fun showError()

    fun showUserProfile(userModel: NewUserModel?)

    /** Tracks the click on a recommended item. */
    fun showRecommendItem(itemModel: RecommendItemModel)

    /** Opens a recommended item in the marketplace. */
    fun openRecommendItem(itemModel: RecommendItemModel)

    /** Tracks showing or hiding the image tags. */
    fun setFollowVisible(visible: Boolean)

    /** Scrolls to the item the tapped tag marks. */
    fun showTag(tagModel: TagModel)

    /** Tracks a transition away from this page. */
    fun showTagList()

    /** Loads the owner's full profile, used for sharing and tracking. */
    fun hideLoading()

    fun openItemDetail(
        userType: UserModel.UserType,
        affUrl: String?,
        itemUrl: String?,
        itemKey: String?,
        isAffiliate: Boolean,
        isFromRecommend: Boolean,
        isFromCoordinate: Boolean,
        webViewTitle: String?,
        isItemDeleted: Boolean,
    )

    fun openShare(context: Context)

    fun openHtmlCopy(context: Context)
}
