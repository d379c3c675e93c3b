/*
 * Drives the coordinate detail screen by reading and writing state on the view's viewModel,
 * calling CoordinateRepository and UserRepository through RxJava subscriptions kept in the
 * presenter's subscriptions, and pushing changes to other screens as EventBus events. init must
 * run first. It binds the session and uiState streams, then loads the coordinate and, outside
 * preview mode, its comments, recommended items and related coordinates. User actions such as
 * liking, commenting, deleting, sharing and opening items arrive through the
 * CoordinateDetailContract overrides; each either updates the viewModel directly or starts a
 * request whose callback does. Most actions also send tracking parameters to RoomRatTracker, and
 * likes and detail opens are reported to RewardManager.
 */
package com.valvilio.room.coordinate.detail.fragment

import org.greenrobot.eventbus.EventBus

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import androidx.fragment.app.Fragment
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.coordinate.detail.htmlcopy.CoordinateHtmlCopyActivity
import com.valvilio.room.coordinate.edit.EditCoordinateActivity
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.RecommendItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateCommentModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel
import com.valvilio.room.model.coordinate.TagModel
import com.valvilio.room.myroom.MyRoomActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.SessionManager
import unnamed.ApiPresenter
import unnamed.BrazeService
import com.valvilio.room.utils.Validation
import unnamed.CoordinateDetailContract
import unnamed.CoordinateView
import com.valvilio.room.coordinate.CoordinateRepository
import io.reactivex.functions.Consumer
import com.valvilio.room.services.deeplink.IchibaDeepLinkService
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.login.LoginRequestBuilder
import io.reactivex.Observable
import unnamed.ConfigRepository
import unnamed.ActionKeys
import unnamed.AppUtils
import com.valvilio.room.utils.RoomCommonUtil
import unnamed.RoomRatTracker
import unnamed.RewardManager
import com.valvilio.room.utils.eventbus.CoordinateCommentEvent
import com.valvilio.room.utils.eventbus.CoordinateEvent
import com.valvilio.room.utils.eventbus.CoordinateLikeEvent
import unnamed.CoordinateHolder
import unnamed.CoordinateItem
import com.valvilio.room.services.sso.Session
import com.valvilio.room.utils.SharingUtil
import com.valvilio.room.services.analytics.rat.RatTrackerParam
import com.annimon.stream.Collectors
import com.valvilio.room.user.UserRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.annimon.stream.Stream

/**
 * Several methods cast view to Fragment, and the item-opening methods cast context to Activity, so
 * callers must pass a Fragment-based view and an Activity context or those calls throw
 * ClassCastException.
 */
