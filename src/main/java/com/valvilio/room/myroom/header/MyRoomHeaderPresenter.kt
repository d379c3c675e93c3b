/*
 * Drives the profile header of a room screen from the user held in the view's viewModel. It
 * decides which follow, bell, block and own-room controls the header shows, and starts activities
 * for the follow lists, QR code, rank page and account creation. Follow and block requests go
 * through the injected APIs, either as Rx observables whose disposables go into subscriptions or
 * as coroutines in scope whose jobs go into jobs. Their success handlers change that same
 * viewModel user in place and redraw the header through updateActionButtons. followDialog starts
 * null, so initFollowDialog must run before showFollowDialog or updateFollowDialog have any
 * effect.
 */
package com.valvilio.room.myroom.header

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.fragment.app.Fragment
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.list.UserListActivity
import com.valvilio.room.common.user.UserListAdapter
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.UserRankModel
import com.valvilio.room.myroom.MyRoomFragment
import com.valvilio.room.myroom.qrcode.QRCodeActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import unnamed.ActionKeys
import unnamed.AppUtils
import unnamed.AuthManager
import unnamed.AuthResult
import unnamed.ApiPresenter
import unnamed.BaseView3
import unnamed.BlockApi
import unnamed.FollowApi
import unnamed.PushRegistrar
import unnamed.ResourceProvider
import unnamed.RewardManager
import unnamed.RoomMemberType
import unnamed.RoomRatTracker
import unnamed.RxUtils
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import unnamed.SubscriptionNotificationController
import unnamed.UserUpdatedEvent

