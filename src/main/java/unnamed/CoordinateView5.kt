/*
 * Declares what a screen showing one coordinate post must offer its presenter: loading, empty,
 * retry and error states, following, comments, tags, likes, recommended items, and navigation to
 * profiles, item details, sharing and login. It extends ActivityErrorHandler, so implementers take
 * on those members too. It holds no state and fixes no call order.
 */
package unnamed

import android.content.Context
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.NewUserModel
import com.valvilio.room.model.coordinate.TagModel

interface CoordinateView5:ActivityErrorHandler {
    fun hideLoading()
    fun init()
    fun postCoordinate()
    fun setFollowVisible(visible: Boolean)
    fun showEmptyState()
    fun showRetry()
    fun showError()
    fun reload()
    fun showFollowers()
    fun showTagList()
    fun showUserProfile(userModel: NewUserModel)
    fun addComment(comment: String)
    fun showTag(tagModel: TagModel)
    fun deleteComment(commentUUID: String)
    fun showRecommendItem(itemModel: RecommendItemModel)
    fun showCommentList()
    fun showLikeState()
    fun showCoordinateList()
    fun showRecommendItemDetail(itemModel: RecommendItemModel?)
    fun openShare(context: Context)
    /**
     * Takes every value the item detail screen needs as separate arguments, including the three
     * source and deletion flags.
     */
    fun openItemDetail(userType: UserModel.UserType, affUrl: String, itemUrl: String, itemKey: String, isAffiliate: Boolean, isFromRecommend: Boolean, isFromCoordinate: Boolean, webViewTitle: String, isItemDeleted: Boolean)
    fun openLogin(context: Context)
}