class CoordinateDetailPresenter(val context: Context, view: CoordinateView) :
    ApiPresenter<CoordinateView>(view),
    CoordinateDetailContract {
    /**
     * Injection runs at construction, so every lateinit field below is set before any method can
     * read it; a field read before injection would throw UninitializedPropertyAccessException.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    @Inject
    lateinit var repository: CoordinateRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var resources: Resources

    /**
     * Stream of the signed-in session; init subscribes to it to keep currentUser and
     * currentUserLiveData in step, and clears both when the stream fails.
     */
    @Inject
    lateinit var session: Observable<Session>

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var remoteConfigRepository: ConfigRepository

    @Inject
    lateinit var brazeService: BrazeService

    /**
     * Receives OPEN_DETAIL actions from trackOpenDetail and LIKE actions from rewardLike.
     */
    @Inject
    lateinit var roomRewardManager: RewardManager

    /*
     * -----------------------------------------------------------------------------------------
     * LOGIC SECTION
     * -----------------------------------------------------------------------------------------
     */
    override fun init() {
        // The view sets up its data and widgets before the subscriptions below start writing to
        // its viewModel.
        view.initData()
        view.setupView()
        // The first uiState emission only records displayState, because skip(1) leaves the footer
        // buttons alone until a later emission. Each later emission shows the owner's buttons only
        // when the new account id equals the loaded author's id.
        subscriptions.add(
            uiState
                .doOnNext { account -> view.viewModel.displayState = account }
                .skip(1)
                .doOnNext { account ->
                    val owner = view.viewModel.authorLiveData.value
                    view.updateFooterButtons(owner != null && account.id == owner.id)
                }
                .subscribe(),
        )
        // Each session emission refreshes the current user. The empty error handler keeps a failed
        // stream from crashing, and doOnError has already cleared the user data by then.
        subscriptions.add(
            session
                .doOnNext { userData -> onSessionUserLoaded(userData) }
                .doOnError { clearUserData() }
                .subscribe({ }, { }),
        )
        view.initViewModel()
        // A coordinate the viewModel already holds is not fetched again; only the page view and
        // open-detail tracking are repeated.
        if (view.viewModel.coordinate == null) {
            loadCoordinate { toUI ->
                view.viewModel.bindCoordinate(toUI)
                view.viewModel.updateDetailState()
                trackCoordinateView()
                view.viewModel.coordinate?.let { coordinate ->
                    trackOpenDetail(coordinate)
                }
                // Preview mode stops after binding and tracking. Only other modes read the deep
                // link flag from remote config and load comments, recommended items and related
                // coordinates.
                if (view.viewModel.displayMode != CoordinateFragment.ScreenType.PREVIEW) {
                    view.viewModel.isIchibaDeepLinkEnabled = remoteConfigRepository.isIchibaDeeplinkEnabled()
                    // showLikeState loads the first page of comments here.
                    showLikeState()
                    loadRecommendedItems()
                    loadRelatedCoordinates()
                }
            }
        } else {
            trackCoordinateView()
            view.viewModel.coordinate?.let { coordinate ->
                trackOpenDetail(coordinate)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        var consumed = false

        // After a successful edit that was posted or saved as a draft, the tags are cleared and
        // the coordinate is reloaded. The reload posts a CoordinateEvent so other screens get the
        // new data.
        if (requestCode == EDIT_COORDINATE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                // Any other SaveResult, or an extra of another type (which as? turns into null),
                // leaves the screen unchanged.
                val result = extras.get("coordinate-result") as? EditCoordinateActivity.SaveResult
                if (result == EditCoordinateActivity.SaveResult.POSTED ||
                    result == EditCoordinateActivity.SaveResult.SAVED_DRAFT
                ) {
                    view.removeTags()
                    view.onCoordinateStateChanged()
                    view.showLoadingDialog(null)
                    loadCoordinate { toUI ->
                        view.viewModel.bindCoordinate(toUI)
                        view.viewModel.updateDetailState()
                        showLikeState()
                        eventBus.post(CoordinateEvent(toUI))
                        loadRecommendedItems()
                        loadRelatedCoordinates()
                    }
                }
            }
        }

        // A result under REFRESH_REQUEST_CODE whose after-login action is like runs the like flow
        // in showFollowers again.
        if (requestCode == REFRESH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val result = LoginRequest.getAfterLoginAction(data)
            if (result == LoginRequest.AfterLoginAction.like) {
                showFollowers()
            }
        }

        if (requestCode == ITEM_WEB_VIEW_REQUEST_CODE) {
            roomRatTracker.ref = BRAZE_WEB_VIEW
        }

        // For every request code except 1100, both appear-tracking flags are reset and then
        // checked again. Related coordinates and recommended items that are on screen are tracked
        // once more, along with a new page view.
        if (requestCode != 1100) {
            view.viewModel.isRelatedCoordinatesTracked = false
            showCommentList()
            view.viewModel.isRecommendedItemsTracked = false
            showEmptyState()
            trackCoordinateView()
        }
        return consumed
    }

    /**
     * Opens the edit screen for the current coordinate, or with a null uuid if none is loaded. The
     * result returns under EDIT_COORDINATE_REQUEST_CODE, which onActivityResult uses to reload.
     */
    override fun showRetry() {
        val intent =
            EditCoordinateActivity.createLaunchIntent(
                context,
                false,
                null,
                view.viewModel.coordinate?.uuid,
            )
        (view as Fragment).startActivityForResult(intent, EDIT_COORDINATE_REQUEST_CODE)
    }

    /**
     * Fetches a page of comments. commentsAfterKey from the previous response selects the next
     * page, and each response replaces commentsLiveData instead of appending to it. No request is
     * made when no coordinate id is set.
     */
    override fun showLikeState() {
        val coordinateUUID = view.viewModel.coordinateId ?: return
        // first page loads 3 comments, further pages load 10
        val limit = if (view.viewModel.commentsAfterKey == null) 3 else 10
        subscriptions.add(
            repository
                .getComments(coordinateUUID, limit, view.viewModel.commentsAfterKey)
                .subscribe(
                    Consumer { accept ->
                        view.viewModel.commentsAfterKey = accept.meta.afterKey
                        view.viewModel.commentsLiveData.value = accept.data
                    },
                ) { e ->
                    view.showErrorDialog(R.string.error_server_error, null)
                },
        )
    }

    /**
     * Sends the related coordinates appear event only once while the flag stays set. The flag is
     * set after tracking, and onActivityResult clears it so the next check can track again.
     */
    override fun showCommentList() {
        if (!view.viewModel.isRelatedCoordinatesTracked && view.isRelatedCoordinatesShown()) {
            trackRelatedShown()
            view.viewModel.isRelatedCoordinatesTracked = true
        }
    }

    override fun addComment(comment: String?) {
        // Valid text is posted only when a coordinate id exists, yet onCommentPosted runs for any
        // valid text. Invalid text shows the too-long dialog only past 500 characters; shorter
        // invalid text is ignored.
        if (Validation.isValidText(comment)) {
            val coordinateUUID = view.viewModel.coordinateId
            if (coordinateUUID != null) {
                subscriptions.add(
                    repository
                        .postComment(coordinateUUID, comment)
                        .doFinally {
                            // hideLoadingDialog runs on success and failure alike; this method
                            // does not show the dialog itself.
                            view.hideLoadingDialog()
                        }.subscribe(
                            Consumer { accept ->
                                addCommentLocally(accept.uuid, comment)
                            },
                        ) { e ->
                            e?.let {
                                // General error handling runs first. Then an HTTP error body is
                                // parsed so that comment-specific codes get their own dialog from
                                // showCommentError.
                                handleThrowable(it, 0)
                                (it as? HttpException)?.response()?.let { response ->
                                    showCommentError(ApiError.parse(response))
                                }
                            }
                        },
                )
            }
            view.onCommentPosted()
        } else if ((comment?.length ?: 0) > 500) view.showErrorDialog(R.string.error_input_text_too_long)
    }

    override fun postCoordinate() {
        // Tracks the post click before handing off to the view.
        trackAction("post")
        view.postCoordinate()
    }

    override fun showCoordinateList() {
        trackAction("itembutton")
        // Scrolls to the first entry of the item section.
        view.scrollToCoordinateItemSection(0)
    }

    override fun onCoordinateDeleteRequested() {
        val coordinateUUID = view.viewModel.coordinateId ?: return
        // Deletion runs only after the user confirms; the dialog hands the uuid back to
        // deleteCoordinate.
        view.showDeleteConfirmation(coordinateUUID) { uuid -> deleteCoordinate(uuid) }
    }

    /**
     * Deletes the given comment on the server with a loading dialog shown around the request.
     * Success removes the comment from the view and lowers the count; failures go to
     * onCommentDeleteError.
     */
    fun addCommentAndRefresh(commentUUID: String) {
        subscriptions.add(
            repository
                .deleteComment(commentUUID)
                .doOnSubscribe { view.showLoadingDialog(null) }
                .doFinally { view.hideLoadingDialog() }
                .subscribe(
                    Consumer { response ->
                        removeCommentAndDecrement(commentUUID)
                    },
                ) { throwable ->
                    onCommentDeleteError(commentUUID, throwable)
                },
        )
    }

    override fun deleteComment(commentUUID: String?) {
        commentUUID ?: return
        // A null uuid is ignored; otherwise deletion waits for the user's confirmation.
        view.showDeleteConfirmation(commentUUID) { uuid -> addCommentAndRefresh(uuid) }
    }

    /**
     * Toggles the like on the coordinate. Signed-out users are sent to login with a like
     * after-login action. Temporary members get a refreshed session and the account creation
     * screen instead of a like.
     */
    override fun showFollowers() {
        if (!authManager.isAuthenticated()) {
            val model = view.viewModel.coordinate
            val loginRequest =
                LoginRequestBuilder
                    .create()
                    .setFragment(view as Fragment)
                    .setAfterLoginAction(LoginRequest.AfterLoginAction.like)
                    .setCoordinateUuid(model?.uuid)
                    .build()
            loginRequest.tag = "other"
            loginRequest.launch()
            return
        }
        val user = view.viewModel.currentUser
        if (user?.type == UserModel.UserType.temporary_member) {
            scope.launch {
                // The account creation intent needs the fresh access token, so it is built inside
                // the success callback; a failed refresh does nothing.
                authManager.refreshRoomSession(
                    { userData ->
                        val intent =
                            AppUtils.createAccountCreateIntent(
                                context,
                                view.viewModel.currentUser!!,
                                userData?.accessToken,
                            )
                        view.launchActivity(intent, CoordinateFragment.REQUEST_CODE_TEMP_REGISTER)
                    },
                    { },
                )
            }
        } else {
            // Both the coordinate id and the current liked value must be known; without either,
            // nothing is sent and the flag stays as it was.
            val isLiked = view.viewModel.likedLiveData.value
            val coordinateUUID = view.viewModel.coordinateId ?: return
            isLiked ?: return
            // The liked flag is flipped before the request so the screen reacts at once.
            // handleLikeError reverses the flip when the request fails.
            view.viewModel.likedLiveData.value = isLiked != true
            // The action name uses the state before the tap, so tapping an unliked coordinate
            // tracks like.coordinate.
            trackAction("${if (isLiked == true) "unlike" else "like"}.coordinate")
            // The count is read before the request so that the response can compute the new value
            // from it.
            val likeCount = view.viewModel.likeCountLiveData.value
            val observable =
                if (isLiked) {
                    repository.unlikeCoordinate(coordinateUUID)
                } else {
                    repository.likeCoordinate(coordinateUUID)
                }
            subscriptions.add(
                observable
                    .subscribe(
                        Consumer { _ ->
                            likeCount?.let {
                                // For example, a count of 4 becomes 5 after liking and 3 after
                                // unliking. When no count is known, this block does not run and no
                                // events are posted.
                                val newLikeCount = if (isLiked) it.minus(1) else it.plus(1)
                                view.viewModel.likeCountLiveData.postValue(newLikeCount)
                                // The rebuilt model carries the new count and liked state plus the
                                // current comment values, so listeners of CoordinateHolder and
                                // CoordinateLikeEvent see the coordinate as it is after the
                                // change.
                                view.viewModel.coordinate?.let { coordinate ->
                                    val newLikeCoordinate =
                                        CoordinateModel(
                                            coordinate.uuid,
                                            coordinate.name,
                                            coordinate.content,
                                            coordinate.draft,
                                            coordinate.topImage,
                                            newLikeCount,
                                            view.viewModel.commentCountLiveData.value,
                                            _isLiked = !isLiked,
                                            _isCommented = view.viewModel.commentedLiveData.value,
                                            _canLike = view.viewModel.canLikeLiveData.value,
                                            _user = coordinate.user,
                                            _fcTopImage = coordinate.fcTopImage,
                                        )
                                    eventBus.post(CoordinateHolder(newLikeCoordinate))
                                    eventBus.post(CoordinateLikeEvent(newLikeCoordinate))
                                }
                            }
                            // Confirms the flipped value on success; postValue applies it later on
                            // the main thread.
                            view.viewModel.likedLiveData.postValue(!isLiked)
                            // Only a new like earns a reward; unliking sends nothing.
                            if (!isLiked) {
                                rewardLike(coordinateUUID)
                            }
                        },
                    ) { e ->
                        handleLikeError(e)
                    },
            )
        }
    }

    /**
     * Reads the flag after the optimistic flip, so wasLiked holds the flipped value and !wasLiked
     * restores the value from before the tap. For example, tapping an unliked coordinate sets the
     * flag to true; on failure, wasLiked is true and the flag goes back to false.
     */
    fun handleLikeError(throwable: Throwable) {
        val wasLiked = view.viewModel.likedLiveData.value == true
        if (throwable is HttpException) {
            val apiError = ApiError.parse(throwable.response())
            when {
                // A 400 with R127 keeps the flipped flag, shows its dialog and switches the footer
                // to the buttons init shows when the viewer is the author.
                apiError.code == 400 && apiError.messageCode.contains("R127") -> {
                    view.showErrorDialog(R.string.error_r127)
                    view.updateFooterButtons(true)
                }
                // A 400 with R200 forces the flag to liked instead of reversing it.
                apiError.code == 400 && apiError.messageCode.contains("R200") -> view.viewModel.likedLiveData.value = true
                // R000 is matched for any HTTP status. It reverses the flip and also disables
                // liking.
                apiError.messageCode.contains("R000") -> {
                    view.viewModel.likedLiveData.value = !wasLiked
                    view.viewModel.canLikeLiveData.value = false
                    view.showErrorDialog(R.string.coordinate_like_error_r000)
                }
                else -> {
                    view.viewModel.likedLiveData.value = !wasLiked
                    handleThrowable(throwable, 0)
                }
            }
        } else {
            view.viewModel.likedLiveData.value = !wasLiked
        }
    }

    override fun showUserProfile(userModel: NewUserModel?) {
        val id = userModel?.id
        val name = userModel?.fullName

        // Nothing opens unless the user model has both an id and a full name.
        if (id != null && name != null) {
            val intent =
                MyRoomActivity.createIntent(
                    context = context,
                    userId = id,
                    userName = name,
                )
            context.startActivity(intent)
        }
    }

    /**
     * Builds a click event for a recommended item. The item key has ':' replaced by '/', and rank
     * comes from the signed-in user.
     */
    override fun showRecommendItem(itemModel: RecommendItemModel) {
        val trackParam =
            RatTrackerParam().apply {
                params["actype"] = "click"
                setSsc(view.getSsc())
                setPageName(view.getPgn())
                setTargetElement("${view.getSsc()}:${view.getPgn()}.recommended_item")
                setItemIds(arrayOf(itemModel.key.replace(':', '/')))
            }
        roomRatTracker.fillUserParams(trackParam, view.viewModel.ownerUser)
        trackParam.putIntegerOrEmpty("rank", view.viewModel.currentUserLiveData.value?.rank)
        // Passes the clicked item both as the list and as the single item, so rec_rtg takes its
        // tracking tag and rec_cid takes its shopId/itemId pair.
        buildRecommendTrack(trackParam, listOf(itemModel), itemModel)
        roomRatTracker.trackClickParams(trackParam.build().toMutableMap())
    }

    override fun openRecommendItem(itemModel: RecommendItemModel) {
        val affiliateUrl = itemModel.affiliateUrl
        // An affiliate item opens by its affiliate URL with an empty item URL. Any other item uses
        // its own URL, or an empty one if it has none, with an empty affiliate URL.
        val isAffiliate = isAffiliateUrl(affiliateUrl)
        val url = if (isAffiliate) affiliateUrl else ""
        val itemUrl = if (isAffiliate) "" else itemModel.url ?: ""
        val launcher = IchibaDeepLinkService(context as Activity, view as Fragment)
        val itemKey = itemModel.key ?: ""
        val owner = view.viewModel.authorLiveData.value
        // Nothing opens when the author is not loaded or its type string does not map to a
        // UserType. The click is logged to Braze only after openItemPage has been called.
        if (owner != null) {
            val userType = UserModel.UserType.fromType(owner.type)
            if (userType != null) {
                launcher.openItemPage(userType, url, itemUrl, itemKey, isAffiliate, true, true, itemModel.name, false, view.viewModel.isIchibaDeepLinkEnabled)
                brazeService.logItemClick()
            }
        }
    }

    /**
     * Only tracks the toggle and changes no visibility. The target element ends in imagetagon when
     * visible is true and in imagetagoff otherwise.
     */
    override fun setFollowVisible(visible: Boolean) {
        val trackerParam =
            RatTrackerParam().apply {
                params["actype"] = "click"
                setSsc(view.getSsc())
                setPageName(view.getPgn())
                setTargetElement("${view.getSsc()}:${view.getPgn()}.${if (visible) "imagetagon" else "imagetagoff"}")
            }
        roomRatTracker.fillUserParams(trackerParam, view.viewModel.ownerUser)
        trackerParam.putString("coordinate_id", view.viewModel.coordinate?.uuid)
        roomRatTracker.trackClickParams(trackerParam.build().toMutableMap())
    }

    /**
     * Opens the list of people who liked the coordinate, but only when the like count is above
     * zero. A missing author falls back to id -1 and an empty type.
     */
    override fun showError() {
        val totalLikeCount = view.viewModel.likeCountLiveData.value
        if (totalLikeCount != null && totalLikeCount > 0) {
            val intent =
                UserListActivity.createIntent(
                    context,
                    view.viewModel.authorLiveData.value?.id ?: -1L,
                    UserListAdapter.ListType.people_who_like_it,
                    view.viewModel.authorLiveData.value?.type ?: "",
                    view.viewModel.coordinateId,
                )
            context.startActivity(intent)
        }
    }

    /**
     * Shows the general error first. If the server reports the comment as not found, the comment
     * is also removed locally and the count lowered, as after a successful delete.
     */
    private fun onCommentDeleteError(
        commentUUID: String,
        throwable: Throwable,
    ) {
        handleThrowable(throwable, 0)
        if (throwable is HttpException) {
            val error = ApiError.parse(throwable.response())
            if (error.messageCode.contains(COMMENT_NOT_FOUND_ERROR)) {
                // comment deleted
                removeCommentAndDecrement(commentUUID)
            }
        }
    }

    /**
     * Tracks the recommended items appear event once while the flag stays set; onActivityResult
     * clears the flag so the event can fire again.
     */
    override fun showEmptyState() {
        if (!view.viewModel.isRecommendedItemsTracked && view.isRecommendedItemsShown()) {
            trackRecommendedShown()
            view.viewModel.isRecommendedItemsTracked = true
        }
    }

    override fun showTag(tagModel: TagModel) {
        // Only detail mode reacts. The scroll target is the index of the last tag equal to
        // tagModel, kept only when that index is below the item count; otherwise it stays 0. For
        // example, with 5 tags and 3 items, a match at index 4 scrolls to 0.
        if (view.viewModel.displayMode == CoordinateFragment.ScreenType.DETAIL) {
            trackAction("itemtag")
            var positionToScrollTo = 0
            view.viewModel.tags?.forEachIndexed { index, tag ->
                if (tag == tagModel) {
                    val itemCount = view.viewModel.itemsLiveData.value?.size ?: 0
                    if (index in 0 until itemCount) {
                        positionToScrollTo = index
                    }
                }
            }
            view.scrollToCoordinateItemSection(positionToScrollTo)
        }
    }

    /**
     * On success the view is told that the coordinate changed, and a CoordinateItem event carries
     * the model still held by the viewModel to other screens. Any failure shows the server error
     * dialog.
     */
    fun deleteCoordinate(coordinateUUID: String) {
        subscriptions.add(
            repository
                .deleteCoordinate(coordinateUUID)
                .doOnSubscribe { view.showLoadingDialog(null) }
                .doFinally { view.hideLoadingDialog() }
                .subscribe(
                    Consumer { _ ->
                        view.onCoordinateChanged()
                        view.viewModel.coordinate?.let { vgCoordinate -> eventBus.post(CoordinateItem(vgCoordinate)) }
                    },
                ) { throwable -> view.showErrorDialog(R.string.error_server_error, null) },
        )
    }

    /**
     * True for the sold out, deleted, reserve-after and purchase-after statuses; null or any other
     * status gives false.
     */
    fun isUnavailableStatus(status: Int?): Boolean =
        status == RoomCommonUtil.ItemStatus.ItemStatusSoldOut.code ||
            status == RoomCommonUtil.ItemStatus.ItemStatusDeleted.code ||
            status == RoomCommonUtil.ItemStatus.ReserveStatusAfter.code ||
            status == RoomCommonUtil.ItemStatus.PurchaseStatusAfter.code

    /**
     * True only when the URL host equals the fixed affiliate host and the author's type maps to
     * member or official. A null URL, another host or an unknown author gives false.
     */
    fun isAffiliateUrl(deepLinkUrl: String?): Boolean {
        if (deepLinkUrl != null) {
            val isShopClient = Uri.parse(deepLinkUrl).host == "links.affiliate.example"
            val isShopUser =
                UserModel.UserType.fromType(view.viewModel.authorLiveData.value?.type) ==
                    UserModel.UserType.member ||
                    UserModel.UserType.fromType(view.viewModel.authorLiveData.value?.type) ==
                    UserModel.UserType.official
            return isShopClient && isShopUser
        } else {
            return false
        }
    }

    override fun openItemDetail(
        userType: UserModel.UserType,
        affUrl: String?,
        itemUrl: String?,
        itemKey: String?,
        isAffiliate: Boolean,
        isFromRecommend: Boolean,
        isFromCoordinate: Boolean,
        webViewTitle: String?,
        isItemDeleted: Boolean,
    ) {
        // Opens the page with the caller's arguments and the deep link flag. It then tracks
        // go_to_ichiba, records a section click through showTagList and logs the click to Braze.
        IchibaDeepLinkService(context as Activity, view as Fragment).openItemPage(userType, affUrl, itemUrl, itemKey, isAffiliate, isFromRecommend, isFromCoordinate, webViewTitle, isItemDeleted, view.viewModel.isIchibaDeepLinkEnabled)
        trackAction("go_to_ichiba")
        showTagList()
        brazeService.logItemClick()
    }

    override fun openShare(context: Context) {
        val coordinate = view.viewModel.coordinate
        val user = view.viewModel.ownerUser
        // Shares only when both the coordinate and its owner are loaded. ownerUser is filled by
        // hideLoading, so sharing does nothing until that request has returned.
        if (coordinate != null && user != null) {
            // The link is the share prefix followed by the username, /coordinate/ and the uuid;
            // for username sam and uuid c1 it ends in sam/coordinate/c1.
            val shoreSheetUrl =
                context.getString(R.string.sns_share_url_prefix) +
                    user.username +
                    "/coordinate/" +
                    coordinate.uuid
            // The text and mail body follow the app's other coordinate share: content, then the
            // share line; the mail template marks where the link goes.
            val content = "${coordinate.content} ${context.getString(R.string.room_share)}"
            context.startActivity(
                SharingUtil.createShareIntent(
                    context,
                    content,
                    "$content\n<URL>\n",
                    shoreSheetUrl,
                    SharingUtil.ScreenType.COORDINATE,
                ),
            )
        }
    }

    override fun openHtmlCopy(context: Context) {
        val coordinate = view.viewModel.coordinate
        if (coordinate != null) {
            // Drafts show a warning instead of the copy screen; with no coordinate loaded, nothing
            // happens.
            if (coordinate.isDraft) {
                view.showWarning(R.string.coordinate_html_copy_warning_draft_item)
                return
            }
            val intent = CoordinateHtmlCopyActivity.createIntent(context, coordinate)
            (view as Fragment).startActivityForResult(intent, 7867)
        }
    }

    fun showCommentError(apiError: ApiError) {
        // messageCode must not be null here, since !! throws otherwise. Codes are checked in
        // order, so a message holding both R119 and R000 shows the R119 dialog; any code other
        // than these three shows nothing.
        val messageCode = apiError.messageCode!!
        when {
            messageCode.contains("R119") -> view.showErrorDialog(R.string.coordinate_comment_error_r119, null)
            messageCode.contains("R000") -> view.showErrorDialog(R.string.coordinate_comment_error_r000, null)
            // The message shown is the localized prefix plus the server message from its first ':'
            // onward, with the colon kept. For example, "R145: xyz" gives the prefix followed by
            // ": xyz"; a message without a colon adds nothing.
            messageCode.contains("R145") -> {
                val errorR145 =
                    resources
                        .getString(R.string.error_foul_language)
                        .plus(apiError.message.substring(apiError.message.indexOf(":").let { i -> if (i < 0) apiError.message.length else i }, apiError.message.length))
                view.showErrorDialog(errorR145, null)
            }
        }
    }

    override fun handleApiError(
        apiError: ApiError,
        throwable: Throwable,
        requestCode: Int,
    ) {
        // R119 and R106 get screen-specific dialogs tagged 1002, whatever the HTTP status; every
        // other error goes to the ApiPresenter handling.
        when {
            apiError.messageCode?.contains("R119") == true -> view.showErrorDialog(R.string.coordinate_not_accessible_error_message, 1002)
            apiError.messageCode?.contains("R106") == true -> view.showErrorDialog(R.string.error_r106, 1002)
            else -> super.handleApiError(apiError, throwable, requestCode)
        }
    }

    override fun showTagList() {
        // Only records a section click for the view; nothing is shown.
        roomRatTracker.trackSectionClick(view)
    }

    fun showNotAccessibleError() {
        // The dialog's callback calls onCoordinateChanged, the same call a successful delete
        // makes.
        view.showErrorDialog(R.string.coordinate_not_accessible_error_message) { view.onCoordinateChanged() }
    }

    /**
     * Loads the full author record into ownerUser, which tracking and sharing read. The request
     * runs on the IO scheduler and delivers on the main thread. Failures are ignored and leave
     * ownerUser unchanged, and nothing happens when the author is not loaded.
     */
    override fun hideLoading() {
        view.viewModel.authorLiveData.value?.let { user ->
            subscriptions.add(
                userRepository
                    .getUser(user.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { accept ->
                            view.viewModel.ownerUser = accept
                        },
                        { _ -> },
                    ),
            )
        }
    }

    fun loadRecommendedItems() {
        val coordinate = view.viewModel.coordinate
        // Draft coordinates get no recommendations.
        if (coordinate != null && coordinate.isDraft) return

        // Recommendations are requested only when at least one coordinate item has a sales status
        // that isUnavailableStatus accepts.
        val isValidItems =
            view.viewModel.coordinate?.coordinateItems?.filter { item -> isUnavailableStatus(item.item?.salesStatus) }
        if (isValidItems != null && isValidItems.isNotEmpty()) {
            view.viewModel.coordinateId?.let { uuid ->
                subscriptions.add(
                    repository
                        .getRecommendedItems(uuid)
                        .subscribe(
                            Consumer { accept ->
                                view.viewModel.recommendationSourceIds = (accept.sid?.map { key -> key.replace('_', '/') }.orEmpty())
                                val images =
                                    Stream
                                        .of(accept.recommendedItems)
                                        .filter { recommendItem ->
                                            val ownerType = view.viewModel.authorLiveData.value?.type
                                            // Authors of other types keep every item; member and
                                            // official authors keep only items whose affiliate URL
                                            // is a web URL.
                                            if (ownerType != "member" && ownerType != "official") {
                                                true
                                            } else {
                                                Validation.isWebUrl(recommendItem.affiliateUrl)
                                            }
                                        }
                                        .collect(Collectors.toList())
                                // Fewer than 3 remaining items leave recommendItemsLiveData
                                // unchanged. For example, 5 items of which 2 pass the filter post
                                // nothing.
                                if ((images?.size ?: 0) >= 3) {
                                    view.viewModel.recommendItemsLiveData.postValue(images)
                                }
                            },
                        ),
                )
            }
        }
    }

    /**
     * Builds two comma-separated genre lists from the items. For example, items with (lv1 10, no
     * lv2), (lv1 20, lv2 30) and (no lv1, lv2 40) give lv1 "10" and lv2 "30,40".
     */
    fun loadRelatedCoordinates() {
        val coordinate = view.viewModel.coordinate ?: return
        if (!coordinate.isDraft) {
            var genreLv1Ids = ""
            var genreLv2Ids = ""
            coordinate.coordinateItems?.forEach { item ->
                val genreLv1Id = item.genreLv1Id
                // a level 1 genre is only sent for items without a level 2 genre
                if (genreLv1Id != null && item.genreLv2Id == null) {
                    if (genreLv1Ids.isNotEmpty()) {
                        genreLv1Ids += ","
                    }
                    genreLv1Ids += genreLv1Id
                }
                val genreLv2Id = item.genreLv2Id
                if (genreLv2Id != null) {
                    if (genreLv2Ids.isNotEmpty()) {
                        genreLv2Ids += ","
                    }
                    genreLv2Ids += genreLv2Id
                }
            }
            // Drafts are removed from the result. Request errors are ignored and leave the list as
            // it was.
            subscriptions.add(
                repository
                    .getRelatedCoordinates(coordinate.uuid, genreLv1Ids, genreLv2Ids, view.viewModel.gender)
                    .subscribe(
                        Consumer { coordinates: List<CoordinateModel> ->
                            view.viewModel.relatedCoordinatesLiveData.postValue(coordinates.filter { !it.isDraft })
                        },
                    ) { _ -> },
            )
            return
        }
        // A draft coordinate clears the related list.
        view.viewModel.relatedCoordinatesLiveData.postValue(null)
    }

    /**
     * Fetches the coordinate and passes it to action; no request is made when no id is set. The
     * loading dialog is hidden on both outcomes.
     */
    fun loadCoordinate(action: (data: CoordinateModel) -> Unit) {
        val coordinateUUID = view.viewModel.coordinateId ?: return
        subscriptions.add(
            repository
                .getCoordinate(coordinateUUID)
                .subscribe(
                    Consumer {
                        view.hideLoadingDialog()
                        action.invoke(it)
                    },
                ) { throwable ->
                    view.hideLoadingDialog()
                    // A message containing "not found" is checked before the exception type, so it
                    // decides the outcome even for HTTP errors. A 400 with R119 shows the same
                    // dialog. Other HTTP errors go to handleApiError, and all other failures go to
                    // handleThrowable.
                    if (throwable.message?.contains("not found") == true) {
                        showNotAccessibleError()
                    } else if (throwable is HttpException) {
                        val apiError = ApiError.parse(throwable.response())
                        if (apiError.code == 400 && apiError.messageCode.contains("R119")) {
                            showNotAccessibleError()
                        } else {
                            handleApiError(apiError, throwable, 0)
                        }
                    } else {
                        handleThrowable(throwable, 0)
                    }
                },
        )
    }

    /**
     * Sends the appear event for recommended items with TRACKING_ID as compid. rec_id lists item
     * keys with ':' replaced by '/', skipping null keys.
     */
    fun trackRecommendedShown() {
        val param =
            RatTrackerParam().apply {
                setSsc(view.getSsc())
                setPageName(view.getPgn())
                setTargetElement("${view.getSsc()}:${view.getPgn()}.recommended_item")
                putLong("compid", TRACKING_ID)
            }
        roomRatTracker.fillUserParams(param, view.viewModel.ownerUser)
        // Item-level fields are added only when recommendItemsLiveData holds a list.
        view.viewModel.recommendItemsLiveData.value?.let { recommendedItems ->
            buildRecommendTrack(param, recommendedItems)
            param.putArray("rec_id", roomRatTracker.toJsonArray(recommendedItems.filter { it.key != null }.map { it.key.replace(':', '/') }))
        }
        param.putArray("rec_sid", roomRatTracker.toJsonArray(view.viewModel.recommendationSourceIds))
        param.putString("rec_srv", "room")
        roomRatTracker.trackAppearParams(param.build().toMutableMap())
    }

    /**
     * Adds the shared recommendation fields. recommendedItems must not be empty, since rec_rtg
     * reads its first element. rec_pid lists coordinate items whose key contains ':' and whose
     * status is unavailable.
     */
    fun buildRecommendTrack(
        ratTrackerParam: RatTrackerParam,
        recommendedItems: List<RecommendItemModel>,
        recommendItem: RecommendItemModel? = null,
    ) {
        val trackItems =
            view
                .viewModel
                .coordinate
                ?.coordinateItems
                ?.filter { item ->
                    val product = item.item
                    product?.key != null &&
                        product.key.indexOf(':') >= 0 &&
                        isUnavailableStatus(product.salesStatus)
                }?.map { item -> item.item!! }
                ?.map {
                    // Each entry is the shop key, then '/', then the key part at index 1. For key
                    // "s1:99" with shop key 7 the entry is "7/99"; a missing shop gives "/99".
                    val shopId = Regex(":").split(it.key!!, 0).dropLastWhile { part -> part.isEmpty() }.toTypedArray()[1]
                    "${it.shop?.let { shop -> shop.key.toString() } ?: ""}/$shopId"
                }
        recommendItem?.let {
            // rec_cid is set only for a click, from the clicked item's shopId and itemId.
            val pid = "${it.shopId}/${it.itemId}"
            ratTrackerParam.putArray("rec_cid", roomRatTracker.toJsonArray(listOf(pid)))
        }
        trackItems?.let {
            ratTrackerParam.putArray("rec_pid", roomRatTracker.toJsonArray(trackItems))
        }

        ratTrackerParam.putArray("rec_rtg", roomRatTracker.toJsonArray(listOf(recommendedItems[0].trackingTag.toString())))
        ratTrackerParam.putString("rec_rpl", "coordinate_item_similar_android")
        ratTrackerParam.putString("coordinate_id", view.viewModel.coordinateId)
    }

    /**
     * Sends the appear event for the related coordinates section with the coordinate id.
     */
    fun trackRelatedShown() {
        val param =
            RatTrackerParam().apply {
                setSsc(view.getSsc())
                setPageName(view.getPgn())
                setTargetElement("${view.getSsc()}:${view.getPgn()}.other_coordinate")
            }
        roomRatTracker.fillUserParams(param, view.viewModel.ownerUser)
        param.putString("coordinate_id", view.viewModel.coordinateId)
        roomRatTracker.trackAppearParams(param.build().toMutableMap())
    }

    private fun trackCoordinateView() {
        val param = RoomRatTracker.createParam(view)
        param.putString("login_status", roomRatTracker.getLoginStatus())
        // Detail mode reports the author's account and adds coordinate_status, draft or public.
        // Other modes report the signed-in user and omit the status.
        val isDetail = view.viewModel.displayMode == CoordinateFragment.ScreenType.DETAIL
        val viewModel = view.viewModel
        val user = (if (isDetail) viewModel.authorLiveData else viewModel.currentUserLiveData).value
        param.putString("account_type", user?.type)
        param.putLong("account_id", user?.id)
        param.putString("coordinate_id", view.viewModel.coordinateId)
        if (isDetail) {
            val coordinate = view.viewModel.coordinate
            param.putString("coordinate_status", if (coordinate != null && coordinate.isDraft) "draft" else "public")
        }
        roomRatTracker.trackPageView(param.build().toMutableMap())
    }

    /**
     * Sends one click event per call. A signed-in viewer is reported with their own account when
     * no author is loaded or when displayState's id equals the author's id. Every other viewer is
     * reported with the author's account.
     */
    fun trackAction(action: String) {
        val pageName = "${view.getSsc()}:${view.getPgn()}.$action"
        val param =
            RoomRatTracker
                .createParam(view)
                .apply {
                    setTargetElement(pageName)
                    putString("login_status", roomRatTracker.getLoginStatus())
                    if (authManager.isAuthenticated()) {
                        val currentUser = view.viewModel.authorLiveData.value
                        if (currentUser == null ||
                            (view.viewModel.displayState.id == currentUser.id)
                        ) {
                            view.viewModel.currentUserLiveData.value?.let {
                                putString("account_type", it.type)
                                putLong("account_id", it.id)
                            }
                            putString("coordinate_id", view.viewModel.coordinate?.uuid)
                            roomRatTracker.trackClickParams(build().toMutableMap())
                            // This return leaves trackAction from inside apply, so the
                            // author-based event below is not sent as well.
                            return
                        }
                    }
                    view.viewModel.authorLiveData.value?.let {
                        putString("account_type", it.type)
                        putLong("account_id", it.id)
                    }
                    putString("coordinate_id", view.viewModel.coordinate?.uuid)
                    roomRatTracker.trackClickParams(build().toMutableMap())
                }
    }

    /**
     * Reports opening a coordinate to RewardManager unless the signed-in user is its author. With
     * no session user id, the open is always reported; coordinates without a user are skipped.
     */
    fun trackOpenDetail(coordinate: CoordinateModel) {
        if (coordinate.user != null) {
            val authorId = coordinate.user.id
            val currentId = authManager.getSessionUserId()
            if (currentId == null || authorId != currentId) {
                roomRewardManager.sendAction(
                    ActionKeys.ActionType.OPEN_DETAIL,
                    ActionKeys.joinNonNull(
                        FollowingFeedContentType.COORDINATE,
                        coordinate.uuid,
                    ),
                )
            }
        }
    }

    private fun rewardLike(coordinateUUID: String) {
        roomRewardManager.sendAction(ActionKeys.ActionType.LIKE, ActionKeys.joinNonNull(coordinateUUID))
    }

    companion object {
        /**
         * Message code that onCommentDeleteError treats as an already deleted comment.
         */
        const val COMMENT_NOT_FOUND_ERROR = "R154"
        const val BRAZE_WEB_VIEW = "webview"
        /**
         * Sent as compid in trackRecommendedShown.
         */
        const val TRACKING_ID = 470L
        /**
         * Used by showRetry and matched in onActivityResult to reload after an edit.
         */
        const val EDIT_COORDINATE_REQUEST_CODE = 9111
        const val REFRESH_REQUEST_CODE = 555
        const val ITEM_WEB_VIEW_REQUEST_CODE = 1101
    }

    /*
         * -----------------------------------------------------------------------------------------
         * HELPER FUNCTION SECTION
         * -----------------------------------------------------------------------------------------
         */

    fun updateCommentCount(
        count: Int,
        isUserCommented: Boolean? = null,
    ) {
        // Publishes the new count. A comment known to be by this user sets the commented flag
        // directly. Otherwise the flag comes from a reloaded coordinate when the count is above
        // zero, or is set false at zero. Each path then posts a CoordinateCommentEvent.
        view.viewModel.commentCountLiveData.postValue(count)
        if (isUserCommented == true) {
            view.viewModel.commentedLiveData.postValue(true)
            updateCommentCountLocally(count, true)
        } else {
            // Reads the current value, which postValue above may not have replaced yet, since
            // postValue applies later on the main thread.
            if ((view.viewModel.commentCountLiveData.value ?: 0) > 0) {
                loadCoordinate { toUI ->
                    view.viewModel.commentedLiveData.postValue(toUI.isCommented)
                    updateCommentCountLocally(count, toUI.isCommented)
                }
            } else {
                view.viewModel.commentedLiveData.postValue(false)
                updateCommentCountLocally(count, false)
            }
        }
    }

    fun updateCommentCountLocally(
        commentCount: Int,
        isCommented: Boolean,
    ) {
        // Builds a model with the new count and flag plus the current like values, leaving the
        // user and top-image fields unset, and posts it as a CoordinateCommentEvent. Nothing is
        // posted when no coordinate is loaded.
        val coordinate = view.viewModel.coordinate
        if (coordinate != null) {
            val updatedCoordinate =
                CoordinateModel(
                    coordinate.uuid,
                    coordinate.name,
                    coordinate.content,
                    coordinate.draft,
                    coordinate.topImage,
                    view.viewModel.likeCountLiveData.value,
                    commentCount,
                    _isLiked = view.viewModel.likedLiveData.value,
                    _isCommented = isCommented,
                    _canLike = view.viewModel.canLikeLiveData.value,
                )
            eventBus.post(CoordinateCommentEvent(updatedCoordinate))
        }
    }

    fun addCommentLocally(
        uuid: String,
        comment: String?,
    ) {
        // The new comment gets the server uuid, the text and the signed-in user. It is placed
        // first in the view and raises the count by one with the commented flag set.
        val newComment =
            CoordinateCommentModel(
                uuid,
                comment,
                null,
                view.viewModel.currentUserLiveData.value,
            )
        view.addCommentView(newComment, 0)
        updateCommentCount(((view.viewModel.commentCountLiveData.value ?: 0) + 1), true)
    }

    fun removeCommentAndDecrement(commentUUID: String) {
        view.removeCommentView(commentUUID)
        // The count never goes below 0: 3 becomes 2, and 0 stays 0. The commented flag is passed
        // as null, so updateCommentCount reloads the coordinate to learn whether the user still
        // has comments.
        updateCommentCount(
            if ((view.viewModel.commentCountLiveData.value ?: 0) > 0
        ) {
            (view.viewModel.commentCountLiveData.value ?: 0) - 1
        } else {
            0
        },
        )
    }

    private fun onSessionUserLoaded(userData: Session) {
        val user = userData.user
        // A session without a user clears both user fields. Otherwise currentUser is set before
        // updateDetailState, and a NewUserModel built from id, full name, type name, profile, rank
        // and avatar URL feeds currentUserLiveData.
        if (user == null) {
            view.viewModel.currentUserLiveData.value = null
            view.viewModel.currentUser = null
        } else {
            view.viewModel.currentUser = user
            view.viewModel.updateDetailState()
            val newUser =
                NewUserModel(
                    user.id,
                    null,
                    user.fullname,
                    user.type?.name,
                    null,
                    user.profile,
                    null,
                    null,
                    null,
                    null,
                    user.rank,
                    user.profile?.imageAvatar?.url,
                )
            view.viewModel.currentUserLiveData.value = newUser
        }
    }

    /**
     * Clears both user fields, as for a session without a user; called when the session stream
     * fails.
     */
    private fun clearUserData() {
        view.viewModel.currentUserLiveData.value = null
        view.viewModel.currentUser = null
    }
}