class MyRoomHeaderPresenter(view: MyRoomHeaderView2) :
    ApiPresenter<MyRoomHeaderView2>(view), BaseView3 {
    /**
     * These lateinit fields are filled by the injection call in init; reading one before it is set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository
    lateinit var authManager: AuthManager
    lateinit var roomRewardManager: RewardManager
    lateinit var androidResource: ResourceProvider
    lateinit var blockApi: BlockApi
    lateinit var followApi: FollowApi
    lateinit var pushService: PushRegistrar
    lateinit var roomRatTracker: RoomRatTracker
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Null until initFollowDialog runs; the safe calls on it turn showFollowDialog and
     * updateFollowDialog into no-ops before then.
     */
    private var followDialog: SubscriptionNotificationController? = null

    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * The rank URL is loaded first so viewModel.label is set before any rank page can open; the
     * refresh only draws when a user is already present.
     */
    fun loadInitialState() {
        loadRoomRankUrl()
        view.showProfileHeader()
        refreshProfileHeader()
    }

    private fun loadRoomRankUrl() {
        // Reads a stored UserRankModel under this preference name and key; when nothing is stored
        // or its url is null, a fixed default address is put into label instead.
        val pref = sharedPreferenceRepository.getObject(
            "pref_key_pay_load",
            "user_rank_config_key",
            UserRankModel::class.java
        )
        view.viewModel.label = pref?.url ?: "https://social.example/info/room_rank/in_up.html"
    }

    fun onPageReady() {}

    private fun trackFollowEvent(userId: Long) {
        roomRewardManager.sendAction(
            ActionKeys.ActionType.FOLLOW,
            ActionKeys.joinNonNull(userId)
        )
    }

    fun initFollowDialog(context: Context, fragment: Fragment?) {
        // Errors from the controller go through handleThrowable with code 0, and its activity
        // starts are forwarded to the view along with their request code.
        followDialog = SubscriptionNotificationController(
            context,
            fragment,
            pushService,
            { throwable: Throwable -> handleThrowable(throwable, 0) },
            { intent: Intent, requestCode: Int? -> view.startActivityForResult(intent, requestCode) },
            roomRatTracker,
            view
        )
    }

    /**
     * The session is refreshed first, and only its success callback builds the account-create
     * intent, with an access token that is null when authResult is null. The failure callback is
     * empty, so a failed refresh shows nothing.
     */
    fun startTemporaryMemberRegistration(context: Context, user: UserModel) {
        scope.launch {
            authManager.refreshRoomSession({ authResult: AuthResult? ->
                val accountCreateIntent =
                    AppUtils.createAccountCreateIntent(
                        context,
                        user,
                        authResult?.accessToken
                    )
                view.startActivityForResult(
                    accountCreateIntent,
                    MyRoomFragment.TEMP_REGISTER
                )
            }, { })
        }
    }

    private fun showBlockLoading() {
        view.showLoadingDialog(null)
    }

    private fun hideBlockLoading() {
        view.hideLoadingDialog()
    }

    fun openFollowingList(context: Context) {
        val user = view.viewModel.user
        // Opens the list only when the user has an id and a type and follows at least one user;
        // with a count of zero the tap does nothing.
        if (user?.id != null && user.type != null && user.followingUsers > 0) {
            val intent = UserListActivity.createIntent(
                context, user.id!!.toLong(), user.getType().name,
                UserListAdapter.ListType.following
            )
            view.startActivityForResult(intent, MyRoomFragment.FOLLOW_REQUEST)
        }
    }

    fun openFollowersList(context: Context) {
        val user = view.viewModel.user
        // Same guard as the following list, but on the followers count.
        if (user?.id != null && user.type != null && user.followers > 0) {
            val intent = UserListActivity.createIntent(
                context,
                user.id!!.toLong(), user.type.name,
                UserListAdapter.ListType.followers
            )
            view.startActivityForResult(intent, MyRoomFragment.FOLLOW_REQUEST)
        }
    }

    fun openQrCode(context: Context) {
        // Only in the viewer's own room; the QR data is an https URI whose path is the username
        // followed by an items segment.
        if (RoomMemberType.APP_USER_ROOM == view.viewModel.callback) {
            val user = view.viewModel.user
            if (user != null) {
                val qrcodeIntent = Intent(context, QRCodeActivity::class.java)
                val qrcodeUri = Uri.Builder().scheme("https").authority("social.shop.example")
                    .path(user.username).appendPath("items").build()
                qrcodeIntent.data = qrcodeUri
                view.startActivityForResult(qrcodeIntent, MyRoomFragment.QR_CODE)
            }
        }
    }

    fun showFollowDialog(trackClick: Boolean) {
        val model = view.viewModel.user
        if (model != null) {
            // The tracked value is the opposite of the current isFavoriteFollowing, the state the
            // tap asks for; for example, false is tracked as subscribe. The controller is given
            // show and hide callbacks for the loading dialog.
            if (trackClick) trackSubscribeClick(
                !model.isFavoriteFollowing,
                model
            )
            followDialog?.subscribe(
                view.viewModel.userId,
                view.viewModel.user,
                { showBlockLoading() },
                { hideBlockLoading() })
        }
    }


    fun updateFollowDialog() {
        val model = view.viewModel.user
        if (model != null) {
            followDialog?.updateUser(model)
        }
    }

    fun onTemporaryMemberClick(context: Context) {
        if (RoomMemberType.APP_USER_ROOM == view.viewModel.callback) {
            val user = view.viewModel.user
            // Only a temporary member in their own room is sent to registration.
            if (user != null && user.type == UserModel.UserType.temporary_member) {
                startTemporaryMemberRegistration(context, user)
            }
        }
    }

    fun refreshProfileHeader() {
        val user = view.viewModel.user
        if (user != null) {
            updateProfileImage(user)
            updateActionButtons(user)
        }

    }

    fun openRoomRankPage(context: Context) {
        if (RoomMemberType.APP_USER_ROOM == view.viewModel.callback) {
            val user = view.viewModel.user
            if (user != null) {
                // Temporary members get registration instead of the rank page; other users open
                // label, set by loadRoomRankUrl, through WebViewLauncher with an empty third
                // argument.
                if (user.type == UserModel.UserType.temporary_member) {
                    startTemporaryMemberRegistration(context, user)
                } else {
                    val url = view.viewModel.label
                    if (url != null) {
                        val intent = WebViewLauncher(
                            context,
                            url, ""
                        ).intent
                        view.startActivityForResult(intent, MyRoomFragment.RANK_INFO)
                    }
                }
            }
        }
    }

    fun updateFollowCount(following: Boolean) {
        // Adjusts the local count without reloading: with 10 followers, true gives 11 and false
        // gives 9. The user is then assigned back to viewModel.user and success is reported with
        // an empty message.
        val user = view.viewModel.user
        if (user != null) {
            user.isFollowing = following
            user.followers = user.followers + (if (following) 1 else -1)
            view.viewModel.user = user
            view.showFollowResult(true, "")
        }
    }

    fun showFirstLaunchHint() {
        // The guide shows once: the flag defaults to true and is written as false right after it
        // shows. A null user also passes the temporary-member check.
        if (RoomMemberType.APP_USER_ROOM == view.viewModel.callback) {
            val user = view.viewModel.user
            if (user?.type != UserModel.UserType.temporary_member) {
                if (sharedPreferences.getBoolean("my_room_first_launch", true)) {
                    view.showFirstLaunchGuide()
                    sharedPreferences.edit().putBoolean("my_room_first_launch", false).apply()
                }
            }
        }
    }

    fun showSubscriptionBell() {
        // Once isLoading is true, later calls return before tracking, so the bell appearance is
        // tracked only once while the flag stays set.
        if (view.viewModel.isLoading) {
            return
        }
        view.viewModel.isLoading = true
        val ssc = view.ssc
        val pageName = view.pgn
        roomRatTracker.trackAppear(ssc, pageName, "subscription_bell")
    }

    fun trackSubscribeClick(isSubscribe: Boolean, user: UserModel) {
        val ssc = view.ssc
        val pageName = view.pgn
        val favType =
            if (isSubscribe) "subscribe" else "unsubscribe"
        roomRatTracker.trackClick(ssc, pageName, favType, "bell", user)
    }

    fun onSubscriptionToggled(isChecked: Boolean) {
        val user = view.viewModel.user
        if (user != null) {
            val pageName = view.pgn
            roomRatTracker.trackMyRoomFollow(pageName, isChecked, user)
        }
    }

    /**
     * Resets the header and then picks one state. The own room shows its own state and stops. A
     * followable user gets the following state, plus the bell when already followed. Otherwise a
     * blocked user gets the blocked state. A user who is neither followable nor blocked keeps only
     * the following state.
     */
    fun updateActionButtons(user: UserModel) {
        view.resetProfileState()

        view.hideActionButtons()
        view.updateFollowControls()
        view.dismissProgress()
        if (RoomMemberType.APP_USER_ROOM == view.viewModel.callback) {
            view.showOwnRoomState()
            return
        }

        view.setFollowingState(user.isFollowing)
        if (canFollow(user)) {
            if (user.isFollowing) {
                view.showSubscriptionBellButton(user.isFavoriteFollowing, false)
            }
            return
        }

        if (user.isBlocked) {
            view.hideActionButtons()
            view.showBlockedState()
        }
    }

    /**
     * Follow is allowed only when the other user is followable and neither blocked nor blocking,
     * and when neither that user nor the viewer type in viewModel is a temporary member.
     */
    fun canFollow(otherUser: UserModel): Boolean {
        val isPreviewListCallback = view.viewModel.userType ==
                UserModel.UserType.temporary_member
        val isPreviewUser = otherUser.type == UserModel.UserType.temporary_member
        return otherUser.isFollowable && !otherUser.isBlocked &&
                !otherUser.isBlocking && !isPreviewUser && !isPreviewListCallback
    }

    fun updateProfileImage(user: UserModel) {
        // Editors get no rank icon; every other type uses rankIconUrlDetail.
        val rankIconUrl = if (user.type != UserModel.UserType.editor) user.rankIconUrlDetail else null
        view.setProfileImage(user.profile.imageAvatar?.url, rankIconUrl)
    }

    fun blockUser(userId: Long) {
        // RxUtils.applySchedulers wraps the call, and the resulting disposable is kept in
        // subscriptions.
        val call = blockApi.blockUser(userId)
        val observable = RxUtils.applySchedulers(call)
        val disposable = observable.subscribe(
            { onBlockSuccess(it) }, { this.onBlockFailure(it) })
        subscriptions.add(disposable)

    }

    private fun onBlockSuccess(response: ApiResponse<String>) {

        // The user is marked blocked and its favourite flag cleared before the redraw; since
        // canFollow is now false, updateActionButtons shows the blocked state.
        val user = view.viewModel.user
        if (user != null) {
            user.isBlocked = true
            user.isFavoriteFollowing = false
            updateActionButtons(user)
        }
        view.onBlockCompleted(true)

        // Posted after the view has been updated; the event needs a user, so none goes out without one.
        view.viewModel.user?.let { EventBus.getDefault().post(UserUpdatedEvent(it)) }

    }

    private fun onBlockFailure(throwable: Throwable) {
        // A failure only reports false, and the local user is left unchanged.
        view.onBlockCompleted(false)
    }

    fun unblockUser(userId: Long) {
        // Mirrors blockUser with the unblock endpoint.
        val call = blockApi.unblockUserRx(userId)
        val observable = RxUtils.applySchedulers(call)
        val disposable = observable.subscribe(
            { onUnblockSuccess(it) },
            { this.onUnblockFailure(it) })
        subscriptions.add(disposable)
    }

    private fun onUnblockSuccess(response: ApiResponse<String>) {
        // isFavoriteFollowing is left as it was, so after a block it stays false when unblocked.
        val user = view.viewModel.user
        if (user != null) {
            user.isBlocked = false
            updateActionButtons(user)
        }
        view.onUnblockCompleted(true)

        view.viewModel.user?.let { EventBus.getDefault().post(UserUpdatedEvent(it)) }
    }

    private fun onUnblockFailure(throwable: Throwable?) {
        view.onUnblockCompleted(false)
    }


    fun followUser(userId: Long) {
        val user = view.viewModel.user
        // When following is allowed, the bell is shown unchecked right away, before the server
        // replies. The request is sent whether or not canFollow passes.
        if (user != null && canFollow(user)) {
            user.isFavoriteFollowing = false
            view.showSubscriptionBellButton(user.isFavoriteFollowing, true)
        }

        val call = followApi.followObservable(userId)
        val observable = RxUtils.applySchedulers(call.toObservable())
        val disposable = observable.subscribe(
            { onFollowSuccess(userId, it) }, { this.onFollowFailure(it) })
        subscriptions.add(disposable)

    }

    /**
     * Success raises the follower count by one and reports a FOLLOW action for the followed id.
     */
    private fun onFollowSuccess(memberId: Long, value : ApiResponse<Any?>) {
        updateFollowCount(true)
        trackFollowEvent(memberId)
    }

    /**
     * HTTP errors are parsed from the response; only a message code containing R152 gets a
     * specific text, and otherwise errorMsg stays empty. Other errors go to handleThrowable, and
     * in both cases the view gets a failure result.
     */
    fun showFollowError(throwable: Throwable) {
        var errorMsg = ""
        if (throwable is HttpException) {
            val httpException: HttpException = throwable
            val error: ApiError = ApiError.parse(httpException.response())
            // The error body reads once, so the status handling gets this parsed error.
            handleHttpStatus(error, throwable, 0)
            val messageCode = error.messageCode
            if (messageCode != null && messageCode.contains("R152")) {
                errorMsg = androidResource.getStringOrNull(R.string.error_r152) ?: ""
            }
        } else {
            handleThrowable(throwable, 0)
        }
        view.showFollowResult(false, errorMsg)
    }

    /**
     * Calls unfollow in a coroutine and, on success, lowers followers by one. On any exception the
     * bell is redrawn with the current favourite flag and the error is shown. The job is kept in
     * jobs.
     */
    fun favoriteUser(memberId: Long) {
        view.dismissProgress()
        val job = scope.launch {
            try {
                followApi.unfollow(memberId)
                updateFollowCount(false)
            } catch (e: Exception) {
                val user = view.viewModel.user
                if (user != null) {
                    view.showSubscriptionBellButton(user.isFavoriteFollowing, false)
                }
                showFollowError(e)
            }
        }
        jobs.add(job)

    }


    /**
     * Rx follow failures clear progress first, then share the same error display.
     */
    private fun onFollowFailure(throwable: Throwable) {
        view.dismissProgress()
        showFollowError(throwable)
    }


}
