/*
 * Drives a coordinate search screen. start prepares the view model, follows the app user, binds
 * the current user and loads the first page. loadCoordinates pages through keyword results with an
 * after key, and reloadData resets the view data and loads again. A like made after a login result
 * calls the like API, then reloads and tracks, and specific server message codes become dialogs or
 * reloads. Analytics events for searches and like/unlike are built from view state plus coordinate
 * data. Rx work is collected in subscriptions, and session refreshes run as coroutines in scope.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException
import io.reactivex.disposables.Disposable

@StabilityInferred(parameters = 0)
class CoordinatePresenter2(val context: Context, view: CoordinateView4) : ApiPresenter<CoordinateView4>(view), CoordinatePresenter {
    @Inject
    lateinit var coordinateApi: CoordinateApi2

    @Inject
    lateinit var authManager: SessionManager

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    /**
     * The injected lateinit fields are filled here, so none of them may be read before
     * construction finishes; reading one earlier throws UninitializedPropertyAccessException.
     */
    init {
        RoomApp.netComponent.inject(this)
    }

    /**
     * Only HttpException is handled; any other throwable is dropped. The checks run in order: R127
     * and R200 also require HTTP code 400, while R000 matches any code. Anything unmatched falls
     * through to the generic handler with request code 0.
     */
    private fun handleLikeError(throwable: Throwable) {
        if (throwable is HttpException) {
            val apiError: ApiError = ApiError.parse(throwable.response())
            if (apiError.code == 400 && apiError.messageCode.contains("R127")) {
                viewState.showErrorDialog(R.string.error_r127)
                return
            }
            if (apiError.code == 400 && apiError.messageCode.contains("R200")) {
                reloadData()
                return
            }
            if (apiError.messageCode.contains("R000")) {
                viewState.showErrorDialog(R.string.coordinate_like_error_r000)
                // refresh
                reloadData()
                return
            }
            handleThrowable(throwable, 0)
        }
    }

    /**
     * R108 and R106 each show their own dialog with request code 1002 and stop; every other error
     * goes to the base handler.
     */
    override fun handleApiError(error: ApiError, throwable: Throwable, requestCode: Int) {
        if (error.messageCode != null && error.messageCode.contains("R108")) {
            viewState.showErrorDialog(R.string.error_r108, 1002)
            return
        } else if (error.messageCode != null && error.messageCode.contains("R106")) {
            viewState.showErrorDialog(R.string.error_r106, 1002)
            return
        }
        super.handleApiError(error, throwable, requestCode)
    }

    /**
     * loadCoordinates reads the keyword and paging state from the view model, so it runs last,
     * after the view model and data are initialized and the user is bound.
     */
    override fun start() {
        viewState.initViewModel()
        viewState.initData()
        // Each AppUser emission copies its id into the view model; the subscription is kept in
        // subscriptions with the other work.
        subscriptions.add(
                observeAppUser().doOnNext(
                        { user: AppUser ->
                            viewState.getViewModel().setAppUserId(
                                    user.id
                            )
                        }
                ).subscribe()
        )
        viewState.initView()
        refreshUserState()
        loadCoordinates()
    }

    /**
     * Search analytics tracking.
     */
    private fun trackSearch() {
        // Uses the status variant of the tracking params and the current keyword as the search
        // query.
        val params: AutoTrackingParamsBuilder = roomRatTracker.createTrackParamsWithStatus(viewState)
        params.setSearchQuery(viewState.getViewModel().getKeyword().getValue() as String?)
        roomRatTracker.trackEvent(params.build())
    }

    private fun trackLikeAction(isLikeAction: Boolean, model: CoordinateModel) {
        val params: AutoTrackingParamsBuilder = roomRatTracker.createTrackParams(viewState)
        val action: String = if (isLikeAction) "like" else "unlike"
        // With ssc "a" and pgn "b", a like produces "a:b.like.coordinate".
        params.setTargetElement(
                String.format("%1\$s:%2\$s.%3\$s.%4\$s", viewState.getSsc(), viewState.getPgn(), action, "coordinate")
        )
        params.putStringProp("login_status", roomRatTracker.getLoginStatus())
        val user: NewUserModel? = model.user
        // Account type and id are added only when the coordinate carries a user, which is why
        // likeUnlikeCoordinate fetches the coordinate first when the user is missing.
        if (user != null) {
            params.putStringOrEmpty("account_type", user.type)
            params.putLongAsString("account_id", user.userId)
        }
        params.putStringProp("coordinate_id", model.uuid)
        roomRatTracker.trackClickParams(params.build())
    }

    private fun fetchCoordinateAndTrackLike(isLikeAction: Boolean, coordinateUuid: String) {
        // Errors are swallowed by the empty handler, and a null data field tracks nothing.
        val disposable: Disposable = RxAdapter.applySchedulers(coordinateApi.getCoordinate(coordinateUuid, 2))
                .map({ response -> (response.data) as CoordinateModel? })
                .subscribe({ model -> if (model != null) trackLikeAction(isLikeAction, model) }, { _ -> })
        subscriptions.add(disposable)
    }

    /**
     * Query values are encoded by Uri.Builder and follow the map's iteration order. For example, a
     * keyword entry of shirt gives the path search/coordinate with query keyword=shirt.
     */
    fun buildSearchUrl(searchFilters: Map<String, String>): String {
        val uriBuilder: Uri.Builder = Uri.Builder()
                .scheme("https")
                .authority("shop.example")
                .appendPath("search")
                .appendPath("coordinate")
        for (param in searchFilters.entries) {
            uriBuilder.appendQueryParameter(param.key, param.value)
        }
        return uriBuilder.toString()
    }

    /**
     * Acts only when the login was started for a like and carries a coordinate uuid. A temporary
     * member is sent to account creation with request code 601 instead of liking, after a session
     * refresh whose failure is ignored.
     */
    fun handleLoginResult(data: Intent) {
        val loginAction: LoginRequest.LoginType = LoginRequest.afterLoginAction(data)
        val coordinateUuid: String? = LoginRequest.getCoordinateUuid(data)
        if (loginAction == LoginRequest.LoginType.like && coordinateUuid != null) {
            val currentUser: UserModel? = viewState.getViewModel().getUser()
            if (currentUser?.getType() == UserModel.UserType.temporary_member) {
                scope.launch {
                    authManager.refreshRoomSessionIfExpired(
                            { result: AuthResult? ->
                                val newUser: UserModel? = viewState.getViewModel().getUser()
                                val intent: Intent = AppUtils.createAccountCreateIntent(context, newUser!!, result?.accessToken)
                                viewState.navigateTo(intent, 601)
                            }
                    ) { /* failure is ignored */ }
                }
                return
            }
            // The after key is saved and cleared so the reload after a successful like starts from
            // the first page; on failure it is restored so paging resumes where it was.
            val prevAfterKey: String? = viewState.getViewModel().getAfterKey()
            viewState.getViewModel().setAfterKey(null)
            // While loading is true, any loadCoordinates call returns early, so no page request
            // overlaps the like request.
            viewState.getViewModel().getLoading().setValue(true)
            val disposable: Disposable = RxAdapter.applySchedulers(coordinateApi.likeCoordinateCall(coordinateUuid))
                    .subscribe(
                            { response ->
                                fetchCoordinateAndTrackLike(true, coordinateUuid)
                                reloadData()
                            }
                    ) { throwable ->
                        viewState.getViewModel().getLoading().setValue(false)
                        viewState.getViewModel().setAfterKey(prevAfterKey)
                        handleLikeError(throwable)
                    }
            subscriptions.add(disposable)
        }
    }

    /**
     * Returns without a request when there are no more pages, when a request is already loading,
     * or when the keyword is null. Otherwise it sets loading and requests one page using the view
     * model's page size, sort type and after key.
     */
    override fun loadCoordinates() {
        val viewModel: CoordinateViewModel4 = viewState.getViewModel()
        if (!viewModel.getHasMore() || viewModel.getLoading().getValue() == true) {
            return
        }
        val query: String? = viewModel.getKeyword().getValue() as String?
        if (query == null) {
            return
        }
        viewModel.getLoading().setValue(true)
        val disposable: Disposable = RxAdapter.applySchedulers(
                coordinateApi.searchCoordinates(query,
                        viewState.getViewModel().getPageSize(),
                        viewState.getViewModel().getSortType(),
                        viewState.getViewModel().getAfterKey()
                )
        )
                .subscribe(
                        { response: ApiResponse<List<CoordinateModel>> ->
                            viewModel.getLoading().setValue(false)
                            // loadMore is read before the after key is overwritten below. On a
                            // first call with a null key, loadMore is false. If the response's key
                            // is "k2", hasMore becomes true and the next call passes "k2" with
                            // loadMore true. A response with a null key sets hasMore false, so
                            // later calls return early.
                            val loadMore: Boolean = viewModel.getAfterKey() != null
                            val coordinates: List<CoordinateModel> = response.data
                                    .filter { model -> !model.isDraft() }
                            viewState.appendItems(coordinates, loadMore)
                            viewModel.setHasMore(response.meta.afterKey != null)
                            viewModel.setAfterKey(response.meta.afterKey)
                            // Search is tracked only for a first page with at least one non-draft
                            // result, not for later pages.
                            if (!loadMore && !coordinates.isEmpty()) {
                                trackSearch()
                            }
                        }
                ) { throwable ->
                    viewModel.getLoading().setValue(false)
                    // On error the view gets an empty append with the same loadMore flag. hasMore
                    // and afterKey are left unchanged, so a later call requests the same page
                    // again.
                    val loadMore: Boolean = viewModel.getAfterKey() != null
                    viewState.appendItems(ArrayList<CoordinateModel>(), loadMore)
                    handleThrowable(throwable, 0)
                }
        subscriptions.add(disposable)
    }

    /**
     * Builds a share link from the current keyword and opens a share intent; with a null keyword
     * nothing happens.
     */
    override fun onSearch() {
        val query: String? = viewState.getViewModel().getKeyword().getValue() as String?
        if (query == null) {
            return
        }
        val searchFilters: HashMap<String, String> = HashMap<String, String>()
        searchFilters.put("keyword", query)
        val shareUrl: String = buildSearchUrl(searchFilters)
        val shareIntent: Intent = IntentFactory.createShareIntent(context, shareUrl)
        viewState.navigateTo(shareIntent)
    }

    /**
     * loadCoordinates still applies its hasMore, loading and keyword guards after initData runs.
     */
    fun reloadData() {
        viewState.initData()
        loadCoordinates()
    }

    /**
     * Only tracks the action; no like or unlike request is sent here. A coordinate without user
     * data is fetched first, so the event can include the account fields.
     */
    override fun likeUnlikeCoordinate(isLikeAction: Boolean, coordinate: CoordinateModel) {
        if (coordinate.user == null) {
            // missing user data, eagerly fetch more data from server
            fetchCoordinateAndTrackLike(isLikeAction, coordinate.uuid)
        } else {
            trackLikeAction(isLikeAction, coordinate)
        }
    }

    override fun openCoordinateDetail(coordinate: CoordinateModel) {
        val i: Intent = CoordinateDetailActivity.q.createLaunchIntent(context, coordinate.uuid)
        viewState.navigateTo(i, 9101)
    }

    /**
     * With no current user nothing happens. Otherwise the session is refreshed before the account
     * creation screen opens with request code 104, and refresh failure is ignored.
     */
    override fun openRegisterPage() {
        val appUser: UserModel? = authManager.getCurrentUser()
        if (appUser == null) return
        scope.launch {
            authManager.refreshRoomSessionIfExpired(
                    { result: AuthResult? ->
                        val intent: Intent = AppUtils.createAccountCreateIntent(context, appUser, result?.accessToken)
                        viewState.navigateTo(intent, 104)
                    }
            ) { /* failure is ignored */ }
        }
    }

    /**
     * Tracking and user refresh run for every result, before the data is checked. The return value
     * is true only when data has extras and the login result key reports the result as handled, in
     * which case handleLoginResult receives the intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (viewState.shouldTrackSearch()) {
            trackSearch()
        }
        refreshUserState()
        return data != null && data.getExtras() != null && LoginRequest.loginResultKey.handleResult(requestCode, resultCode, data,
                { intent: Intent? ->
                    if (intent != null) handleLoginResult(intent)
                })
    }

    /**
     * The same user, possibly null, goes to both the view model and the view binding, so both stay
     * in step.
     */
    fun refreshUserState() {
        val currentUser: UserModel? = authManager.getCurrentUser()
        viewState.getViewModel().setUser(currentUser)
        viewState.bindUser(currentUser)
    }
}
