/*
 * Presenter for a screen that lists coordinates found by a keyword search, paging through results
 * with an after-key cursor kept in the view's view model. search() reads and updates the shared
 * view-model state (loading flag, hasMore, searchQuery cursor, user), and every other path that
 * reloads results goes through it. Likes that waited on a login resume in handlePostLoginAction,
 * and like/unlike and page-view analytics go to the injected tracker. Every Rx subscription is
 * added to disposables.
 */
package com.valvilio.room.search.coodinate

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.annimon.stream.function.Consumer as StreamConsumer
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.CoordinateApi
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.utils.RoomCommonUtil
import com.valvilio.room.utils.SharingUtil
import com.valvilio.room.utils.ioToMain
import io.reactivex.functions.Consumer
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Needs a Context to build intents and strings, and a view that exposes the view model every
 * method reads and writes.
 */
class CoordinateListPresenter(private val context: Context, coordinateListView: CoordinateListMvp.View) : CorePresenter<CoordinateListMvp.View>(coordinateListView),
    CoordinateListMvp.Presenter {

    /**
     * These lateinit fields are filled by the injection in init, so any use before construction
     * finishes would throw.
     */
    @Inject lateinit var coordinateApi: CoordinateApi
    @Inject lateinit var rakutenSDKManager : RakutenSDKManager
    @Inject lateinit var roomRatTracker : RoomRatTracker

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun openCoordinateDetail(coordinate: CoordinateModel) {
        val coordinateIntent = CoordinateDetailActivity.createLaunchIntent(context, coordinate.uuid)
        view.launchIntent(coordinateIntent, 9101)
    }

    override fun handleApiError(error: ApiError, throwable: Throwable, statusCode: Int) {
        when {
            // Matches by substring and the first match wins. R108 and R106 each show their own
            // message with 1002, and every other error falls through to the superclass.
            error.messageCode != null && error.messageCode.contains(
                "R108") -> view.showMessage(R.string.error_r108, 1002)
            error.messageCode != null && error.messageCode.contains(
                "R106") -> view.showMessage(R.string.error_r106, 1002)
            else -> super.handleApiError(error, throwable, statusCode)
        }
    }

    override fun likeUnlikeCoordinate(liked: Boolean, coordinate: CoordinateModel) {
        // With no user on the coordinate, the full coordinate is fetched first so the event can
        // carry account fields. Otherwise the event is sent straight away.
        if (null == coordinate.user) {
            trackLikeUnlikeCoordinate(liked, coordinate.uuid)
        } else {
            sendLikeRatEvent(liked, coordinate)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // A page view is tracked here only when the list is empty.
        if (view.isEmpty) {
            trackSearchView()
        }

        loadLoggedInUser()

        // Short-circuits, so handleResult is never called without extras. Returns true only when
        // the login result is handled, and the callback runs the post-login action for a non-null
        // intent.
        return (null != intent && null != intent.extras
                && LoginRequest.LOGIN_RESULT.handleResult(requestCode, resultCode, intent, StreamConsumer<Intent?> { loginIntent: Intent? ->
            if (null != loginIntent) {
                handlePostLoginAction(loginIntent)
            }
        }))
    }

    override fun loadMore() {
        view.hideLoading()

        // Copies each emitted user's id into the view model's cursorId, and keeps the subscription
        // in disposables.
        disposables.add(
            appUserObservable
                .doOnNext(Consumer { user: AppUser -> view.viewModel.cursorId = user.id })
                .subscribe()
        )
        view.showLoading()
        loadLoggedInUser()
        // Does nothing if a request is already loading or no pages remain.
        search()
    }

    override fun openRegisterPage() {
        // Builds the account intent once the user is fetched, passing the current access token,
        // and launches it with request code 104.
        rakutenSDKManager.fetchUser(StreamConsumer<UserModel> { userModel: UserModel ->
            val intent = RoomCommonUtil.createAccountIntent(context, userModel, rakutenSDKManager.getRoomAccessToken())
            view.launchIntent(intent, 104)
        })
    }

    fun search() {
        val viewModel = view.viewModel
        // Blocks overlapping page requests. The value is compared with true because the LiveData
        // value can be null.
        if (!viewModel.hasMore || viewModel.loadingLiveData.value == true) {
            return
        }
        val keyword = viewModel.keywordLiveData.value
        if (null == keyword) {
            return
        }

        // Raised before the request, so a second call made while it runs returns at the guard
        // above.
        viewModel.loadingLiveData.setValue(true)
        val disposable = coordinateApi
            .searchCoordinates(keyword, viewModel.pageSize, viewModel.buildType, viewModel.searchQuery)
            .ioToMain()
            .subscribe(Consumer<ApiResponse<List<CoordinateModel>>> { apiResponse: ApiResponse<List<CoordinateModel>> ->
                viewModel.loadingLiveData.setValue(false)
                // A non-null cursor means earlier pages exist. For example, the first call has a
                // null cursor, so the flag is false; if the response's afterKey is "k1", hasMore
                // becomes true and the next call passes true. Once afterKey is null, hasMore is
                // false and later searches stop at the guard.
                val alreadyLoaded = viewModel.searchQuery != null
                // Drafts are dropped after paging, so a page can show fewer than pageSize items,
                // or none, while hasMore stays true.
                val publishedCoordinates = apiResponse.data.filterNot{ it.isDraft }
                view.showCoordinates(publishedCoordinates, alreadyLoaded)
                viewModel.hasMore = apiResponse.meta.afterKey != null
                viewModel.searchQuery = apiResponse.meta.afterKey
                // Tracking fires only for the first page, and only when it has visible results.
                if (!alreadyLoaded && publishedCoordinates.isNotEmpty()) { // First Load
                    onSearchResultsLoaded() // tracking
                }
            }, Consumer<Throwable> { throwable: Throwable ->
                viewModel.loadingLiveData.setValue(false)
                // The cursor and hasMore are left unchanged, so the next search asks for the same
                // page again.
                view.showCoordinates(ArrayList(), viewModel.searchQuery != null)
                handleError(throwable, 0)
            })
        disposables.add(disposable)
    }

    // Searches again from the current cursor: the next page, or the first after a reset.
    override fun refresh() {
        search()
    }

    override fun retry() {
        val keyword = view.viewModel.keywordLiveData.value
        if (null == keyword) {
            return
        }

        // The share title is the keyword, a space, then the localized suffix, and the URL carries
        // the keyword as a query parameter.
        val titleShareContent = keyword + " " + context.getString(R.string.sns_share_search_suffix)
        val extraParams = HashMap<String, String>()
        extraParams["keyword"] = keyword
        val shareUrl = buildSearchUrl(extraParams)

        val intent = SharingUtil.createShareIntent(context, titleShareContent, "", shareUrl, SharingUtil.ScreenType.COORDINATE_HASHTAG)
        view.launchIntent(intent)
    }

    private fun handlePostLoginAction(intent: Intent) {
        val afterLoginAction = LoginRequest.getAfterLoginAction(intent)
        val isForLike = afterLoginAction == LoginRequest.AfterLoginAction.like
        val coordinateId = LoginRequest.getCoordinateUuid(intent)
        // Acts only when the login was started for a like and a coordinate uuid came back.
        if (isForLike && coordinateId != null) {
            val user = view.viewModel.user
            // Temporary members are sent to account creation (request code 203) and nothing is
            // liked.
            if (user?.type == UserModel.UserType.temporary_member) {
                val accountIntent = RoomCommonUtil.createAccountIntent(
                    context,
                    view.viewModel.user,
                    rakutenSDKManager.getRoomAccessToken()
                )
                view.launchIntent(accountIntent, 203)
            } else {
                // Saves the cursor and clears it, so the refresh after a successful like starts
                // from the first page.
                val query = view.viewModel.searchQuery
                view.viewModel.searchQuery = null
                view.viewModel.loadingLiveData.setValue(true)
                val disposable = coordinateApi.likeCoordinate(coordinateId)
                    .ioToMain()
                    .subscribe(Consumer<Any> {
                        trackLikeCoordinate(coordinateId)
                        // Must be cleared before refreshSearch, or search would see loading as
                        // true and return at once.
                        view.viewModel.loadingLiveData.setValue(false)
                        refreshSearch()
                    } , Consumer<Throwable> { throwable: Throwable ->
                        view.viewModel.loadingLiveData.setValue(false)
                        // The saved cursor is put back on failure, so any reload from
                        // handleHttpError carries on from that page.
                        view.viewModel.searchQuery = query
                        handleHttpError(throwable)
                    })
                disposables.add(disposable)
            }
        }
    }

    private fun trackLikeCoordinate(coordinateUuid: String) {
        trackLikeUnlikeCoordinate(true, coordinateUuid)
    }

    private fun handleHttpError(throwable: Throwable) {
        // Only HttpException is examined, and other throwables reach no handler here.
        if (throwable is HttpException) {
            val apiError = ApiError.parse(throwable.response())
            when {
                // R127 and R200 count only with status 400, while R000 matches any status. R200
                // reloads silently, and R000 shows a message and then reloads.
                apiError.code == 400 && apiError.messageCode?.contains("R127") == true
                -> view.showMessage(R.string.error_r127)
                apiError.code == 400 && apiError.messageCode?.contains("R200") == true
                -> {
                    resetAndSearch()
                }
                apiError.messageCode?.contains("R000") == true
                -> {
                    view.showMessage(R.string.coordinate_like_error_r000)
                    resetAndSearch()
                }
                else -> handleError(throwable, 0)
            }
        }
    }

    private fun trackLikeUnlikeCoordinate(like: Boolean, coordinateUuid: String) {
        // The empty error consumer means no like/unlike event is sent if this fetch fails.
        val disposable = coordinateApi.getCoordinate(coordinateUuid, 2)
            .ioToMain()
            .map { apiResponse: ApiResponse<CoordinateModel> ->
                apiResponse.data
            }
            .subscribe(Consumer<CoordinateModel> { coordinateModel: CoordinateModel ->
                trackLikeUnlikeResult(like, coordinateModel)
            }, Consumer<Throwable> { })
        disposables.add(disposable)
    }

    private fun trackLikeUnlikeResult(
        like: Boolean,
        coordinate: CoordinateModel
    ) {
        sendLikeRatEvent(like, coordinate)
    }

    private fun sendLikeRatEvent(like: Boolean, coordinate: CoordinateModel) {
        val builder = RoomRatTracker.createParam(view)
        val like_unlike = if (like) "like" else "unlike"
        // Produces "ssc:pgn.action.coordinate". For example, ssc "a" and pgn "b" with like true
        // give "a:b.like.coordinate".
        val targetElement = String.format("%1\$s:%2\$s.%3\$s.%4\$s",
            view.ssc, view.pgn, like_unlike, "coordinate")
        builder.setTargetElement(targetElement)
        builder.putStringIfPresent("login_status", roomRatTracker.getLoginStatus())
        val user = coordinate.user
        // Account type and id are added only when the coordinate has a user.
        if (user != null) {
            builder.putString("account_type", user.type)
            builder.putLong("account_id", user.id)
        }
        builder.putStringIfPresent("coordinate_id", coordinate.uuid)
        roomRatTracker.trackClickParams(builder.build())
    }

    private fun loadLoggedInUser() {
        rakutenSDKManager.fetchUser(StreamConsumer<UserModel> { userModel ->
            view.viewModel.user = userModel
            view.showUser(userModel)
        })
    }

    private fun refreshSearch() {
        resetAndSearch()
    }

    private fun resetAndSearch() {
        // search() then runs from whatever cursor is currently in the view model.
        view.hideLoading()
        search()
    }

    private fun trackSearchView() {
        val builder = roomRatTracker.createParamWithLoginStatus(view)
        // The current keyword, which can be null, is sent as the search query of the page view.
        builder.setSearchQuery(view.viewModel.keywordLiveData.value)
        roomRatTracker.trackPageView(builder.build().toMutableMap<String, Any?>())
    }

    private fun onSearchResultsLoaded() {
        trackSearchView()
    }

    companion object {

        private fun buildSearchUrl(searchQueries: Map<String, String>): String {
            val uriBuilder = Uri.Builder()
                .scheme("https")
                .authority("social.example")
                .appendPath("search")
                .appendPath("coordinate")
            for ((key, value) in searchQueries) {
                uriBuilder.appendQueryParameter(key, value)
            }
            return uriBuilder.toString()
        }
    }
}
