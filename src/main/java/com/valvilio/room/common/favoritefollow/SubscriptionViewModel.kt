/*
 * Follows or unfollows currentUser. Each call launches a coroutine in viewModelScope that calls
 * followRepository with the user's id. On success it updates followingState, sets the user's
 * favorite-following flag and posts a UserHolder on the default EventBus. Failures set errorState
 * and go to handleServerError, and loadingState2 is reset in finally. The two overrides map server
 * message codes and timeouts to restrictedState or errorMessage. With no currentUser, follow and
 * unfollow do nothing.
 */
package com.valvilio.room.common.favoritefollow

import org.greenrobot.eventbus.EventBus

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.UserModel
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import unnamed.UserHolder
import unnamed.UserRepository

@StabilityInferred(parameters = 0)
public class SubscriptionViewModel(app: Application) : BaseAndroidViewModel(app) {

    public lateinit var followRepository: UserRepository;

    public var currentUser: UserModel? = null

    public val restrictedState: MutableLiveData<Boolean> = MutableLiveData();

    public var followingState: MutableLiveData<Boolean> = MutableLiveData();

    public var errorState: MutableLiveData<Boolean> = MutableLiveData();

    public var loadingState2: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // Fills followRepository, which is lateinit, so it is ready before follow or unfollow can
        // run.
        RoomApp.netComponent.inject(this)
    }

    /** Sends a follow request for the current user to the server. */
    public fun follow(loading: Boolean) {
        currentUser?.let { user ->
            val job = viewModelScope.launch {
                // The caller's flag decides whether loading shows at all; passing false keeps the
                // indicator off for this request.
                loadingState2.value = loading
                try {
                    followRepository.getUserName(user.id.toLong())
                    followingState.value = true;
                    user.setFavoriteFollowing(true);
                    EventBus.getDefault().post(UserHolder(user))
                } catch (e: Exception) {
                    // After a failed follow, errorState is false; after a failed unfollow, it is
                    // true, so observers can tell which request failed.
                    errorState.value = false
                    handleServerError(e, 0)
                } finally {
                    loadingState2.value = false
                }
            }
            // The job is kept in the inherited jobs collection next to the viewModelScope launch.
            jobs.add(job)
        }
    }

    /** This function is used to send an unfollow request to the server. */
    public fun unfollow(loading: Boolean) {
        currentUser?.let { user ->
            val job = viewModelScope.launch {
                loadingState2.value = loading
                try {
                    followRepository.getUserAvatar(user.id.toLong());
                    followingState.value = false;
                    user.setFavoriteFollowing(false);
                    EventBus.getDefault().post(UserHolder(user))
                } catch (e: Exception) {
                    errorState.value = true
                    handleServerError(e, 0)
                } finally {
                    loadingState2.value = false
                }
            }
            jobs.add(job)
        }
    }

    override fun handleBadRequestException(error: ApiError, throwable: Throwable, requestCode: Int) {
        // Branches are checked in order using contains, so a messageCode holding both "R122" and
        // "R127" only sets restrictedState. Codes that match no branch go to the base handler.
        when {
            error.messageCode.contains("R122") -> {
                restrictedState.value = true
            }
            error.messageCode.contains("R127") -> {
                // Pairs a string resource with a code: 1002 here, 1001 for timeouts.
                errorMessage.value = R.string.error_r127 to 1002
            }
            error.messageCode.contains("R161") -> {
                errorMessage.value = R.string.error_server to 1002
            }
            error.messageCode.contains("R162") -> {
                errorMessage.value = R.string.error_server to 1002
            }
            else -> super.handleBadRequestException(error, throwable, requestCode)
        }
    }

    override fun handleSocketTimeOutError(e: SocketTimeoutException, requestCode: Int) {
        errorMessage.value = R.string.error_network_timeout to 1001;
    }
}
