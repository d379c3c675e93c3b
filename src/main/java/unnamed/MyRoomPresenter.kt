/*
 * Drives a room screen that shows one user's collects, collections, liked content, coordinates,
 * bookmarks and purchase history, keeping per-tab load state in the view's viewModel and pushing
 * results to the view. Construction injects dependencies and builds two item pagers, and init()
 * then wires the pagers' load states into the viewModel, sets up the views and calls loadRoom().
 * loadRoom() resolves the room's user id from its name when baseId is -1, fetches the user, checks
 * coordinate permission and then refreshes every tab. Each tab refresh sets isRefreshing or
 * isLoadingMore, requests one page through Rx, a coroutine or a pager callback, and ends in
 * updateLoadedState(). onActivityResult() offers each returned result to a chain of handlers, and
 * analytics events are built through roomRatTracker along the way.
 */
package unnamed

import com.valvilio.room.services.analytics.rat.RatSectionTrackable
import com.valvilio.room.utils.NetworkUtil
import com.valvilio.room.collection.CollectionRepository
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.fragment.app.Fragment
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.common.coordinates.filter.CoordinateFilterActivity
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.coordinate.edit.EditCoordinateActivity
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.misc.report.ReportActivity
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.IchibaCategoryModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.myroom.MyRoomContract
import com.valvilio.room.myroom.MyRoomFragment
import com.valvilio.room.settings.app_setting.SettingsActivity
import com.valvilio.room.user.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.UnknownHostException

/**
 * Work started here is registered in jobs or subscriptions so it can be cancelled with the
 * presenter. Every screen change goes through the view given to the constructor and its viewModel,
 * which holds all per-room state.
 */
class MyRoomPresenter(view: UserProfileView) : ApiPresenter<UserProfileView>(view), MyRoomContract {

    /**
     * Builds and sends every analytics event here; setRef writes its ref straight onto this shared
     * tracker.
     */
    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    /**
     * Supplies the logged-in user and the session. The init block reads it right after injection,
     * so it must be injected before anything else runs.
     */
    @Inject
    lateinit var authManager: SessionManager

    fun setRef(ref: String) {
        roomRatTracker.ref = ref
    }

    /**
     * Uses postValue so it can be called from the background coroutine in loadRoomCampaign as well
     * as from the main thread; observers of campaignInfo then see no campaign.
     */
    fun clearRoomCampaign() {
        view.viewModel.campaignInfo.postValue(null)
    }

    /**
     * The user fetch and the tab refresh start side by side. Tabs are rebuilt only when coordinate
     * permission changed, which works because applyCoordinateEnabled runs the callback before it
     * stores the new coordinateTabsEnabled, so the comparison here still sees the old value.
     */
    override fun onPageView(shouldPageView: Boolean) {
        view.resetHeaderAppear()

        fetchUserThen { isCoordinateEnabled ->
            loadRoomCampaign()
            if (view.viewModel.coordinateTabsEnabled != isCoordinateEnabled) {
                view.setupContentTabs(isCoordinateEnabled)
            }
            // With no user loaded, return@fetchUserThen leaves the lambda early and setUser is
            // skipped.
            view.setUser(view.viewModel.user ?: return@fetchUserThen)
        }

        // A refresh already running for the current tab is not started a second time.
        if (!view.viewModel.currentState.isRefreshing) {
            refreshCurrentTab(true)
        }

        // Picks the own-room or other-room screen from viewModel.source, which may still hold its
        // previous value until the user fetch above finishes.
        trackPageWithUser()
    }

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var resources: Resources

    /**
     * Set once in init from the session user and never cleared, since onUserNameUpdated ignores
     * null. Only refreshPurchaseHistory reads it, to build the Rz value.
     */
    private var userName: String? = null

    /*
        Get repositories
     */
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Serves most room reads here: collects, liked content, collections, coordinates by status,
     * genres, campaign info, user id by name, and also follow and delete requests.
     */
    @Inject
    lateinit var repository: CollectApi

    @Inject
    lateinit var collectRepository: CollectDetailService

    @Inject
    lateinit var coordinateRepository: CoordinateApi

    @Inject
    lateinit var collectionRepository: CollectionRepository

    @Inject
    lateinit var itemRepository: ConfigRepository

    @Inject
    lateinit var roomRewardManager: RewardManager

    @Inject
    lateinit var pitariManager: ScreenNavigator

    @Inject
    lateinit var userApi: UserApi2

    // Used by Bookmark and Purchase History
    private val bookmarkPager: PagedItemStore
    /**
     * Each pager reports through the on*Loaded and on*Error methods below and owns the loadState
     * object that init() places into the viewModel, so both see one state object.
     */
    private val purchaseHistoryPager: PagedItemStore

    /**
     * Injection must come first: authManager and userApi are lateinit, and reading them before
     * inject() throws UninitializedPropertyAccessException.
     */
    init {
        val netComponent = RoomApp.netComponent
        netComponent.inject(this)

        // getCurrentUser() may return null when nobody is logged in; userName then stays null.
        onUserNameUpdated(authManager.getCurrentUser()?.username)

        // Bound method references tie each pager to handlers that forward to the shared result and
        // error code with the right content type.
        bookmarkPager = UserItemStore(scope, userApi, ContentType2.BOOKMARK, this::onBookmarkLoaded, this::onBookmarkError)
        purchaseHistoryPager = UserItemStore(scope, userApi, ContentType2.PURCHASE_HISTORY, this::onPurchaseHistoryLoaded, this::onPurchaseHistoryError)
    }

    private fun onBookmarkError(e: Throwable) {
        handleErrorContent(e, ContentType2.BOOKMARK)
    }

    private fun onPurchaseHistoryError(e: Throwable) {
        handleErrorContent(e, ContentType2.PURCHASE_HISTORY)
    }

    /**
     * The pager's page value decides append versus replace in handleFavoriteFollowResult: null is
     * a first page, non-null an appended one.
     */
    private fun onBookmarkLoaded(data: List<ItemModel>, page: Int?) {
        handleFavoriteFollowResult(data, page, ContentType2.BOOKMARK)
    }

    private fun onPurchaseHistoryLoaded(data: List<ItemModel>, page: Int?) {
        handleFavoriteFollowResult(data, page, ContentType2.PURCHASE_HISTORY)
    }

    private fun onUserNameUpdated(user: String?) {
        if (user == null) {
            return
        }
        userName = user
    }

