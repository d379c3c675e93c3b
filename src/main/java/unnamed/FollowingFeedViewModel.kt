/*
 * Backs the following feed screen. It keeps the selected content type in one LiveData and pushes
 * FeedEvent values (content type selected, refresh, collect loaded) through a second LiveData for
 * the screen to observe. After a login round-trip, it reads the pending action from the result
 * Intent and replays it as a like or a fetch. Each like runs in viewModelScope against an API, and
 * only after a successful call does it record the like with the tracker, the Adjust helper and the
 * reward manager. Failures go to the inherited server-error handling, where two bad-request codes
 * get their own messages.
 */
package unnamed

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valvilio.room.common.navigation.MainNaviViewModel
import androidx.lifecycle.viewModelScope

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel

import com.valvilio.room.services.api.ApiResponse as ServiceResponse
import com.valvilio.room.services.api.CollectApi
import com.valvilio.room.services.api.LikeApi
import com.valvilio.room.services.data.cache.AsyncCache
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import retrofit2.Call
import retrofit2.await

import kotlinx.coroutines.launch

/**
 * The label is appended verbatim to every page key, so an empty label yields bare keys such as
 * "feed_item".
 */
class FollowingFeedViewModel(
    private val homeABTestingLabel: String,
) : BaseViewModel2(), TrackablePage {
    @Inject lateinit var likeApi: LikeApi
    @Inject lateinit var coordinateApi: CoordinateApi2
    @Inject lateinit var getCollect: UserRelationRepository
    @Inject lateinit var roomRatTracker: RoomRatTracker
    @Inject lateinit var roomRewardManager: RewardManager
    @Inject lateinit var collectApi: CollectApi
    @Inject lateinit var resourceProvider: ResourceProvider
    @Inject lateinit var context: Context
    @Inject lateinit var categoriesAssetsCache: AsyncCache<Any>
    @Inject lateinit var glideWrapper: SessionManager2
    @Inject lateinit var preferencesHelper: SharedPreferenceRepository
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var app: BrazeService
    @Inject lateinit var authManager: SessionManager
    @Inject lateinit var configRepository: ConfigRepository

    /**
     * Only read and written through isLoginFlowActive and setLoginFlowActive, and nothing else in
     * this class consults it.
     */
    private var loginFlowActive = false

    private val disposable = CompositeDisposable()

    /**
     * Stays null until setContentType runs, and pgn and emitTypeState then produce nothing useful
     * ("" and no event).
     */
    val feedContentTypeGet = MutableLiveData<FollowingFeedContentType>()
    val stateLiveData = MutableLiveData<FeedEvent>()

    init {
        // Fills every lateinit field above, so no injected member may be touched before this line
        // runs.
        RoomApp.netComponent.inject(this)
    }

    companion object {
        /**
         * The feed's view model takes the home screen's A/B label, which the activity's navigation
         * view model holds as the screen title; it is read when the factory first runs.
         */
        fun createViewModelFactory(fragment: Fragment): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val navigation = ViewModelProvider(fragment.requireActivity())[MainNaviViewModel::class.java]
                    return FollowingFeedViewModel(navigation.screenTitle) as T
                }
            }
    }

    override fun handleBadRequestException(error: ApiError, throwable: Throwable, requestCode: Int) {
        // A substring match, so any message code that contains "R127" takes this branch, and it is
        // checked before "R200".
        if (error.messageCode.contains("R127")) {
            serverErrorDialog.value = Pair(R.string.error_r127, 1002)
            return
        }
        if (error.messageCode.contains("R200")) {
            serverErrorDialog.value = Pair(R.string.like_error_r200, 1002)
            return
        }
        // Every other bad request falls through to the base view model's handling.
        super.handleBadRequestException(error, throwable, requestCode)
    }

    fun handleAfterLoginAction(data: Intent?) {
        val action: LoginRequest.LoginType = LoginRequest.afterLoginAction(data)
        // The Intent must be non-null here, because the non-null assertion throws if the login
        // result carried no data.
        val collectItem = LoginRequest.getCollect(data!!)
        val coordinateUuid = LoginRequest.getCoordinateUuid(data)
        val coordinateUserId = LoginRequest.getCoordinateUserId(data)
        val coordinateUserType = LoginRequest.getCoordinateUserType(data)
        val collection = LoginRequest.getCollection(data)

        @Suppress("DEPRECATION")
        when (action) {
            // Checked in priority order: collect item, then coordinate, then collection. Only the
            // coordinate and collection branches re-emit the content type, and if none is present,
            // nothing happens.
            LoginRequest.LoginType.like -> {
                if (collectItem != null) {
                    likeCollect(collectItem)
                } else if (coordinateUuid != null) {
                    likeCoordinate(coordinateUuid, coordinateUserId, coordinateUserType)
                    emitTypeState(false)
                } else if (collection != null) {
                    likeCollection(collection)
                    emitTypeState(false)
                }
            }

            LoginRequest.LoginType.collect -> {
                // A collect action with no item in the Intent ends the handler silently.
                collectItem ?: return
                collectById(collectItem.id.toLong())
            }

            LoginRequest.LoginType.none -> {
                emitTypeState(false)
            }

            else -> return
        }
    }

    override val ssc: String
        get() = "feed"
    override val pgn: String
        get() = when (feedContentTypeGet.value) {
            FollowingFeedContentType.COLLECT -> itemKeyOf()
            FollowingFeedContentType.COORDINATE -> coordinateKeyOf()
            FollowingFeedContentType.COLLECTION -> collectionKeyOf()
            else -> ""
        }

    fun isLoginFlowActive(): Boolean {
        return loginFlowActive
    }

    fun setLoginFlowActive(loginFlowActive: Boolean) {
        this.loginFlowActive = loginFlowActive
    }

    private fun itemKeyOf(): String {
        return "feed_item$homeABTestingLabel"
    }

    private fun collectionKeyOf(): String {
        return "feed_collection$homeABTestingLabel"
    }

    private fun coordinateKeyOf(): String {
        return "feed_coordinate$homeABTestingLabel"
    }

    private fun sendLikeReward(id: String) {
        // The target id is the liked item's numeric id as text, or the coordinate uuid.
        roomRewardManager.sendAction(ActionKeys.ActionType.LIKE, ActionKeys.joinNonNull(id))
    }

    fun setContentType(contentType: FollowingFeedContentType) {
        feedContentTypeGet.value = contentType
    }

    /**
     * Emits a login event for the current content type when the user is authenticated
     */
    fun emitLoggedInState() {
        if (authManager.isAuthenticated()) {
            // The Refresh carries the current type, which may be null, and unauthenticated users
            // get no event.
            stateLiveData.value = FeedEvent.Refresh(feedContentTypeGet.value)
        }
    }

    /**
     * Emits the event for the currently selected content type
     */
    fun emitTypeState(trackUsingGesture: Boolean = false) {
        // All three types map to the same event shape, and a null type emits nothing.
        when (feedContentTypeGet.value) {
            FollowingFeedContentType.COLLECT -> {
                stateLiveData.value = FeedEvent.ContentTypeSelected(FollowingFeedContentType.COLLECT, trackUsingGesture)
            }
            FollowingFeedContentType.COORDINATE -> {
                stateLiveData.value = FeedEvent.ContentTypeSelected(FollowingFeedContentType.COORDINATE, trackUsingGesture)
            }
            FollowingFeedContentType.COLLECTION -> {
                stateLiveData.value = FeedEvent.ContentTypeSelected(FollowingFeedContentType.COLLECTION, trackUsingGesture)
            }
            else -> {/*do nothing*/}
        }
    }

    /**
     * Asks every tab to reload, as a Refresh without a content type.
     */
    fun refreshFeed() {
        // Differs from emitLoggedInState, which sends Refresh with the current type instead of
        // null.
        stateLiveData.value = FeedEvent.Refresh(null)
    }

    // region Api call handlers

    fun onCollectRemoved(collectId: Long) {
    }

    fun collectById(id: Long) {
        // viewModelScope runs on the main dispatcher, so assigning stateLiveData.value directly
        // inside the coroutine is allowed.
        viewModelScope.launch {
            try {
                // The loading flag is posted true first and reset in finally, so it clears on
                // success, on failure and on cancellation.
                loadingState.postValue(true to null)
                val call: Call<ServiceResponse<CollectModel>> = collectApi.fetchCollect(id)
                // Retrofit's await suspends, and for a non-2xx response it throws, sending control
                // to the catch with no CollectLoaded event.
                val response = call.await()
                stateLiveData.value = FeedEvent.CollectLoaded(response.data)
            } catch (error: Exception) {
                // Request code 0 is passed for every call in this region.
                handleServerError(error, 0)
            } finally {
                loadingState.postValue(false to null)
            }
        }
    }

    fun likeCollect(collectModel: CollectModel) {
        viewModelScope.launch {
            try {
                val call: Call<ServiceResponse<*>> = likeApi.likeCollect(collectModel.id.toLong())
                // The result body is ignored, and reaching the next line means only that the
                // request succeeded.
                call.await()
                // Tracking, Adjust and the reward are sent only after a successful call, so a
                // failed like records nothing.
                roomRatTracker.trackLikeItem(ssc, itemKeyOf(), collectModel, true)

                AdjustHelper.trackLike(context)
                sendLikeReward(collectModel.id.toString())
            } catch (error: Exception) {
                handleServerError(error, 0)
            }
        }
    }

    fun likeCollection(collection: CollectionModel) {
        viewModelScope.launch {
            try {
                val call: Call<ServiceResponse<*>> = likeApi.likeCollection(collection.id.toLong())
                call.await()
                // Uses the collection appearance tracker with the collection page key rather than
                // the item key.
                roomRatTracker.trackLikeCollectionAppear(ssc, collectionKeyOf(), collection, true)

                AdjustHelper.trackLike(context)
                sendLikeReward(collection.id.toString())
            } catch (error: Exception) {
                handleServerError(error, 0)
            }
        }
    }

    fun likeCoordinate(uuid: String, userId: Long?, userType: String?) {
        viewModelScope.launch {
            try {
                // Not a Retrofit Call, so no await is needed, and a thrown error still lands in
                // the catch below.
                val response = coordinateApi.likeCoordinate(uuid)
                // Only a body of exactly "ok" counts as success. Any other value ends silently,
                // with no tracking, reward or error dialog.
                if (response.data == "ok") {
                    roomRatTracker.trackLikeCoordinate(ssc, coordinateKeyOf(), uuid, userId, userType)

                    AdjustHelper.trackLike(context)
                    sendLikeReward(uuid)
                }
            } catch (error: Exception) {
                // Also catches failures thrown while tracking or sending the reward, so those are
                // reported like API errors.
                handleServerError(error, 0)
            }
        }
    }

    // endregion
}
