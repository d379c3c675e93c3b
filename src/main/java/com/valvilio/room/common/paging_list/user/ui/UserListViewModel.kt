/*
 * Base ViewModel for paged user lists, where each user action runs in viewModelScope: it calls a
 * repository method, then changes the passed UserModel in place, tracks the action and posts an
 * EventBus event. A thrown exception skips those changes and goes to handleServerError with a
 * request code. The onFinished callback runs in a finally block either way. onFollowToggle
 * re-fetches a user and picks follow, an error message, a block state or nothing, and every branch
 * ends in markDone. The error overrides turn API message codes into string resources posted on
 * errorMessage. Subclasses supply pagedUsers and refresh.
 */
package com.valvilio.room.common.paging_list.user.ui

import org.greenrobot.eventbus.EventBus

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.valvilio.room.R
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.UserModel
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import unnamed.ActionKeys
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.Trackable
import unnamed.UserApi
import unnamed.UserListEvent
import unnamed.UserState
import com.valvilio.room.utils.eventbus.UserBlockEvent
import unnamed.UserUpdatedEvent

/**
 * Base list view model for user rows. It handles follow, unfollow and unblock, reporting the
 * results through LiveData and EventBus events.
 */
abstract class UserListViewModel(
    private val app: Application,
    val repository: UserApi,
    private val roomRatTracker: RoomRatTracker,
    private val roomRewardManager: RewardManager,
    private val isUserSearch: Boolean

) : BaseAndroidViewModel(app), Trackable {

    var userId: Long? = null

    /**
     * Stream of paged rows that subclasses build and the list collects.
     */
    abstract val pagedUsers: Flow<PagingData<UserListEvent>>

    // Reloads what the list's screen shows beside the paged users; the list calls it on a refresh
    // that counts as a page view.
    abstract fun refresh()

    /**
     * markDone only ever posts true here, so observers learn that an onFollowToggle run has ended,
     * not whether it succeeded.
     */
    private val _completed = MutableLiveData<Boolean>()

    val completed: LiveData<Boolean>
        get() = _completed

    /**
     * Set by onFollowToggle when the re-fetched user turns out to be blocked.
     */
    val blockState = MutableLiveData<UserState>()

    val loading = MutableLiveData<Boolean>()

    /**
     * onFollowToggle reads its current value as the previous selection before fetching; callers
     * write it through getSelectedUser.
     */
    private val selectedUser = MutableLiveData<UserModel>()

    private fun sendFollowRequest(userId: Long) {
        roomRewardManager.sendAction(ActionKeys.ActionType.FOLLOW, ActionKeys.joinNonNull(userId))
    }

    fun postFollowError() {
        // Posts the same message the R200 bad-request branch uses.
        errorMessage.postValue(Pair(R.string.follow_error_r200, 1002))
    }

    open fun markDone() {
        _completed.postValue(true)
    }

    /**
     * The follow state and follower count change only after the repository call returns, so on
     * failure the model keeps its old values; for example, followers goes from 10 to 11 only on
     * success.
     */
    fun followUser(user: UserModel, onFinished: (() -> Unit)?) {
        viewModelScope.launch {
            try {
                val userId = user.id
                repository.fetchUserSettings(userId)
                user.isFollowing = true
                user.followers = user.followers + 1
                sendFollowRequest(userId)
                trackFollowAction(user, true)
                EventBus.getDefault().post(UserUpdatedEvent(user))
            } catch (e: Exception) {
                // Request code 4001 lets the error overrides tell this failure apart from others.
                handleServerError(e, 4001)
            } finally {
                onFinished?.invoke()
            }
        }
    }

    fun getSelectedUser(): MutableLiveData<UserModel> {
        return selectedUser
    }

    @VisibleForTesting
    fun trackFollowAction(user: UserModel, isFollow: Boolean) {
        if (isUserSearch) {
            roomRatTracker.trackFollowSearch(isFollow, user)
        } else {
            val params = roomRatTracker.createTrackParams(this)
            roomRatTracker.addLoginAccountParams(params, user)
            params.setTargetElement("$ssc:$pgn.${if (isFollow) "follow" else "unfollow"}.user")
            roomRatTracker.trackClickParams(params.build())
        }
    }

    /**
     * Unblocking is tracked as an unfollow action.
     */
    fun unblockUser(user: UserModel, onFinished: (() -> Unit)? = null) {
        viewModelScope.launch {
            try {
                val userId = user.id
                repository.fetchUserName(userId)
                user.isBlocked = false
                trackFollowAction(user, false)
                EventBus.getDefault().post(UserBlockEvent(user))
            } catch (e: Exception) {
                // Restores the blocked flag so the row still shows the user as blocked when the
                // call fails.
                user.isBlocked = true
                handleServerError(e, 0)
            } finally {
                onFinished?.invoke()
            }
        }
    }

    fun unfollowUser(user: UserModel, onFinished: (() -> Unit)?) {
        viewModelScope.launch {
            try {
                val userId = user.id
                repository.fetchUserStats(userId)
                user.isFollowing = false
                // Keeps the count from going negative: 0 stays 0 instead of becoming -1.
                user.followers = (user.followers - 1).coerceAtLeast(0)
                trackFollowAction(user, false)
                EventBus.getDefault().post(UserUpdatedEvent(user))
            } catch (e: Exception) {
                handleServerError(e, 4001)
            } finally {
                onFinished?.invoke()
            }
        }
    }

    /**
     * Passes the fetched user's data to onFinished, or null when the fetch throws.
     */
    fun fetchUser(
        userId: Long,
        onFinished: (UserModel?) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val user = repository.fetchUser(userId)
                onFinished(user.data)
            } catch (e: Exception) {
                onFinished(null)
            }
        }
    }

    fun onFollowToggle(user: UserModel) {

        // Used as the onFinished callback of followUser, so markDone runs after the follow attempt
        // ends, whether it succeeds or fails.
        fun dismissDone() {
            markDone()
        }

        fun onUserFetched(previousUser: UserModel?, updateUser: UserModel?) {
            if (updateUser == null) {
                markDone()
                return
            }
            when {
                // Follows only a user other than the previous selection who is neither followed
                // nor blocked. With a previous id of 5, a fetched id of 7 that is not followed
                // gets followed; a fetched id of 5 with the same flags falls to else.
                updateUser.id != previousUser?.id && !updateUser.isFollowing && !updateUser.isBlocked -> {
                    followUser(updateUser) { dismissDone() }
                }
                // An already followed user gets the follow error message, but the click is still
                // tracked as a follow.
                updateUser.isFollowing -> {
                    postFollowError()
                    trackFollowAction(updateUser, true)
                    markDone()
                }
                updateUser.isBlocked -> {
                    blockState.postValue(UserState.LoggedIn(updateUser))
                    markDone()
                }
                else -> markDone()
            }
        }

        // Read before the fetch starts, so a selection made while the fetch runs doesn't affect
        // the comparison.
        val previousUser = selectedUser.value
        fetchUser(user.id) { onUserFetched(previousUser, it) }
    }

    open fun trackLoginStatus() {
        val params = roomRatTracker.createTrackParams(this)
        params.putStringProp(PROP_LOGIN_STATUS, roomRatTracker.getLoginStatus())
        roomRatTracker.trackPageViewWithRef(params.build())
    }

    override fun handleBadRequestException(
        error: ApiError,
        throwable: Throwable,
        requestCode: Int
    ) {
        // Matches by substring of messageCode, and the first matching branch wins; a null
        // messageCode goes to the base handler.
        when {
            error.messageCode?.contains(USER_NOT_FOUND) == true -> {
                errorMessage.postValue(Pair(R.string.error_r127, 1002))
            }

            error.messageCode?.contains(FOLLOW_REL_NOT_FOUND) == true -> {
                errorMessage.postValue(Pair(R.string.follow_error_r200, 1002))
            }

            error.messageCode?.contains(COORDINATE_LIKE_ERROR) == true -> {
                errorMessage.postValue(
                    Pair(
                        R.string.coordinate_like_error_r000,
                        1002
                    )
                )
            }

            else -> {
                super.handleBadRequestException(error, throwable, requestCode)
            }
        }
    }

    override fun handleServerError(error: ApiError, throwable: Throwable, requestCode: Int) {
        // Only a 500 with request code 5001 is dropped silently; any other code or status goes to
        // the base handler.
        if (error.code == ERROR_R500 && requestCode == 5001) {
            return
        }
        super.handleServerError(error, throwable, requestCode)
    }

    override fun handleSocketTimeOutError(e: SocketTimeoutException, requestCode: Int) {
        // A timeout always shows the network-timeout message on serverStatusMessage, whatever the
        // request code.
        serverStatusMessage.postValue(Pair(R.string.error_network_timeout, 1002))
    }

    override fun getPgn(): String = ""
    override fun getSsc(): String = ""

    companion object {
        private const val USER_NOT_FOUND = "R127"
        private const val FOLLOW_REL_NOT_FOUND = "R200"
        private const val COORDINATE_LIKE_ERROR = "R000"
        private const val ERROR_R500 = 500
        private const val PROP_LOGIN_STATUS = "login_status"
    }
}