    /**
     * Tracking and the campaign reload run for every result before any handler. The && chain stops
     * at the first handler that returns true, and only when none claims the code does the fallback
     * refresh below run. It always returns true, so callers see every result as consumed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        runAfterUserLoaded { trackHeaderIfOtherMember() }
        loadRoomCampaign()
        trackPageWithUser()
        if (!handleAfterLoginResult(requestCode, resultCode, data)
            && !handleReportResult(requestCode, resultCode, { view.showReportDialog() })
            && !handleFilterResult(requestCode, resultCode, data)
            && !handleDataChangeResult(requestCode, resultCode, data)
            && !handleImagePickerResult(requestCode, resultCode, data)
            && !handleEditCoordinateResult(requestCode, resultCode, data)
            && !handleTempRegisterResult(requestCode, resultCode)
            && !handleNotificationPermission(requestCode)
            && !handleFavoriteResumed(requestCode, resultCode)
            && !isFavoriteFollowRequest(requestCode)
            && !isWebViewRequest(requestCode)
        ) {
            // Fallback for unclaimed results: reload the user and header, then redraw the tab
            // being shown.
            refreshHeader()
            view.refreshCurrentContentView(view.viewModel.contentType)
            // ITEM_COLLE is the code openCreateCollect launches with.
            if (view.viewModel.contentType == ContentType2.COLLECT && requestCode == MyRoomFragment.ITEM_COLLE) {
                view.relayoutCollects()
            }
        }
        return true
    }

    /**
     * Only an OK result with data under request code 555 counts as a return from login. The action
     * read from the intent chooses the handler, tried collect, like, follow in that order, and the
     * first true wins.
     */
    fun handleAfterLoginResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == 555 && resultCode == Activity.RESULT_OK && data != null) {
            val action = LoginRequest.afterLoginAction(data)
            return handleCollectLike(action, data) || handleLikeAction(action, data) || handleFollowAction(action, data)
        }
        return false
    }

    /**
     * Claims the result only when the login action is collect and the collect in the intent has an
     * id; otherwise false lets the next handler try.
     */
    fun handleCollectLike(action: LoginRequest.LoginType, data: Intent?): Boolean {
        if (action == LoginRequest.LoginType.collect && data != null) {
            val collect = LoginRequest.getCollect(data)
            val id = collect?.id
            if (id == null) {
                return false
            }
            // Reloads the collect by id with a progress view around the request, then opens its
            // detail; the view must be a Fragment here or the cast throws.
            repository.getCollect(id.toLong())
                .doOnSubscribe { view.showProgressView(true, null) }
                .doFinally { view.showProgressView(false, null) }
                .subscribeSuccess { collectModel -> openCollectDetail(view as Fragment, collectModel) }
                .also { subscriptions.add(it) }

            return true
        }
        return false
    }

    /**
     * Returns quietly when the fragment has no context, for example once detached, or when the
     * collect has no id. isMyCollect is true when the collect's owner id equals the logged-in id.
     */
    private fun openCollectDetail(fragment: Fragment, collect: CollectModel) {
        val context = fragment.context ?: return
        val id = collect.id ?: return
        val isMyCollect = collect.user?.id == view.viewModel.currentId
        view.launchActivity(CollectDetailActivity.createIntent(context, id, isMyCollect), null)
    }

    /**
     * Three targets are checked in order: collect id, collection id, coordinate uuid. The first
     * one present claims the result, even if the like request later fails.
     */
    fun handleLikeAction(action: LoginRequest.LoginType, data: Intent?): Boolean {
        if (action == LoginRequest.LoginType.like && data != null) {
            val collect = LoginRequest.getCollect(data)
            val collectId = collect?.id
            if (collectId != null) {
                val id = collectId.toLong()
                // The blocking Rx call runs on Dispatchers.IO so the coroutine does not block its
                // own thread. On success it tracks, reports to the view and rewards; any exception
                // goes to handleCollectError, and loadRoom() reloads the room either way.
                val job = scope.launch {
                    view.showProgressView(true, null)
                    try {
                        withContext(Dispatchers.IO) { collectionRepository.likeCollect(id).blockingFirst() }
                        trackLikeCollect(true, collect)
                        view.trackAdjustLikeAction()
                        rewardLike(collect.id.toString())
                    } catch (e: Exception) {
                        handleCollectError(e)
                    } finally {
                        loadRoom()
                    }
                }
                jobs.add(job)
                return true
            }

            val collection = LoginRequest.getCollection(data)
            val collectionId = collection?.id
            if (collectionId != null) {
                // Same flow on Rx: doFinally reloads the room after success or error, and errors
                // are routed to handleFollowError.
                collectionRepository.likeCollection(collectionId.toLong())
                    .withSchedulers()
                    .doOnSubscribe { view.showProgressView(true, null) }
                    .doFinally { loadRoom() }
                    .subscribe(
                        {
                            trackLikeCollection(true, collection)
                            view.trackAdjustLikeAction()
                            rewardLike(collection.id.toString())
                        },
                        { e ->
                            handleFollowError(e)
                        }
                    )
                    .also { subscriptions.add(it) }
                return true
            }

            val uuid = LoginRequest.getCoordinateUuid(data)
            if (!uuid.isNullOrEmpty()) {
                // Ids are refreshed from the session first, so the temporary-member check below
                // sees the user who has just logged in.
                val user = authManager.getCurrentUser()
                if (user != null) {
                    view.viewModel.currentId = user.id
                    view.viewModel.userType = user.type
                    view.updateCoordinateAdapters()
                }
                // Temporary members are sent to registration instead of liking; with no session
                // user nothing happens, yet the result is still claimed.
                if (view.viewModel.userType == UserModel.UserType.temporary_member) {
                    if (user != null) {
                        view.navigateToRegisterScreen(user)
                    }
                } else {
                    val job = scope.launch {
                        view.showProgressView(true, null)
                        try {
                            // The like request suspends; tracking then loads the coordinate again
                            // in fetchCoordinateAndTrackLike because only the uuid is known here.
                            coordinateRepository.likeCoordinate(uuid)
                            fetchCoordinateAndTrackLike(true, uuid)
                            rewardLike(uuid)
                        } catch (e: Exception) {
                            handleLikeError(e)
                        } finally {
                            loadRoom()
                        }
                    }
                    jobs.add(job)
                }
                return true
            }
        }
        return false
    }

    /**
     * Claims the result only for a follow action whose intent user has an id.
     */
    fun handleFollowAction(action: LoginRequest.LoginType, data: Intent?): Boolean {
        if (action == LoginRequest.LoginType.follow && data != null) {
            val user = LoginRequest.getUser(data)
            if (user?.id != null) {
                // The following flag is set on the intent's user before the request; a failed
                // request is reported by handleFollowUserError and the room is reloaded in
                // finally.
                user.setFollowing(true)
                val job = scope.launch {
                    try {
                        repository.followUser(user.id.toLong())
                        rewardFollow(user.id.toLong())
                    } catch (e: Exception) {
                        handleFollowUserError(e)
                    } finally {
                        loadRoom()
                    }
                }
                jobs.add(job)
                return true
            }
        }
        return false
    }

    /**
     * The caller supplies onReported; onActivityResult passes a lambda that shows the report
     * dialog.
     */
    fun handleReportResult(requestCode: Int, resultCode: Int, onReported: () -> Unit): Boolean {
        if (requestCode == MyRoomFragment.REPORT && resultCode == Activity.RESULT_OK) {
            onReported()
            return true
        }
        return false
    }

    /**
     * Claims the result only when the extra is present; a missing extra gives null, so the result
     * falls through to the later handlers.
     */
    fun handleFilterResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == MyRoomFragment.FILTER && resultCode == Activity.RESULT_OK) {
            val filterResult = data?.getSerializableExtra("current-extra-public-range-filter-key") as CoordinateFilterActivity.PublicRangeFilterOptions?
            filterResult?.let {
                updateCoordinateFilter(it)

                return true
            }
        }
        return false
    }

    fun handleDataChangeResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // 9101: coordinate detail screen
        if (requestCode == 9101 && resultCode == Activity.RESULT_OK && data != null) {
            data.extras?.let {
                val closeType = it.get("coordinate-result")
                if (closeType is CoordinateDetailActivity.Companion.DetailResult) {
                    if (closeType == CoordinateDetailActivity.Companion.DetailResult.DATA_CHANGE) {
                        fetchUserThen { }
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * The picker decides which request codes are its own. A cancelled pick or a null uri returns
     * false, so such results reach the fallback refresh.
     */
    private fun handleImagePickerResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val imagePicker = view.viewModel.imagePicker
        if (imagePicker != null && imagePicker.isOwnRequestCode(requestCode)) {
            if (resultCode == Activity.RESULT_OK) {
                val uri = imagePicker.getPickedImageUri(requestCode, data)
                if (uri != null) {
                    view.launchCreateCoordinateScreen(uri)
                    return true
                }
            }
        }
        return false
    }

    fun handleEditCoordinateResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // 9110 / 9111: edit coordinate screens
        if (requestCode == 9110 || requestCode == 9111) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.extras?.let {
                    val requestType = it.get("coordinate-result") as? EditCoordinateActivity.SaveResult
                    if (requestType in listOf(EditCoordinateActivity.SaveResult.SAVED_DRAFT, EditCoordinateActivity.SaveResult.POSTED)) {
                        fetchUserThen { }
                        return true
                    }
                }
            }
        }
        return false
    }

    fun handleTempRegisterResult(requestCode: Int, resultCode: Int): Boolean {
        // Ids are synced from the session before onPageView so the reloaded page uses the newly
        // registered user.
        if (requestCode == MyRoomFragment.TEMP_REGISTER && resultCode == Activity.RESULT_OK) {
            syncUserFromHeader()
            onPageView(false)
            return true
        }
        return false
    }

    /**
     * Claims this request code whatever the permission state; the subscription is resumed only
     * when notifications are now enabled and the view still has a context.
     */
    fun handleNotificationPermission(requestCode: Int): Boolean {
        if (requestCode != MyRoomFragment.SYSTEM_NOTIFICATION_SETTINGS) {
            return false
        }
        val fragment = view as? Fragment
        val context = fragment?.context
        if (context != null) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.areNotificationsEnabled()) {
                view.resumeFavoriteFollowSubscription(false)
            }
        }
        return true
    }

    /**
     * Request code 109 with an OK result resumes the subscription with false, as the notification
     * path does.
     */
    fun handleFavoriteResumed(requestCode: Int, resultCode: Int): Boolean {
        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            view.resumeFavoriteFollowSubscription(false)
            return true
        }
        return false
    }

    /**
     * Only in another member's room; in the user's own room this code falls through to the
     * fallback refresh.
     */
    fun isFavoriteFollowRequest(requestCode: Int): Boolean {
        if (requestCode == MyRoomFragment.FOLLOW_REQUEST && view.viewModel.source == RoomMemberType.OTHER_MEMBER_ROOM) { //other room
            view.resumeFavoriteFollowSubscription(true)
            return true
        }
        return false
    }

    /**
     * Claims the code without further work, so returning from the web view skips the fallback
     * refresh.
     */
    fun isWebViewRequest(requestCode: Int): Boolean {
        return requestCode == MyRoomFragment.WEBVIEW_REQUEST
    }

    /**
     * An equal filter changes nothing, avoiding a reload; a new one is stored, shown, and the
     * coordinates tab reloads from its first page.
     */
    override fun updateCoordinateFilter(newFilter: CoordinateFilterActivity.PublicRangeFilterOptions) {
        val currentFilter = view.viewModel.filter
        if (currentFilter != newFilter) {
            view.viewModel.filter = newFilter
            view.updateCoordinateFilterView()
            refreshCoordinates(true)
        }
    }

    /**
     * Message codes are checked in order and the first contained one picks the dialog, so a
     * response containing both R119 and R127 shows the R119 text. Errors that are not
     * HttpException produce no dialog here.
     */
    fun handleCollectError(e: Throwable) {
        if (e is HttpException) {
            val apiError = ApiError.parse(e.response())
            if (apiError.messageCode.contains("R119")) {
                view.showErrorDialog(R.string.error_r119)
            } else if (apiError.messageCode.contains("R127")) {
                view.showErrorDialog(R.string.error_r127)
            } else if (apiError.messageCode.contains("R153")) {
                view.showErrorDialog(R.string.error_r153)
            } else if (apiError.messageCode.contains("R200")) {
                view.showErrorDialog(R.string.like_error_r200)
            } else {
                handleThrowable(e, 0)
            }
        }
    }

    /**
     * Like handleCollectError but with R155, and an R200 code is dropped without any dialog.
     * Non-HTTP errors are ignored too.
     */
    fun handleFollowError(e: Throwable) {
        if (e is HttpException) {
            val apiError = ApiError.parse(e.response())
            if (apiError.messageCode.contains("R119")) {
                view.showErrorDialog(R.string.error_r119)
            } else if (apiError.messageCode.contains("R127")) {
                view.showErrorDialog(R.string.error_r127)
            } else if (apiError.messageCode.contains("R155")) {
                view.showErrorDialog(R.string.error_r155)
            } else if (apiError.messageCode.contains("R200")) {
                // Do nothing
            } else {
                handleThrowable(e, 0)
            }
        }
    }

    /**
     * R127 and R200 count only with API code 400, while R000 matches any code; the R127 case also
     * posts false to coordinateLikeEnabled.
     */
    fun handleLikeError(e: Throwable) {
        if (e is HttpException) {
            val apiError = ApiError.parse(e.response())
            if (apiError.code == 400 && apiError.messageCode.contains("R127")) {
                view.showErrorDialog(R.string.error_r127)
                view.viewModel.coordinateLikeEnabled.postValue(false)
            } else if (apiError.code == 400 && apiError.messageCode.contains("R200")) {
                view.showErrorDialog(R.string.like_error_r200)
            } else if (apiError.messageCode.contains("R000")) {
                view.showErrorDialog(R.string.coordinate_like_error_r000)
            } else {
                handleThrowable(e, 0)
            }
        }
    }

    /**
     * An R200 code with API code 400 also reloads the header so the shown follow state matches the
     * server again.
     */
    fun handleFollowUserError(e: Throwable) {
        if (e is HttpException) {
            val apiError = ApiError.parse(e.response())
            if (apiError.code == 400 && apiError.messageCode.contains("R200")) {
                view.showErrorDialog(R.string.follow_error_r200)
                refreshHeader()
            } else if (apiError.messageCode.contains("R152")) {
                view.showErrorDialog(R.string.error_r152)
            } else if (apiError.messageCode.contains("R127")) {
                view.showErrorDialog(R.string.error_r127)
            } else {
                handleThrowable(e, 0)
            }
        }
    }

    /**
     * Sends a follow action for the user id to the reward manager after a successful follow.
     */
    fun rewardFollow(userId: Long) {
        roomRewardManager.sendAction(ActionKeys.ActionType.FOLLOW, ActionKeys.joinNonNull(userId))
    }

    /**
     * Takes a collect id, collection id or coordinate uuid as a string, whichever was liked.
     */
    private fun rewardLike(id: String) {
        roomRewardManager.sendAction(ActionKeys.ActionType.LIKE, ActionKeys.joinNonNull(id))
    }

    /**
     * The action joins the view's ssc and pgn with a suffix: ssc "a" and pgn "b" give
     * "a:b.external.website.popup". The other track* methods below build their actions the same
     * way.
     */
    override fun trackOpenWebsitePopup() {
        val rb = roomRatTracker.newEvent(view)
        rb.setAction(view.ssc + ":" + view.pgn + ".external.website.popup")
        roomRatTracker.putUser(rb, view.viewModel.user)
        roomRatTracker.send(rb.build())
    }

    /**
     * An empty URL opens nothing; otherwise the web view is launched with REQUEST_CAMPAIGN_CODE.
     */
    fun openCampaignWebView(context: Context, website: String) {
        if (website.isNotEmpty()) {
            val builder = WebViewLauncher(context, website)
            view.launchActivity(builder.intent, MyRoomFragment.REQUEST_CAMPAIGN_CODE)
        }
    }

    override fun openSettings(context: Context) {
        val intent = Intent(context, SettingsActivity::class.java)
        // Opens settings with request code 101, which no handler in onActivityResult claims, so
        // its return triggers the fallback refresh.
        view.launchActivity(intent, 101)
    }

    //-----Open Campaign Info---

    override fun openCampaignInfo(context: Context) {
        // With no campaign loaded, nothing opens.
        val campaignInfo = view.viewModel.campaignInfo.value

        campaignInfo?.let {
            openCampaignWebView(context, it.campaignInfoUrl)
        }
    }

    //-----Open Campaign Page---

    override fun openCampaignPage(context: Context) {
        // Temporary members go to registration, logged-out users to login with the "myroom"
        // source, and only logged-in users open the campaign page, if one is loaded.
        if (view.viewModel.userType == UserModel.UserType.temporary_member) {
            view.openRegisterPage()
            return
        }
        if (authManager.isAuthenticated()) {
            val campaignInfo = view.viewModel.campaignInfo.value

            campaignInfo?.let {
                openCampaignWebView(context, it.campaignPageUrl)
            }
        } else {
            view.launchLoginScreen("myroom")
        }
    }

    /**
     * Needs a loaded user with a fullname, otherwise returns null and shares nothing. The URL is
     * the share prefix plus "<username>/items", so with both collect filters on it ends in
     * "/items?original_photo=1&unavailable_item=1". It launches the share intent and returns the
     * URL.
     */
    override fun shareProfile(context: Context): String? {
        val user = view.viewModel.user

        if (user != null && user.fullname != null) {
            var myRoomUrl = "${resources.getString(R.string.sns_share_url_prefix)}${user.username}/items"

            if (hasOriginalPhotoFilter() && hasUnavailableFilter()) {
                myRoomUrl = "$myRoomUrl?original_photo=1&unavailable_item=1"
            } else if (hasOriginalPhotoFilter()) {
                myRoomUrl = "$myRoomUrl?original_photo=1"
            } else if (hasUnavailableFilter()) {
                myRoomUrl = "$myRoomUrl?unavailable_item=1"
            }

            val shareIntent = ShareIntentHelper.createShareIntent(context, myRoomUrl)

            view.launchActivity(shareIntent, null)

            return myRoomUrl
        }
        return null
    }

    /**
     * Filters count only on the COLLECT tab; on other tabs the shared URL has no query.
     */
    fun hasOriginalPhotoFilter(): Boolean {
        if (view.viewModel.contentType == ContentType2.COLLECT) {
            val collectOriginalImages = view.viewModel.isOriginalPhotoFilter
            return collectOriginalImages
        }
        return false
    }

    fun hasUnavailableFilter(): Boolean {
        if (view.viewModel.contentType == ContentType2.COLLECT) {
            val collectUnavailableImages = view.viewModel.isUnavailableItemFilter
            return collectUnavailableImages
        }
        return false
    }

    /**
     * A null user gives false; otherwise a certified user, a shop or an official account counts as
     * verified.
     */
    override fun isVerifiedUser(): Boolean {
        val certified = view.viewModel.user?.isCertified() ?: false
        return certified || view.viewModel.user?.type == UserModel.UserType.shop || view.viewModel.user?.type == UserModel.UserType.official
    }

    /**
     * Reports the room's user (baseId) and returns with MyRoomFragment.REPORT, which
     * handleReportResult picks up; logged-out users are sent to login.
     */
    override fun reportUser(context: Context) {
        if (authManager.isAuthenticated()) {
            val intent = ReportActivity.createIntent(context, view.viewModel.baseId, "myroom")
            view.launchActivity(intent, MyRoomFragment.REPORT)
        } else {
            view.launchLoginScreen("myroom")
        }
    }

    override fun blockUser(isBlocking: Boolean) {
        if (authManager.isAuthenticated()) {
            view.blockUnBlockUser(isBlocking)
        } else {
            view.launchLoginScreen("myroom")
        }
    }

    /**
     * False in the user's own room by id or by source, before the user is loaded, and for editor
     * or temporary-member rooms. loadRoomCampaign relies on it, so campaigns load only for rooms
     * that can be followed.
     */
    fun canFollowUser(): Boolean {
        val otherUserId = view.viewModel.baseId
        val loggedId = view.viewModel.currentId
        if (otherUserId == loggedId) {
            return false
        } else if (view.viewModel.source == RoomMemberType.APP_USER_ROOM) { //user is login, its my room
            return false
        } else if (view.viewModel.user == null) {
            return false
        } else if (view.viewModel.user!!.type == UserModel.UserType.editor || view.viewModel.user!!.type == UserModel.UserType.temporary_member) {
            return false
        }

        return true
    }

    /**
     * replace true reloads the first page and false fetches the next one. The shared currentState
     * flags are set before dispatching so onPageView and loadMore can tell a load is running.
     */
    override fun refreshCurrentTab(replace: Boolean) {
        view.viewModel.currentState.isRefreshing = replace
        view.viewModel.currentState.isLoadingMore = !replace
        when (view.viewModel.contentType) {
            ContentType2.COLLECT -> refreshCollects(replace)
            ContentType2.COLLECT_LIKE -> refreshCollectLike(replace)
            ContentType2.COLLECTION -> refreshCollections(replace)
            ContentType2.COLLECTION_LIKE -> refreshCollectionLike(replace)
            ContentType2.BOOKMARK -> refreshBookmarks(replace)
            ContentType2.PURCHASE_HISTORY -> refreshPurchaseHistory(replace)
            ContentType2.COORDINATES -> refreshCoordinates(replace)
            ContentType2.COORDINATES_LIKE -> refreshCoordinatesLike(replace)
        }
    }

    /**
     * Bookmark and purchase-history states are read from the pagers, which after init() are the
     * same objects the viewModel holds.
     */
    override fun canLoadMore(): Boolean {
        return when (view.viewModel.contentType) {
            ContentType2.COLLECT -> view.viewModel.collectState.hasMore
            ContentType2.COLLECT_LIKE -> view.viewModel.collectLikeState.hasMore
            ContentType2.COLLECTION -> view.viewModel.collectionState.hasMore
            ContentType2.COLLECTION_LIKE -> view.viewModel.collectionLikeState.hasMore
            ContentType2.BOOKMARK -> bookmarkPager.loadState.hasMore
            ContentType2.PURCHASE_HISTORY -> purchaseHistoryPager.loadState.hasMore
            ContentType2.COORDINATES -> view.viewModel.coordinatesState.hasMore
            ContentType2.COORDINATES_LIKE -> view.viewModel.coordinatesLikeState.hasMore
        }
    }

    /**
     * The loading-more footer is shown first; a new page is requested only when none is already
     * loading, so repeated scroll events do not duplicate requests.
     */
    override fun loadMore() {
        view.showLoadingMoreView(true)
        if (!view.viewModel.currentState.isLoadingMore) {
            refreshCurrentTab(false)
        }
    }

    override fun onCreateCoordinateClick() {
        view.showCreateNewCoordinateDialog()
    }

    /**
     * With baseId still -1 the user id is resolved first and this method runs again with the same
     * clear value; a blank room name means it never runs.
     */
    override fun refreshCollectLike(clear: Boolean) {
        if (view.viewModel.baseId == -1L) {
            fetchUserId { refreshCollectLike(clear) }
            return
        }
        view.viewModel.apply {
            collectLikeState.isRefreshing = clear
            collectLikeState.isLoadingMore = !clear
        }

        // A null sinceId asks for the first page; otherwise paging continues after the last loaded
        // item.
        val sinceId = if (clear) null else view.viewModel.collectLikeSinceId

        repository.getLikedCollects(view.viewModel.baseId, sinceId)
            .doOnSubscribe {
                // Progress is shown only when this tab is on screen, so tabs loading in the
                // background stay quiet.
                if (isCurrentContent(ContentType2.COLLECT_LIKE)) {
                    view.showProgressView(clear, ContentType2.COLLECT_LIKE)
                }
            }
            .doFinally {
                if (isCurrentContent(ContentType2.COLLECT_LIKE)) {
                    view.showProgressView(false, ContentType2.COLLECT_LIKE)
                }
            }
            .subscribe(
                { list ->
                    view.viewModel.collectLikeState.isLoaded = true
                    // hasMore comes from the page being non-empty, so paging stops at the first
                    // empty page.
                    updateLoadedState(ContentType2.COLLECT_LIKE, list.isNotEmpty(), clear)
                    view.updateDataFor(ContentType2.COLLECT_LIKE, list, !clear)
                    if (clear) {
                        scrollToTop(ContentType2.COLLECT_LIKE)
                    }
                },
                {
                    handleContentError(ContentType2.COLLECT_LIKE, clear)
                }
            )
            .also { subscriptions.add(it) }
    }

    /** COORDINATE **/
    override fun refreshCoordinates(clear: Boolean) {
        // Same id deferral as refreshCollectLike; the list is filtered by the status of the
        // current coordinate filter.
        if (view.viewModel.baseId == -1L) {
            fetchUserId { refreshCoordinates(clear) }
            return
        }
        view.viewModel.apply {
            coordinatesState.isRefreshing = clear
            coordinatesState.isLoadingMore = !clear
        }

        val sinceId = if (clear) null else view.viewModel.coordinatesAfterKey

        repository.getCoordsByStatus(
            view.viewModel.baseId,
            view.viewModel.filter.status,
            sinceId
        ).doOnSubscribe {
            if (isCurrentContent(ContentType2.COORDINATES)) {
                view.showProgressView(clear, ContentType2.COORDINATES)
            }
        }
            .doFinally {
                if (isCurrentContent(ContentType2.COORDINATES)) {
                    view.showProgressView(false, ContentType2.COORDINATES)
                }
            }
            .subscribe(
                {
                    // The afterKey from the response drives the next page. The viewModel keeps the
                    // full coordinate list, cleared on refresh and appended otherwise, alongside
                    // the view's own copy.
                    view.viewModel.coordinatesAfterKey = it.meta.afterKey
                    val data = it.data as List<CoordinateModel>
                    if (clear) view.viewModel.coordinates.clear()
                    view.viewModel.coordinates.addAll(data)
                    view.updateDataFor(ContentType2.COORDINATES, data, !clear)
                    view.viewModel.coordinatesState.isLoaded = true
                    updateLoadedState(ContentType2.COORDINATES, data.isNotEmpty(), clear)
                    if (clear) {
                        scrollToTop(ContentType2.COORDINATES)
                    }
                },
                {
                    handleContentError(ContentType2.COORDINATES, clear)
                })
            .also { subscriptions.add(it) }
    }

    override fun refreshCoordinatesLike(clear: Boolean) {
        if (view.viewModel.baseId == -1L) {
            fetchUserId { refreshCoordinatesLike(clear) }
            return
        }
        view.viewModel.apply {
            coordinatesLikeState.isRefreshing = clear
            coordinatesLikeState.isLoadingMore = !clear
        }

        val sinceId = if (clear) null else view.viewModel.coordinatesLikeAfterKey

        // Liked coordinates are paged by afterKey like the coordinates tab, but the list is kept
        // only in the view.
        repository.getLikedCoordinates(view.viewModel.baseId, sinceId)
            .doOnSubscribe { view.showProgressView(clear, ContentType2.COORDINATES_LIKE) }
            .doFinally { view.showProgressView(false, ContentType2.COORDINATES_LIKE) }
            .subscribe(
                {
                    view.viewModel.coordinatesLikeAfterKey = it.meta.afterKey
                    val data = it.data as List<CoordinateModel>
                    view.updateDataFor(ContentType2.COORDINATES_LIKE, data, !clear)
                    view.viewModel.coordinatesLikeState.isLoaded = true
                    updateLoadedState(ContentType2.COORDINATES_LIKE, data.isNotEmpty(), clear)
                    if (clear) {
                        scrollToTop(ContentType2.COORDINATES_LIKE)
                    }
                },
                {
                    handleContentError(ContentType2.COORDINATES_LIKE, clear)
                })
            .also { subscriptions.add(it) }
    }

    /**
     * With baseId -1 the id is resolved first and the call retried. The progress view shows
     * straight away, and the pager's callbacks later hide it through handleFavoriteFollowResult or
     * handleErrorContent.
     */
    fun refreshPurchaseHistory(clear: Boolean) {
        val userId = view.viewModel.baseId
        if (userId == -1L) {
            fetchUserId { refreshPurchaseHistory(clear) }
            return
        }

        view.viewModel.apply {
            purchaseHistoryState.isRefreshing = clear
            purchaseHistoryState.isLoadingMore = !clear
        }
        view.showProgressView(clear, ContentType2.PURCHASE_HISTORY)

        // The session is fetched before paging so the access token can be passed; a session error
        // is ignored, so the pager is not called at all.
        scope.launch {
            authManager.fetchSession(
                { session ->
                    val roy = session?.accessToken
                    // Built from the name captured at construction: a user name "abc" gives
                    // "Rz=abc".
                    val rz = "Rz=$userName"
                    if (clear) {
                        purchaseHistoryPager.refresh(userId, roy, rz)
                        scrollToTop(ContentType2.PURCHASE_HISTORY)
                    } else {
                        purchaseHistoryPager.loadMore(userId, roy, rz)
                    }
                },
                { /* ignored */ }
            )
        }
    }

    /**
     * Same flow as refreshPurchaseHistory, but the pager gets no Rz value.
     */
    fun refreshBookmarks(clear: Boolean) {
        val userId = view.viewModel.baseId
        if (userId == -1L) {
            fetchUserId { refreshBookmarks(clear) }
            return
        }

        view.viewModel.apply {
            bookmarkState.isRefreshing = clear
            bookmarkState.isLoadingMore = !clear
        }

        view.showProgressView(clear, ContentType2.BOOKMARK)
        scope.launch {
            authManager.fetchSession(
                { session ->
                    val roy = session?.accessToken
                    if (clear) {
                        bookmarkPager.refresh(userId, roy, null)
                        scrollToTop(ContentType2.BOOKMARK)
                    } else {
                        bookmarkPager.loadMore(userId, roy, null)
                    }
                },
                {
                    // ignored
                }
            )
        }
    }

    /**
     * A null page means a first load: with page null and 5 items, hasMore is true, the refresh
     * flag clears and the data replaces the list. A non-null page clears the loading-more flag
     * instead and appends.
     */
    fun handleFavoriteFollowResult(data: List<ItemModel>, page: Int?, contentType: ContentType2) {
        val isNextPage = page != null
        view.showProgressView(false, contentType)
        view.viewModel.currentState.isLoaded = true
        updateLoadedState(contentType, data.isNotEmpty(), !isNextPage)
        view.updateDataFor(contentType, data, isNextPage)
    }

    /**
     * The refresh flag comes from the shared currentState, and the error is shown to the user only
     * when the failing tab is the one on screen.
     */
    fun handleErrorContent(error: Throwable, contentType: ContentType2) {
        view.showProgressView(false, contentType)
        handleContentError(contentType, view.viewModel.currentState.isRefreshing)
        if (view.viewModel.contentType == contentType) {
            handleThrowable(error, 0)
        }
    }

    /**
     * The room is the user's own exactly when the logged-in id equals the room's id; source is set
     * here and read by the tracking, follow and genre code.
     */
    fun updateViewsForUserRoom() {
        if (view.viewModel.currentId == view.viewModel.baseId) {
            view.viewModel.source = RoomMemberType.APP_USER_ROOM
            view.updateViewsForLoginUser()
        } else {
            view.viewModel.source = RoomMemberType.OTHER_MEMBER_ROOM
            view.updateViewsForOtherMember(true)
        }
        view.updateCoordinateAdapters()
    }

    override fun refreshCollections(clear: Boolean) {
        if (view.viewModel.baseId == -1L) {
            fetchUserId { refreshCollections(clear) }
            return
        }
        view.viewModel.apply {
            collectionState.isRefreshing = clear
            collectionState.isLoadingMore = !clear
        }

        val sinceId = if (clear) null else view.viewModel.collectionSinceId

        repository.getUserCollections(view.viewModel.baseId, sinceId, 2)
            .doOnSubscribe {
                if (isCurrentContent(ContentType2.COLLECTION)) {
                    view.showProgressView(clear, ContentType2.COLLECTION)
                }
            }
            .doFinally {
                if (isCurrentContent(ContentType2.COLLECTION)) {
                    view.showProgressView(false, ContentType2.COLLECTION)
                }
            }
            .subscribe(
                { list ->
                    view.viewModel.collectionState.isLoaded = true
                    updateLoadedState(ContentType2.COLLECTION, list.isNotEmpty(), clear)
                    view.updateDataFor(ContentType2.COLLECTION, list, !clear)
                    if (clear) {
                        scrollToTop(ContentType2.COLLECTION)
                    }
                },
                {
                    handleContentError(ContentType2.COLLECTION, clear)
                }
            ).also { subscriptions.add(it) }
    }

    override fun refreshCollectionLike(clear: Boolean) {
        if (view.viewModel.baseId == -1L) {
            fetchUserId { refreshCollectionLike(clear) }
            return
        }
        view.viewModel.apply {
            collectionLikeState.isRefreshing = clear
            collectionLikeState.isLoadingMore = !clear
        }

        val sinceId = if (clear) null else view.viewModel.collectionLikeSinceId

        repository.getLikedCollections(view.viewModel.baseId, sinceId, 2)
            .doOnSubscribe {
                if (isCurrentContent(ContentType2.COLLECTION_LIKE)) {
                    view.showProgressView(clear, ContentType2.COLLECTION_LIKE)
                }
            }
            .doFinally {
                if (isCurrentContent(ContentType2.COLLECTION_LIKE)) {
                    view.showProgressView(false, ContentType2.COLLECTION_LIKE)
                }
            }
            .subscribe(
                { list ->
                    view.viewModel.collectionLikeState.isLoaded = true
                    updateLoadedState(ContentType2.COLLECTION_LIKE, list.isNotEmpty(), clear)
                    view.updateDataFor(ContentType2.COLLECTION_LIKE, list, !clear)
                    if (clear) {
                        scrollToTop(ContentType2.COLLECTION_LIKE)
                    }
                },
                {
                    handleContentError(ContentType2.COLLECTION_LIKE, clear)
                }
            )
            .also { subscriptions.add(it) }
    }

    /**
     * Collects load in a coroutine because the repository call returns a Resource instead of an Rx
     * stream.
     */
    override fun refreshCollects(clear: Boolean) {
        scope.launch { loadCollectsCoroutine(clear) }
    }

    /**
     * Deletes the collects selected in the room's collect list. A non-empty confirmText is asked
     * first, and nothing is deleted unless it is confirmed.
     */
    fun deleteAllSelectedCollects(confirmText: String) {
        // Collects without an id are dropped; with nothing left no dialog opens. A non-empty
        // confirmText shows a dialog and deletes only on confirm.
        val ids = view.getSelectedCollects().mapNotNull { it.id }
        if (ids.isEmpty()) return
        if (confirmText.isNotEmpty()) {
            view.showDeleteConfirmDialog(confirmText) { deleteCollects(ids) }
        } else {
            deleteCollects(ids)
        }
    }

    /**
     * count runs the suspending deletes one after another, so deleted counts the requests answered
     * "ok"; 3 ids with one non-ok answer report 2.
     */
    private fun deleteCollects(ids: List<Long>) {
        val job = scope.launch {
            view.showLoadingDialog(null)
            // A failed request ends here; the scope's handler hides the loading dialog.
            val deleted = ids.count { repository.deleteCollect(it).status == "ok" }
            view.hideLoadingDialog()
            view.onDeleted(deleted)
        }
        jobs.add(job)
    }

    /**
     * A refresh resets collectNextKey so the first page is fetched. Progress hides before the
     * result is handled, on success and on error alike.
     */
    suspend fun loadCollectsCoroutine(clear: Boolean) {
        val viewModel = view.viewModel.apply {
            collectState.isRefreshing = clear
            collectState.isLoadingMore = !clear
        }

        if (clear) {
            view.viewModel.collectNextKey = null
        }
        // Saves the selected genre for the user's own room so restoreSelectedGenre can bring it
        // back.
        trackEditImageFor(viewModel.source)
        view.showProgressView(clear, ContentType2.COLLECT)

        // lastItemId is the selected genre; the two booleans follow the original-photo and
        // unavailable-item filter switches.
        val collectsResult = repository.getUserCollects(
            userId = view.viewModel.baseId,
            afterId = view.viewModel.collectNextKey,
            filterCategoryLvl1Id = view.viewModel.lastItemId,
            isOriginalPhoto = view.viewModel.isOriginalPhotoFilter,//photos or not
            isFilterOutDeletedItems = !view.viewModel.isUnavailableItemFilter//available or not
        )
        view.showProgressView(false, ContentType2.COLLECT)
        when (collectsResult) {

            is Resource.Success -> {
                view.viewModel.collectState.isLoaded = true
                view.viewModel.collectNextKey = collectsResult.data.nextPageId
                // Unlike the other tabs, hasMore comes from the presence of a next page id rather
                // than from the page being non-empty.
                updateLoadedState(
                    ContentType2.COLLECT,
                    collectsResult.data.nextPageId != null,
                    clear
                )
                view.updateDataFor(
                    ContentType2.COLLECT,
                    collectsResult.data.content,
                    !clear
                )
                if (clear) {
                    // The count is taken only on refresh and is the size of the first page;
                    // runAfterUserLoaded sends it as number_of_collect.
                    view.viewModel.collectCount = collectsResult.data.content.size
                    scrollToTop(ContentType2.COLLECT)
                }
            }
            is Resource.Error -> {
                handleContentError(ContentType2.COLLECT, clear)
            }

        }

    }

    /**
     * Only in the user's own room is the genre copied to the activity's viewModel, if there is
     * one.
     */
    fun trackEditImageFor(appRegion: RoomMemberType) {
        if (appRegion != RoomMemberType.APP_USER_ROOM) {
            return
        }
        view.activityViewModel?.myRoomGenreId = view.viewModel.lastItemId
    }

    /**
     * Nothing is scrolled here: when the reloaded tab is on screen it sends the page view and then
     * tracks the header appearance for other members' rooms.
     */
    fun scrollToTop(content: ContentType2) {
        if (content == view.viewModel.contentType) {
            runAfterUserLoaded { this.trackHeaderIfOtherMember() }
        }
    }

    private fun trackHeaderIfOtherMember() {
        if (view.viewModel.source == RoomMemberType.OTHER_MEMBER_ROOM) {
            view.trackHeaderAppear()
        }
    }

    /**
     * hasMore is set to true so a failed page can be requested again by scrolling.
     */
    fun handleContentError(content: ContentType2, refresh: Boolean) {
        updateLoadedState(content, true, refresh)
    }

    /**
     * After a refresh only isRefreshing is cleared; after a page load isLoadingMore clears and the
     * loading-more footer hides. Example: updateLoadedState(COLLECTION, false, false) stops paging
     * and hides the footer.
     */
    fun updateLoadedState(content: ContentType2, hasMore: Boolean, refresh: Boolean) {
        val state = when (content) {
            ContentType2.COLLECT -> view.viewModel.collectState
            ContentType2.COLLECT_LIKE -> view.viewModel.collectLikeState
            ContentType2.COLLECTION -> view.viewModel.collectionState
            ContentType2.COLLECTION_LIKE -> view.viewModel.collectionLikeState
            ContentType2.BOOKMARK -> view.viewModel.bookmarkState
            ContentType2.PURCHASE_HISTORY -> view.viewModel.purchaseHistoryState
            ContentType2.COORDINATES -> view.viewModel.coordinatesState
            ContentType2.COORDINATES_LIKE -> view.viewModel.coordinatesLikeState
        }
        state.hasMore = hasMore
        if (refresh) {
            state.isRefreshing = false
            return
        }
        state.isLoadingMore = false
        view.showLoadingMoreView(false)
    }

    fun isCurrentContent(contentType: ContentType2): Boolean {
        return view.viewModel.contentType == contentType
    }

    /*-------------------------------------------
       TRACKING
       -------------------------------------------*/

    private fun trackPageWithUser() {
        // The own-room screen is picked only when source is APP_USER_ROOM; any other source counts
        // as another member's room.
        if (view.viewModel.source == RoomMemberType.APP_USER_ROOM) {
            pitariManager.navigateTo(ScreenNavigator.Screen.MY_ROOM_OWN)
            return
        }
        pitariManager.navigateTo(ScreenNavigator.Screen.MY_ROOM_OTHER)
    }

    /**
     * The page view needs the room owner, so with no user loaded the user is fetched first.
     * afterAction runs only after the page view is sent and not at all when no user can be loaded.
     */
    override fun runAfterUserLoaded(afterAction: (() -> Unit)?) {
        // Sends the page view for the room owner, then runs the given action
        fun trackPageView(user: UserModel) {
            val rb = roomRatTracker.newEvent(view)
            roomRatTracker.putRoomOwner(rb, user)
            // Genre, filter, collect count and pinned collect ids are sent only from the collect
            // tab; pinned ids are left out when there are none.
            if (view.viewModel.contentType == ContentType2.COLLECT) {
                rb.putString("genre_select", roomRatTracker.genreLabel(view.viewModel.genreSelection))
                rb.putString("original_photo", if (view.viewModel.isOriginalPhotoFilter) "on" else "off")
                rb.putString("unavailable_item", if (view.viewModel.isUnavailableItemFilter) "on" else "off")
                rb.putInt("number_of_collect", view.viewModel.collectCount)
                val pinnedCollectIds = view.getPinnedCollectIds()
                if (pinnedCollectIds.isNotEmpty()) {
                    rb.putList("pinned_colle_id", roomRatTracker.joinIds(pinnedCollectIds))
                }
            }
            rb.putString("certified_type", if (user.isCertified()) "certified" else "not_certified")
            roomRatTracker.sendPageView(rb.build())
            afterAction?.invoke()
        }

        // fetchUserThen resolves the id and user first, then sends the page view once the user is
        // present.
        if (view.viewModel.user == null) {
            fetchUserThen {
                view.viewModel.user?.let { trackPageView(it) }
            }
            return
        }
        view.viewModel.user?.let { trackPageView(it) }
    }

    override fun trackLoadMore() {
        val rb = roomRatTracker.newEvent(view)
        rb.setAction(view.ssc + ":" + view.pgn + ".load_more.myroom")
        roomRatTracker.putUser(rb, view.viewModel.user)
        roomRatTracker.send(rb.build())
    }

    override fun trackOpenProfile() {
        val rb = roomRatTracker.newEvent(view)
        rb.setAction(view.ssc + ":" + view.pgn + ".open.profile")
        roomRatTracker.putUser(rb, view.viewModel.user)

        roomRatTracker.send(rb.build())
    }

    override fun trackShareMyRoom() {
        val rb = roomRatTracker.newEvent(view)
        rb.setAction(view.ssc + ":" + view.pgn + ".share.myroom")
        roomRatTracker.putUser(rb, view.viewModel.user)

        roomRatTracker.send(rb.build())
    }

    override fun trackOpenWebsite() {
        val rb = roomRatTracker.newEvent(view)
        rb.setAction(view.ssc + ":" + view.pgn + ".open.website")
        roomRatTracker.putUser(rb, view.viewModel.user)

        roomRatTracker.send(rb.build())
    }

    /**
     * On the coordinates tab the room owner is the account sent; on other tabs it is the
     * coordinate's author, when it has one.
     */
    override fun trackLikeCoordinate(isLike: Boolean, model: CoordinateModel) {
        val rb = roomRatTracker.newEvent(view)
        val likeName = if (isLike) "like" else "unlike"
        rb.setAction(view.ssc + ":" + view.pgn + "." + likeName + ".coordinate")
        rb.putValue("login_status", roomRatTracker.getLoginStatus())

        if (view.viewModel.contentType == ContentType2.COORDINATES) {
            view.viewModel.user?.let {
                roomRatTracker.putUser(rb, it)
            }
        } else {
            model.user?.let {
                rb.putString("account_type", it.type)
                rb.putId("account_id", it.id)
            }
        }
        rb.putValue("coordinate_id", model.uuid)
        roomRatTracker.send(rb.build())
    }

    /**
     * The coordinate is loaded again by uuid because the tracking event needs the full model.
     */
    fun fetchCoordinateAndTrackLike(isLikeAction: Boolean, uuid: String) {
        coordinateRepository.coordinate(uuid)
            .subscribeSuccess { model -> trackLikeCoordinate(isLikeAction, model) }
            .also { subscriptions.add(it) }
    }

    /**
     * The current tab's page name goes with the event.
     */
    override fun trackLikeCollection(isLike: Boolean, model: CollectionModel) {
        val appRegion = view.viewModel.contentType
        val isCollectionTab = appRegion == ContentType2.COLLECTION

        roomRatTracker.trackLikeCollectionAppear(view.ssc, appRegion.pageName, model, isLike)
    }

    override fun trackLikeCollect(isLike: Boolean, model: CollectModel) {
        val appRegion = view.viewModel.contentType
        roomRatTracker.trackMyRoomLike(appRegion.pageName, isLike, model)
    }

    /**
     * Copies id and type from the session user; with nobody logged in the current values stay.
     */
    fun syncUserFromHeader() {
        authManager.getCurrentUser()?.let {
            view.viewModel.currentId = it.id
            view.viewModel.userType = it.type
        }
    }

    /**
     * Reloads the user and coordinate permission; applyCoordinateEnabled shows the header as well,
     * and the callback shows it again.
     */
    fun refreshHeader() {
        fetchUserThen { view.showHeader() }
    }

    fun showProfileImageToVerifyDialog() {
        view.showProfileImageToVerifyDialog()
    }

    /**
     * Index 0, the all-genres entry, is never removed. Example: 3 genres with selectedId 2 removes
     * index 2, leaving 2 entries, and 2 >= 2 moves the selection to 1.
     */
    override fun removeSelectedGenre() {
        val index = view.viewModel.selectedId ?: 0
        if (index > 0 && index < view.viewModel.categories.size) {
            view.viewModel.categories.removeAt(index)
            val newIndex = if (index >= view.viewModel.categories.size) index - 1 else index
            view.viewModel.selectedId = newIndex
            view.showGenres()
        }
    }

    /**
     * Own room only: the genre saved by trackEditImageFor returns, and filterText becomes its id
     * as text or "" when none was saved.
     */
    override fun restoreSelectedGenre() {
        if (view.viewModel.source == RoomMemberType.APP_USER_ROOM) {
            val viewModel = view.viewModel
            viewModel.lastItemId = view.activityViewModel?.myRoomGenreId
            viewModel.filterText = if (viewModel.lastItemId == null) "" else viewModel.lastItemId.toString()
        }
    }

    /**
     * Only reports whether the code is 110; nothing else is done.
     */
    fun handleFavoriteResultCallbackless(requestCode: Int): Boolean = requestCode == 110

    /**
     * The entry point follows the tab, and any tab other than BOOKMARK counts as purchase history.
     * The ITEM_COLLE request code lets onActivityResult relayout the collects afterwards.
     */
    override fun openCreateCollect(context: Context, item: ItemModel) {
        val source = if (view.viewModel.contentType == ContentType2.BOOKMARK) {
            EntryPointConfig.EntryPoint.icihba_bookmark
        } else {
            EntryPointConfig.EntryPoint.ichiba_purchasehistory
        }
        // The view must implement RatSectionTrackable for this cast to succeed.
        val pgn = (view as RatSectionTrackable).pgn
        val intent = CreateCollectActivity.createIntent(
            context,
            item.key,
            CreateCollectActivity.CollectMode.NEW_COLLECT,
            source,
            pgn
        )
        view.launchActivity(intent, MyRoomFragment.ITEM_COLLE)
    }

    /**
     * Room views need the room's id, so with baseId -1 it is resolved first.
     */
    fun setupRoomViews() {
        if (view.viewModel.baseId == -1L) {
            fetchUserId { updateViewsForUserRoom() }
            return
        }
        updateViewsForUserRoom()
    }

    /**
     * Order matters: the pagers' states go into the viewModel before the view initialises, and ids
     * are synced before the room views are set up.
     */
    override fun init() {
        view.viewModel.bookmarkState = bookmarkPager.loadState
        view.viewModel.purchaseHistoryState = purchaseHistoryPager.loadState
        view.initData()
        view.initAdapters()
        view.initView()
        syncUserFromHeader()
        setupRoomViews()
        // The first emitted event is skipped; each later one updates the logged-in id and type and
        // redecides own room versus other room.
        uiState.skip(1L)
            .doOnNext { event ->
                view.viewModel.currentId = event.userId
                val user = authManager.getCurrentUser()
                view.viewModel.userType = user?.type
                updateViewsForUserRoom()
            }
            .subscribeQuietly()
            .also { subscriptions.add(it) }
        loadRoom()
    }

    /**
     * Campaigns load only for followable rooms; an inactive campaign or any failure clears the
     * shown one.
     */
    fun loadRoomCampaign() {
        if (!canFollowUser()) {
            clearRoomCampaign()
            return
        }
        val job = scope.launch {
            try {
                val campaign = repository.getCampaignInfo(view.viewModel.baseId)
                if (campaign.isActive) {
                    view.viewModel.campaignInfo.postValue(campaign)
                } else {
                    clearRoomCampaign()
                }
            } catch (e: Exception) {
                clearRoomCampaign()
            }
        }
        jobs.add(job)
    }

    /**
     * Collects are loaded in its callback, so the callback runs after success or error through
     * doAfterTerminate.
     */
    override fun loadGenres(onCompletionCallback: (() -> Unit)?) {
        if (view.viewModel.baseId == -1L) {
            fetchUserId { loadGenres { onCompletionCallback?.invoke() } }
            return
        }
        repository.getIchibaCategories(view.viewModel.baseId)
            .doAfterTerminate { onCompletionCallback?.invoke() }
            .subscribeSuccess { categories ->
                val genres = view.viewModel.categories
                genres.clear()
                genres.addAll(categories)
                // Put the "all genres" entry first
                if (genres.isNotEmpty() && genres[0].id != 1L) {
                    // An empty result gets no entry, and the id check prevents a second entry when
                    // the first category already has id 1.
                    genres.add(0, IchibaCategoryModel(1L, resources.getString(R.string.genre_all), 0))
                }
                // Moves the selection to the stored genre after the list changes.
                view.viewModel.selectedId = selectedGenrePosition()
                view.showGenres()
            }
            .also { subscriptions.add(it) }
    }

    /**
     * Offline, an UnknownHostException is shown, progress hides and nothing loads.
     */
    fun loadRoom() {
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            handleThrowable(UnknownHostException(), 0)
            view.showProgressView(false, null)
            return
        }
        trackPageWithUser()
        // Every tab except bookmarks and purchase history reloads once the user and coordinate
        // permission are known; those two load through refreshCurrentTab.
        fetchUserThen { isCoordinateEnabled ->
            view.viewModel.coordinateTabsEnabled = isCoordinateEnabled
            view.setupContentTabs(isCoordinateEnabled)
            if (isCoordinateEnabled) {
                refreshCoordinates(true)
            }
            loadRoomCampaign()
            // Collects wait for the genres so lastItemId and the genre selection are set before
            // the first page is requested.
            loadGenres { refreshCollects(true) }
            refreshCollections(true)
            refreshCollectLike(true)
            refreshCollectionLike(true)
            refreshCoordinatesLike(true)
        }
    }

    /**
     * A failed permission request counts as disabled.
     */
    fun checkCoordinateEnabled(coordinateCallback: (Boolean) -> Unit) {
        userRepository.fetchCoordinatePermission(view.viewModel.baseId)
            .subscribe(
                { enabled -> applyCoordinateEnabled(enabled, coordinateCallback) },
                { applyCoordinateEnabled(false, coordinateCallback) }
            )
            .also { subscriptions.add(it) }
    }

    /**
     * Leaves the coordinates tab when it is disabled before the callback sets up tabs. The
     * callback runs before coordinateTabsEnabled is stored, which onPageView's comparison depends
     * on.
     */
    fun applyCoordinateEnabled(isCoordinateEnabled: Boolean, coordinateCallback: (Boolean) -> Unit) {
        if (!isCoordinateEnabled && view.viewModel.contentType == ContentType2.COORDINATES) {
            view.viewModel.contentType = ContentType2.COLLECT
        }
        coordinateCallback(isCoordinateEnabled)
        view.viewModel.coordinateTabsEnabled = isCoordinateEnabled
        view.showHeader()
    }

    /**
     * Returns a new list: ALL keeps every coordinate, DRAFT only drafts, PUBLISHED only
     * non-drafts.
     */
    override fun filterCoordinates(coordinates: List<CoordinateModel>): List<CoordinateModel> {
        val result = ArrayList<CoordinateModel>()
        val filtered = when (view.viewModel.filter) {
            CoordinateFilterActivity.PublicRangeFilterOptions.ALL -> coordinates
            CoordinateFilterActivity.PublicRangeFilterOptions.DRAFT -> coordinates.filter { it.isDraft }
            CoordinateFilterActivity.PublicRangeFilterOptions.PUBLISHED -> coordinates.filter { !it.isDraft }
        }
        result.addAll(filtered)
        return result
    }

    /**
     * Resolves the id, loads the user, updates the room views, then checks coordinate permission;
     * the callback gets that permission.
     */
    override fun fetchUserThen(coordinateCallback: (Boolean) -> Unit) {
        if (view.viewModel.baseId == -1L) {
            fetchUserId { fetchUserThen(coordinateCallback) }
            return
        }
        userRepository.getUser(view.viewModel.baseId)
            .subscribeSuccess { user ->
                val viewModel = view.viewModel
                // baseId is replaced by the id the server returns for the user.
                viewModel.baseId = user.id
                viewModel.user = user
                updateViewsForUserRoom()
                checkCoordinateEnabled(coordinateCallback)
            }
            .also { subscriptions.add(it) }
    }

    // A room user id of -1 means it still has to be resolved from the user name
    fun fetchUserId(callback: () -> Unit) {
        // Nothing is requested, and the callback never runs, when baseId is already set or the
        // room name is blank. A failed lookup shows a not-found dialog that closes the screen.
        val name = view.viewModel.roomUserName
        if (view.viewModel.baseId == -1L && !name.isBlank()) {
            repository.getUserIdByName(name)
                .subscribe(
                    { userId ->
                        view.viewModel.baseId = userId
                        callback()
                    },
                    {
                        val message = resources.getString(R.string.error_not_found)
                        view.showErrorDialog(message, false) { view.finish() }
                    }
                )
                .also { subscriptions.add(it) }
        }
    }

    /**
     * A lastItemId not in the list gives -1, which becomes 0, the first entry.
     */
    fun selectedGenrePosition(): Int {
        val index = view.viewModel.categories.indexOfFirst { it.id == view.viewModel.lastItemId }
        return index.coerceAtLeast(0)
    }

    /**
     * Both pagers are released before the base class tears down.
     */
    override fun onDestroy() {
        purchaseHistoryPager.release()
        bookmarkPager.release()
        super.onDestroy()
    }
}
