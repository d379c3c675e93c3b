/*
 * Abstract base view model for paged collect lists. It tracks a loading flag, sends like and
 * unlike requests through the repository and maps server errors to user-facing messages. Like and
 * unlike first track a click, then launch a coroutine in viewModelScope. That coroutine calls the
 * repository, changes the passed CollectModel in place, posts a CollectUpdatedEvent on the default
 * EventBus and invokes the caller's callback. Subclasses supply the paging flow and may override
 * page-view tracking.
 */
package com.valvilio.room.common.paging_list.collect.ui

import org.greenrobot.eventbus.EventBus

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.valvilio.room.R
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.CollectModel
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ActionKeys
import unnamed.CollectRepository2
import unnamed.CollectUpdatedEvent
import unnamed.FeedItem
import unnamed.Logger2
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.Trackable

abstract class CollectListViewModel(
    val app: Application,
    val repository: CollectRepository2,
    val roomRatTracker: RoomRatTracker,
    private val roomRewardManager: RewardManager,
) : BaseAndroidViewModel(app), Trackable {

    /**
     * Only this class and its subclasses can write this value; outside callers observe it through
     * the read-only loadingState3.
     */
    protected val loadingStateData = MutableLiveData<Boolean>()
    val loadingState3: LiveData<Boolean>
        get() = loadingStateData
    val refreshingState = MutableLiveData<Boolean>()

    /**
     * Starts as true, so the list counts as loading until onLoadCompleted runs, and only this
     * class can change it.
     */
    var loading = true
        private set

    /**
     * IDs of the collects liked through this view model
     */
    private val _likedIds = MutableStateFlow<Set<Long>>(emptySet())
    /**
     * Exposes the set as a read-only StateFlow, so collectors receive a new set each time an ID is
     * added.
     */
    val likedIds: StateFlow<Set<Long>>
        get() = _likedIds

    /**
     * Paging data of the collect list.
     */
    abstract fun getCollectPagingData(): Flow<PagingData<FeedItem>>

    /**
     * Marks loading as completed after a server error
     */
    override fun handleServerError(throwable: Throwable, requestCode: Int) {
        // Runs the base handling before clearing the loading flag, so any request that fails with
        // a server error ends the loading state.
        super.handleServerError(throwable, requestCode)
        onLoadCompleted()
    }

    override fun handleServerError(error: ApiError, throwable: Throwable, requestCode: Int) {
        // a server error for this request is ignored
        if (error.code == 500 && requestCode == 17001) {
            // Returning here skips the base handling, so no message is shown for this one
            // combination; every other code or request code falls through to super.
            return
        }

        super.handleServerError(error, throwable, requestCode)
    }

    open fun trackPageView(trackUsingGesture: Boolean = false) {
        val params = roomRatTracker.createTrackParams(this)

        // Add login status
        params.putStringProp("login_status", roomRatTracker.getLoginStatus())

        // if the page refresh is triggered by the swipe gesture, it should be differentiated with other
        // viewing actions by adding ".gesture" to the current ref
        val ref = if (trackUsingGesture) "${roomRatTracker.ref}.gesture" else null
        // With trackUsingGesture true, a current ref of "home" is sent as "home.gesture";
        // otherwise null is passed.
        roomRatTracker.trackPageViewWithRef(params.build(), ref)
    }

    /**
     * Both return empty strings, so trackLikeAction builds the target element ":.like.item" unless
     * a subclass overrides them.
     */
    override fun getPgn(): String = ""
    override fun getSsc(): String = ""

    /**
     * Add a collect ID to the liked set
     */
    fun addLikedId(collectId: Long) {
        viewModelScope.launch {
            // Builds a new set instead of mutating the old one. Adding an ID that is already
            // present gives an equal set, and StateFlow emits nothing new.
            _likedIds.emit(likedIds.value + collectId)
        }
    }

    /**
     * Unlike the collect and decrease the likes count
     */
    fun unlikeCollect(collect: CollectModel, onFinished: ((CollectModel) -> Unit)?) {
        // Tracking happens before the request, so the click is recorded even when the unlike
        // fails.
        trackLikeAction(collect, false)
        viewModelScope.launch {
            try {
                repository.unlikeCollect(collect.id.toLong())
                collect.isLiked = false
                // coerceAtLeast keeps the count from going negative: 0 stays 0 and 5 becomes 4.
                collect.likes = 0.coerceAtLeast(collect.likes - 1)
                EventBus.getDefault().post(CollectUpdatedEvent(collect))
            } catch (e: Exception) {
                // The two-argument handler is overridden above, so a failed unlike also marks
                // loading as completed.
                handleServerError(e, 0)
            } finally {
                // The finally block runs the callback on both success and failure; after a failure
                // it receives the collect unchanged.
                onFinished?.invoke(collect)
            }
        }
    }

    /**
     * Likes the collect and invokes the callback with the collect,
     * whether the like succeeded or not.
     */
    fun likeCollectWithCallback(collect: CollectModel, onFinished: ((CollectModel) -> Unit)?) {
        likeCollect(collect) { _, updatedCollect ->
            onFinished?.invoke(updatedCollect)
        }
    }

    fun likeCollectWithFlag(collect: CollectModel, onFinished: (Boolean) -> Unit) {
        likeCollect(collect) { success, _ ->
            onFinished(success)
        }
    }

    /**
     * Like the collect and increase the likes count
     */
    fun likeCollect(collect: CollectModel, onFinished: ((Boolean, CollectModel) -> Unit)?) {
        trackLikeAction(collect, true)
        viewModelScope.launch {
            try {
                repository.likeCollect(collect.id.toLong())
                collect.isLiked = true
                // The model is changed in place, so any holder of the same instance sees the new
                // state before the event is posted.
                collect.likes = 0.coerceAtLeast(collect.likes + 1)
                EventBus.getDefault().post(CollectUpdatedEvent(collect))
                // The reward is reported only after the like call succeeds.
                reportLikeReward(collect.id.toLong())
                onFinished?.invoke(true, collect)
            } catch (e: Exception) {
                handleServerError(e, 0)
                // Any exception in the try block leads here, and the callback then receives false.
                onFinished?.invoke(false, collect)
            }
        }
    }

    private fun trackLikeAction(collect: CollectModel, isLike: Boolean) {
        val params = roomRatTracker.createTrackParams(this)
        roomRatTracker.addCollectParams(params, collect)
        val action = if (isLike) "like" else "unlike"
        params.setTargetElement("${getSsc()}:${getPgn()}.$action.item")
        roomRatTracker.trackClickParams(params.build())
    }

    /**
     * Report the like action to the reward manager
     */
    fun reportLikeReward(collectId: Long) {
        roomRewardManager.sendAction(ActionKeys.ActionType.LIKE, ActionKeys.joinNonNull(collectId))
    }

    fun onLoadCompleted() {
        Logger2.AppLoggerFactory.tag("CollectListViewModel").debug("Load completed")
        loading = false
    }

    fun onLoadStarted() {
        Logger2.AppLoggerFactory.tag("CollectListViewModel").debug("Load started")
        loading = true
    }

    override fun handleSocketTimeOutError(e: SocketTimeoutException, requestCode: Int) {
            // A timeout posts the fixed timeout string with code 1002 for every request code and
            // does not call the base handler.
            serverStatusMessage.postValue(
                Pair(
                    R.string.error_network_timeout,
                    1002,
                ),
            )
    }

    override fun handleBadRequestException(
        error: ApiError,
        throwable: Throwable,
        requestCode: Int,
    ) {
        // Branches are checked in order with contains, so a code that contains both R127 and R200
        // shows the R127 message. A null messageCode goes to the base handler.
        when {
            error.messageCode?.contains("R127") == true -> {
                errorMessage.postValue(
                    Pair(
                        R.string.error_r127,
                        1002,
                    ),
                )
            }
            error.messageCode?.contains("R200") == true -> {
                errorMessage.postValue(
                    Pair(
                        R.string.like_error_r200,
                        1002,
                    ),
                )
            }
            error.messageCode?.contains("R000") == true -> {
                errorMessage.postValue(
                    Pair(
                        R.string.coordinate_like_error_r000,
                        1002,
                    ),
                )
            }
            else -> {
                super.handleBadRequestException(error, throwable, requestCode)
            }
        }
    }
}
