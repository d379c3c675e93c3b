/*
 * Runs a paged feed of section items that starts with a signed-in user's coordinates and switches
 * to a pick-up feed when the user is signed out, the coordinates run out, or the server answers
 * 500 or 503. The Pager built in init makes a FeedCoordinatePagingSource from this view model on
 * each refresh, while loadPage and handleLoadError produce the string-keyed load results and keep
 * the feed state in fields. filterPageData adds a login header and title separators to each page
 * stream. Likes go through likeCoordinateInternal and report failures to the error handlers, which
 * also call onLikeFinished. resetFeedState must run to go back to the coordinate feed.
 */
package com.valvilio.room.home.following_feed.coordinate_feed

import org.greenrobot.eventbus.EventBus

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import androidx.paging.liveData
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvvm.base.BaseAndroidViewModel
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import unnamed.ActionKeys
import unnamed.AnalyticsParams
import unnamed.AppUser
import unnamed.FeedCoordinateModel
import unnamed.FeedCoordinatePagingSource
import unnamed.LikeStatus
import com.valvilio.room.utils.NetworkUtil
import unnamed.PagedApiSource
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.ScreenNavigator
import unnamed.SectionItem
import unnamed.SessionManager
import unnamed.SingleLiveEvent
import unnamed.Trackable
import unnamed.AuthResult
import io.reactivex.Observable

class FeedCoordinateViewModel(val app: Application, var viewListener: CoordinateFeedListener) : BaseAndroidViewModel(app) {

    private var loggedIn = false

    /**
     * Starts on Coordinate. loadPage and handleLoadError switch it to PickUp, and only
     * resetFeedState sets it back, so later refreshes keep loading pick-up pages.
     */
    private var feedType = SectionItem.SectionType.Coordinate
    /**
     * Passed to fetchUserPage with every coordinate page request.
     */
    val likeFlow = SingleLiveEvent<Boolean>()
    val likeLiveData = MutableLiveData<Boolean>()
    /**
     * Passed to both fetch calls. loadPage clears it only when offline before any page was
     * counted, and resetFeedState sets it again.
     */
    private var initialLoad = true
    @Inject
    lateinit var authManager: SessionManager
    @Inject
    lateinit var coordinateFeedRepository: PagedApiSource
    @Inject
    lateinit var appUserObservable: Observable<AppUser>
    @Inject
    lateinit var roomRewardManager: RewardManager
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var pitariManager: ScreenNavigator
    @Inject
    lateinit var roomRatTracker: RoomRatTracker
    var loginUser: UserModel? = null
    /**
     * Holds the target state of the like in flight, so the R200 and R000 handlers can post it
     * after the request fails.
     */
    private var likeState: LikeStatus? = null

    /**
     * onLikeFinished refreshes the feed only while this is true, and onCoordinateClicked clears it
     * before each like.
     */
    private var refreshPending = false

    /**
     * Counts of pages loaded per feed, sent as the page index. loadPage raises them and only
     * resetFeedState zeroes them.
     */
    private var coordinatePage: Int = 0
    private var pickUpPage: Int = 0
    /**
     * True once a server error moved the coordinate feed to pick-up, so a later pick-up server
     * error ends the list with an empty title item instead of an empty page.
     */
    private var fallbackShown: Boolean = false

    // Read by the feed fragment, which submits each page to its adapter.
    val pagingData: LiveData<PagingData<SectionItem>>

