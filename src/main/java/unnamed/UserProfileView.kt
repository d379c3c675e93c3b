package unnamed

import android.net.Uri
import com.valvilio.room.common.navigation.MainNaviViewModel
import com.valvilio.room.model.BaseModel
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel

/**
 * Screen contract for a user profile, on top of what ActivityHost and LoadingView declare; the
 * signatures let data lists, error messages, user models and image URIs be null.
 */
interface UserProfileView : ActivityHost, LoadingView {

    fun resumeFavoriteFollowSubscription(fromFollowList: Boolean)

    fun initView()

    fun updateViewsForLoginUser()

    fun updateViewsForOtherMember(showButtons: Boolean)

    fun showHeader()

    fun refreshCurrentContentView(contentType: ContentType2)

    fun showErrorDialog(errorMsg: String?, needTheme: Boolean, listener: () -> Unit)

    fun navigateToRegisterScreen(userModel: UserModel?)

    fun launchCreateCoordinateScreen(imageUri: Uri?)

    fun openRegisterPage()

    fun initAdapters()

    /**
     * isAppend chooses between adding to what is shown for this content type and replacing it.
     */
    fun updateDataFor(contentType: ContentType2, data: List<BaseModel>, isAppend: Boolean)

    fun showLoadingMoreView(shouldShow: Boolean)

    fun showProgressView(shouldShow: Boolean, contentType: ContentType2?)

    fun finish()

    // Properties: the fragment's base class already holds the screen's view model as one.
    val viewModel: CollectionViewModel2

    val activityViewModel: MainNaviViewModel?

    fun initData()

    fun campaignBannerLogoClicked()

    fun campaignBannerVoteClicked()

    fun relayoutCollects()

    fun getPinnedCollectIds(): List<String>

    /** The collects of the room's collect list that are marked selected. */
    fun getSelectedCollects(): List<CollectModel>

    fun showDeleteConfirmDialog(message: String, onConfirm: () -> Unit)

    /** count is how many of the selected collects the server deleted. */
    fun onDeleted(count: Int)

    fun showProfileImageToVerifyDialog()

    fun updateCoordinateAdapters()

    fun showCreateNewCoordinateDialog()

    fun trackHeaderAppear()

    fun updateCoordinateFilterView()

    fun launchLoginScreen(screenReference: String)

    fun resetHeaderAppear()

    fun trackAdjustLikeAction()

    fun showGenres()

    fun showReportDialog()

    fun setupContentTabs(isCoordinateEnabled: Boolean)

    fun setUser(user: UserModel?)

    /**
     * One method serves both directions, with isBlock true to block and false to unblock.
     */
    fun blockUnBlockUser(isBlock: Boolean)
}