    init {
        // Injection must run first, because the next line reads authManager.
        RoomApp.netComponent.inject(this)
        this.loggedIn = authManager.isAuthenticated()
        this.likeLiveData.postValue(false)

        // After the first page of 20, the next page loads once the user scrolls within 5 items of
        // the end. maxSize Int.MAX_VALUE never drops loaded pages, and jumpThreshold Int.MIN_VALUE
        // turns jumping off. cachedIn keeps the loaded pages in viewModelScope for new observers.
        this.pagingData = Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 5,
                enablePlaceholders = true,
                maxSize = Int.MAX_VALUE,
                jumpThreshold = Int.MIN_VALUE
            ), pagingSourceFactory = {
                createPagingSource()
            }
        ).liveData
            .cachedIn(viewModelScope)
    }

    private fun createPagingSource(): FeedCoordinatePagingSource {
        return FeedCoordinatePagingSource(this)
    }

    /**
     * SOURCE_COMPLETE adds the header once the source reports no earlier pages. Every page has a
     * null prevKey, so this happens on the first load.
     */
    private fun prependHeader(pageData: PagingData<SectionItem>): PagingData<SectionItem> {
        return pageData.insertHeaderItem(
            TerminalSeparatorType.SOURCE_COMPLETE,
            SectionItem.LoginSectionItem
        )
    }

    private fun navigateToHome() {
        pitariManager.navigateTo(ScreenNavigator.Screen.HOME)
    }

    private fun likeCoordinate(coordinateUUID: String) {
        roomRewardManager.sendAction(ActionKeys.ActionType.LIKE, ActionKeys.joinNonNull(coordinateUUID))
    }

    /**
     * The first matching branch wins. For a signed-out stream [Login, PickUp, Coordinate], this
     * gives a fallback title after Login, another between PickUp and Coordinate, and an empty
     * title after the last item. A signed-in stream that starts with a coordinate gets the title
     * at the top.
     */
    private fun insertFallbackSeparators(pageData: PagingData<SectionItem>): PagingData<SectionItem> {
        return pageData.insertSeparators { before, after ->

            if (!authManager.isAuthenticated() &&
                before == SectionItem.LoginSectionItem && after != null
            ) {
                SectionItem.TitleSectionItem(
                    app.applicationContext.getString(
                        R.string.home_following_coordinate_feed_fallback_message
                    )
                )
            } else if (before == null && after is SectionItem.CoordinateSectionItem) {
                SectionItem.TitleSectionItem(
                    app.applicationContext.getString(
                        R.string.home_following_coordinate_feed_fallback_message
                    )
                )
            } else if (before is SectionItem.PickUpSectionItem && after is SectionItem.CoordinateSectionItem) {
                SectionItem.TitleSectionItem(
                    app.applicationContext.getString(
                        R.string.home_following_coordinate_feed_fallback_message
                    )
                )
            } else if (after == null) {
                SectionItem.TitleSectionItem("")
            } else {
                null
            }
        }
    }

    /**
     * The header goes in before the separators, so the separator lambda sees LoginSectionItem as
     * the item before the first real item.
     */
    @VisibleForTesting
    fun filterPageData(pageData: PagingData<SectionItem>): PagingData<SectionItem> {
        val filtered = if (!authManager.isAuthenticated()) prependHeader(pageData) else pageData
        return insertFallbackSeparators(filtered)
    }

    private fun onLikeFinished() {
        if (refreshPending) {
            viewListener.refreshCoordinateFeed()
        }
    }

    /**
     * When offline, the error goes to the base handler and no request is made. When signed out,
     * the listener shows a login prompt. A temporary member gets a session refresh and the
     * register screen instead of a like. Otherwise the like is toggled: a null isLiked counts as
     * not liked, so a like request is sent and the event bus gets LikeStatus(uuid, true). The
     * reward action is sent only on a like, and tracking happens only when afterLogin is true. The
     * finally block runs onLikeFinished even after the early returns inside try.
     */
    @VisibleForTesting
    fun likeCoordinateInternal(
        dispatcher: CoroutineDispatcher,
        networkAvailable: Boolean,
        isLoggedIn: Boolean,
        loginUser: UserModel?,
        coordinateUUID: String,
        userId: Long?,
        userType: String?,
        isLiked: Boolean?,
        afterLogin: Boolean = false,
        trackable: Trackable
    ) {
        if (networkAvailable) {
            if (!isLoggedIn) {
                viewListener.showLoginForLike(coordinateUUID, userId, userType)
            } else {
                viewModelScope.launch(dispatcher) {
                    try {
                        if (loginUser == null) return@launch
                        if (loginUser.type == UserModel.UserType.temporary_member) {
                            // The empty second lambda means a failed refresh does nothing here.
                            authManager.refreshRoomSessionIfExpired(
                                { tokens: AuthResult? ->
                                    viewListener.openRegisterScreen(
                                        loginUser, tokens?.accessToken
                                    )
                                }) { }
                            return@launch
                        }

                        val liked = isLiked ?: false
                        // This is set before the request so that the bad-request handlers can post
                        // the state that was attempted.
                        likeState = LikeStatus(coordinateUUID, !liked)

                        // Liked items are unliked and the others are liked.
                        // Only the literal "ok" counts as success.
                        val response = if (liked) {
                            coordinateFeedRepository.unlikeCoordinate(coordinateUUID)
                        } else {
                            coordinateFeedRepository.likeCoordinate(coordinateUUID)
                        }
                        if (response == "ok") {
                            this@FeedCoordinateViewModel.eventBus.post(
                                LikeStatus(coordinateUUID, !liked)
                            )
                            if (!liked) {
                                likeCoordinate(coordinateUUID)
                                if (afterLogin) {
                                    roomRatTracker.trackLikeCoordinate(
                                        trackable.ssc, trackable.pgn, coordinateUUID,
                                        userId, userType
                                    )
                                }
                            }
                        }

                    } catch (e: Exception) {
                        // Any failure, including a response error, goes to the base handler with
                        // request code 0.
                        handleServerError(e, 0)
                    } finally {
                        onLikeFinished()
                    }
                }
            }
        } else {
            handleServerError(UnknownHostException(), 0)
        }
    }

    /**
     * The user is cached only on the first call. The auth status is read fresh on every call.
     */
    fun refreshLoginState(): Boolean {
        if (loginUser == null) {
            loginUser = authManager.getCurrentUser()
        }
        return authManager.isAuthenticated()
    }

    fun clearCoordinateCache() {
        coordinateFeedRepository.invalidate()
    }

    /**
     * Example: a coordinate load that gets 503 returns an empty page with FallbackKey as nextKey
     * and switches to PickUp, so the next load reads pick-up from the start. If pick-up then gets
     * 500, the list ends with an empty title, because fallbackShown is set. Other HTTP codes and
     * other exceptions give an Error result. A lookup failure gives an empty final page.
     */
    fun handleLoadError(ex: Exception): PagingSource.LoadResult<String, SectionItem> {
        return when (ex) {
            is HttpException -> {
                val error500 = ApiError.parse(ex.response())
                when (error500.code) {
                    500, 503 -> {
                        when (feedType) {
                            SectionItem.SectionType.Coordinate -> {
                                fallbackShown = true
                                feedType = SectionItem.SectionType.PickUp
                                PagingSource.LoadResult.Page(
                                    data = listOf(),
                                    prevKey = null,
                                    nextKey = FeedCoordinateViewModel.FallbackKey
                                )
                            }

                            SectionItem.SectionType.PickUp -> {
                                val data = if (fallbackShown) {
                                    listOf(SectionItem.TitleSectionItem(""))
                                } else {
                                    listOf()
                                }
                                PagingSource.LoadResult.Page(data, null, null)
                            }

                            else -> PagingSource.LoadResult.Error(ex)
                        }
                    }

                    else -> PagingSource.LoadResult.Error(ex)
                }
            }

            is UnknownHostException -> PagingSource.LoadResult.Page(listOf(), null, null)

            else -> PagingSource.LoadResult.Error(ex)
        }
    }

    /**
     * When offline, the error is reported but the request is still tried. initialLoad is cleared
     * only if no page was counted yet. The page counter follows feedType, not which fetch ran, so
     * a Coordinate feed without a session user id fetches pick-up but still raises coordinatePage.
     */
    suspend fun loadPage(
        dispatcher: CoroutineDispatcher,
        networkAvailable: Boolean,
        key: String?
    ): PagingSource.LoadResult<String, SectionItem> {
        if (!networkAvailable) {
            handleUnknownHostException(UnknownHostException(), 0)
            if (coordinatePage == 0 && pickUpPage == 0) {
                initialLoad = false
            }
        }
        return try {
            // Signing out or reaching the fallback key switches to PickUp for good, until
            // resetFeedState runs.
            if (!refreshLoginState()) feedType = SectionItem.SectionType.PickUp
            if (key == FeedCoordinateViewModel.FallbackKey) feedType = SectionItem.SectionType.PickUp

            val userId = authManager.getSessionUserId()
            val response = if (feedType == SectionItem.SectionType.Coordinate && userId != null) {
                fetchCoordinates(dispatcher, userId, key, coordinatePage)
            } else {
                // FallbackKey is only a local marker, so the pick-up feed starts from a null key.
                val actualKey = if (key == FeedCoordinateViewModel.FallbackKey) null else key
                fetchFeedPage(dispatcher, actualKey, pickUpPage)
            }
            if (feedType == SectionItem.SectionType.Coordinate) {
                coordinatePage++
                fallbackShown = false
                // An empty coordinate page or a missing afterKey becomes FallbackKey, so paging
                // continues into pick-up instead of ending. A null meta throws here, and the catch
                // turns that into an Error result.
                if (response.data.isEmpty() || response.meta!!.afterKey == null) {
                    response.meta!!.afterKey = FeedCoordinateViewModel.FallbackKey
                }
            } else if (feedType == SectionItem.SectionType.PickUp) {
                pickUpPage++
            }
            PagingSource.LoadResult.Page(
                data = response.data,
                prevKey = null,
                nextKey = response.meta?.afterKey
            )

        } catch (e: Exception) {
            handleLoadError(e)
        }
    }

    /**
     * True only for a signed-in user while the repository reports more items.
     */
    fun isFeedAvailable(): Boolean =
        authManager.isAuthenticated() && coordinateFeedRepository.hasMoreItems()

    /**
     * The target element is ssc:pgn followed by .like.coordinate when isLiked is true. Otherwise,
     * including null, it is .unlike.coordinate, so pgn "b" and ssc "a" with isLiked false give
     * "a:b.unlike.coordinate". account_id is added only when userId is not null.
     */
    @VisibleForTesting
    fun buildLikeEvent(
        trackable: Trackable,
        isLoggedIn: Boolean,
        coordinateUUID: String,
        userId: Long?,
        userType: String?,
        isLiked: Boolean?
    ): AnalyticsParams {
        return roomRatTracker.createTrackParams(trackable).apply {
            val action = ".like"
            val type = ".coordinate"
            val suffix = if (isLiked == true) action else ".unlike"
            setTargetElement(trackable.ssc + ":" + trackable.pgn + suffix + type)
            putStringProp("login_status", if (isLoggedIn) "on" else "off")
            putStringProp("account_type", userType)
            userId?.let { putStringProp("account_id", userId.toString()) }
            putStringProp("coordinate_id", coordinateUUID)
        }
    }

    /**
     * Runs on the given dispatcher so tests can pass their own. The current page counter and
     * initialLoad go with the request.
     */
    @VisibleForTesting
    suspend fun fetchCoordinates(
        dispatcher: CoroutineDispatcher,
        userId: Long,
        key: String?,
        page: Int
    ): ApiResponse<List<SectionItem>> {
        return withContext(dispatcher) {
            coordinateFeedRepository.fetchUserPage(userId, key, initialLoad, page, likeFlow)
        }
    }

    @VisibleForTesting
    suspend fun fetchFeedPage(
        dispatcher: CoroutineDispatcher,
        key: String?,
        page: Int
    ): ApiResponse<List<SectionItem>> {
        return withContext(dispatcher) {
            coordinateFeedRepository.fetchPage(key, initialLoad, page)
        }
    }

    /**
     * The rank is "" when signed out. When signed in with a null user, toString gives "null".
     */
    @VisibleForTesting
    fun buildRankEvent(
        trackable: Trackable,
        isLoggedIn: Boolean,
        loginUser: UserModel?
    ): AnalyticsParams {
        return roomRatTracker.createTrackParams(trackable).apply {
            putStringProp("login_status", if (isLoggedIn) "on" else "off")
            val rank = if (isLoggedIn) loginUser?.rank.toString() else ""
            putStringOrEmpty("rank", rank)
        }
    }

    /**
     * afterLogin is false, so this path sends no like tracking, only the reward action on a
     * successful like.
     */
    fun onCoordinateClicked(
        coordinateModel: FeedCoordinateModel,
        trackable: Trackable
    ) {
        refreshPending = false

        likeCoordinateInternal(
            dispatcher,
            NetworkUtil.isNetworkAvailable(app.applicationContext),
            authManager.isAuthenticated(),
            loginUser,
            coordinateModel.uuid,
            coordinateModel.user?.id,
            coordinateModel.user?.type,
            coordinateModel.isLiked,
            false,
            trackable
        )
    }

    /**
     * Zeroes the page counters and returns to the coordinate feed before navigating home, so the
     * next load starts the coordinate feed from page 0.
     */
    internal fun resetFeedState() {
        feedType = SectionItem.SectionType.Coordinate
        coordinatePage = 0
        pickUpPage = 0
        initialLoad = true
        fallbackShown = false
        navigateToHome()
    }

    /**
     * Used by onCoordinateClicked. Tests can replace it.
     */
    @VisibleForTesting
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Nothing is tracked for a signed-out user. The login status is read again when the event is
     * built.
     */
    fun trackLikeClick(
        trackable: Trackable,
        coordinateUUID: String,
        userId: Long?,
        accountType: String?,
        isLiked: Boolean?
    ) {
        if (!refreshLoginState()) return
        viewModelScope.launch {
            roomRatTracker.trackClickParams(
                buildLikeEvent(
                    trackable, refreshLoginState(),
                    coordinateUUID, userId, accountType, isLiked
                )
                    .build()
            )
        }
    }

    /**
     * Reloads the current user each time. The ref gets a ".gesture" suffix only for gesture likes,
     * and is null otherwise.
     */
    fun trackLikeGesture(trackable: Trackable, isGestureLike: Boolean = false) {
        viewModelScope.launch {
            loginUser = authManager.getCurrentUser()
            val params = buildRankEvent(trackable, refreshLoginState(), loginUser).build()
            val ref = if (isGestureLike) roomRatTracker.ref + ".gesture" else null
            roomRatTracker.trackPageViewWithRef(params, ref)
        }
    }

    /**
     * Message codes are checked in order with contains, and all mapped cases post code 1002. R127,
     * R200 and R000 also finish the pending refresh, but R119 does not. R200 posts the stored
     * target state again, and R000 posts a copy of it with a null third field.
     */
    override fun handleBadRequestException(
        error: ApiError,
        throwable: Throwable,
        requestCode: Int
    ) {
        val ERROR_ER127: Int = R.string.error_r127
        val errorCode = 1002
        when {
            error.messageCode.contains("R119") -> errorMessage.postValue(
                Pair(
                    R.string.coordinate_not_accessible_error_message, errorCode
                )
            )

            error.messageCode.contains("R127") -> {
                errorMessage.postValue(
                    Pair(
                        ERROR_ER127, errorCode
                    )
                )
                onLikeFinished()
            }

            error.messageCode.contains("R200") -> {
                eventBus.post(likeState)
                errorMessage.postValue(Pair(R.string.like_error_r200, errorCode))
                onLikeFinished()
            }

            error.messageCode.contains("R000") -> {
                likeState?.let { eventBus.post(LikeStatus(it.uuid, it.isLiked, null)) }
                errorMessage.postValue(Pair(R.string.coordinate_like_error_r000, errorCode))
                onLikeFinished()
            }

            else -> super.handleBadRequestException(error, throwable, requestCode)
        }
    }

    override fun handleServerError(error: ApiError, throwable: Throwable, requestCode: Int) {
        // Only a 403 that carries R000 shows the like error. Every other server error goes to the
        // base handler.
        if (error.code == 403 && error.messageCode.contains("R000")) {
            errorMessage.postValue(Pair(R.string.coordinate_like_error_r000, 1002))
        } else {
            super.handleServerError(error, throwable, requestCode)
        }
    }

    override fun handleSocketTimeOutError(e: SocketTimeoutException, requestCode: Int) {
        // Every timeout shows the same message with code 1001, whatever the request code.
        errorMessage.postValue(Pair(R.string.error_network_timeout, 1001))
    }

    fun trackCoordinateClick(trackable: Trackable) {
        // The target element is built from the trackable with the "click" action and the "login"
        // condition.
        viewModelScope.launch {
            val params = roomRatTracker.createTrackParams(trackable).apply {
                val action = "click"
                val condition = "login"
                setTargetElement(roomRatTracker.buildTargetElement(trackable, action, condition))
            }.build()
            roomRatTracker.trackClickParams(params)
        }
    }

    companion object {
        /**
         * Marks the switch from coordinates to pick-up as a next key. loadPage never sends it to
         * the server.
         */
        const val FallbackKey = "RECOMMENDED_COORDINATES_LOCAL_KEY"
    }
}
