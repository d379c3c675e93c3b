/*
 * Runs the main navigation screen: it picks which tab fragment to show, routes push and deep-link
 * intents, sends signed-out users into the login flow, and preloads static configuration into
 * shared preferences. closeDrawer is the entry point. It injects the dependencies, registers on
 * the EventBus, handles the launching intent, subscribes to the session and app-user streams,
 * starts the static data loads and shows the first fragment. onDestroy undoes the bus and
 * process-lifecycle registrations. Item lookups start in openProfile; each response either closes
 * the screen, shows an error dialog or reaches createCollect, which starts the collect screen for
 * a result. The view is cast to Context, Activity, FragmentActivity and a deep-link listener, so
 * it must be the hosting activity and implement all of them.
 */
package com.valvilio.room.common.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.common.navigation.MainNaviActivity.ContentFragmentType
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.guidance.GuidanceActivity
import com.valvilio.room.home.HomeContentType
import com.valvilio.room.home.HomeFragment
import com.valvilio.room.home.following_feed.model.FollowingFeedContentType
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.model.HashtagsModel
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.SearchHotKeywordsModel
import com.valvilio.room.model.ShopWidgetModel
import com.valvilio.room.model.UserWidgetModel
import com.valvilio.room.myroom.MyRoomFragment
import com.valvilio.room.myroom.MyRoomFragmentBuilder
import com.valvilio.room.myroom.RoomType
import com.valvilio.room.notification.NotificationsContentType
import com.valvilio.room.notification.NotificationsFragment
import com.valvilio.room.search.IchibaSearchActivity
import com.valvilio.room.search.SearchFragment
import com.valvilio.room.search.SearchNavigateHelper
import com.valvilio.room.search.search_result.SearchResultFragment
import com.valvilio.room.services.data.cache.CleanUpWorker
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.utils.StringUtils
import com.valvilio.room.utils.eventbus.NewCollectEvent
import com.valvilio.room.utils.eventbus.NewCollectionEvent
import com.valvilio.room.utils.eventbus.PayloadUpdateEvent
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.HttpException
import unnamed.AppUser
import unnamed.SessionManager
import unnamed.ApiPresenter
import unnamed.BrazeService
import unnamed.CrashReporter2
import com.valvilio.room.plus.MenuType
import unnamed.ComposeStabilityMarker2
import unnamed.CoordinateApi
import unnamed.EntryPointConfig
import unnamed.ItemApi
import unnamed.ActionBuilder
import unnamed.LoginRequest
import unnamed.ContentType2
import unnamed.NotificationHelper
import unnamed.NotificationRepository
import unnamed.PushNotificationHelper
import io.reactivex.Observable
import unnamed.ConfigRepository
import unnamed.RewardManager
import unnamed.RoomRatTracker
import unnamed.RxUtils
import com.valvilio.room.search.SearchType
import unnamed.AuthResult
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import unnamed.StaticJsonAPI
import unnamed.Trackable
import unnamed.UriRouter
import unnamed.UserRepository
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Also a DefaultLifecycleObserver so it can be added to the process lifecycle. Of the observer
 * callbacks only onResume(owner) is overridden; the onDestroy below is the presenter's no-argument
 * one.
 */
class NavigationPresenter(view: MainNaviView) : ApiPresenter<MainNaviView>(view),
    MainNaviNavigation,
    DefaultLifecycleObserver {

    /**
     * closeDrawer calls RoomApp.netComponent.inject(this) before it uses any of the lateinit
     * fields below, and reading one that has not been assigned throws
     * UninitializedPropertyAccessException. The bus is registered in closeDrawer and unregistered
     * in onDestroy.
     */
    lateinit var eventBus: EventBus

    lateinit var remoteConfigRepository: ConfigRepository

    lateinit var userRepository: UserRepository

    lateinit var notificationsRepository: NotificationRepository

    lateinit var itemApi: ItemApi

    lateinit var staticJsonAPI: StaticJsonAPI

    lateinit var coordinateApi: CoordinateApi

    /**
     * Each AuthResult it emits updates the view model's user name and user through onUserLoaded.
     */
    lateinit var session: Observable<AuthResult>

    /**
     * Each AppUser it emits is stored as the view model's sortOrder and triggers openCoordinates.
     */
    lateinit var appUserStream: Observable<AppUser>

    /**
     * closeDrawer sets first_login to true here when the user is signed in.
     */
    lateinit var preferences: SharedPreferences

    /**
     * Gates the event handlers, openCoordinates and deep-link routing; when it reports false, the
     * handlers call navigateToScreen to start the login flow instead.
     */
    lateinit var authManager: SessionManager

    lateinit var brazeService: BrazeService

    lateinit var roomRatTracker: RoomRatTracker

    /**
     * Receives the payload config, hot keywords and hashtags, each saved under a group name and a
     * key.
     */
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    lateinit var resources: Resources

    /**
     * Does the deep-link and push routing; this presenter only supplies the context, listener,
     * tracker and sign-in state.
     */
    lateinit var navigationHelper: NavigationHelper

    lateinit var bottomNavViewModelFactory: NotificationHelper

    lateinit var rewardManager: RewardManager

    /**
     * Overwritten in closeDrawer with a helper built from the launching intent.
     */
    lateinit var searchNavigateHelper: SearchNavigateHelper

    /**
     * Delivered on the main thread. A signed-out user is sent to login, not for a result and with
     * origin "other"; otherwise the event's collectName picks the collect source in
     * handleCollectSource.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: NewCollectEvent) {
        if (!authManager.isAuthenticated()) {
            navigateToScreen(false, "other")
        } else {
            handleCollectSource(e.collectName)
        }
    }

    /**
     * Same sign-in gate as the other handlers; a signed-in user gets the create-new-coordinate
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: ComposeStabilityMarker2) {
        if (!authManager.isAuthenticated()) {
            navigateToScreen(false, "other")
        } else {
            view.showCreateNewCoordinateDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: NewCollectionEvent) {
        // The check is written the other way round from the two handlers above but has the same
        // effect. A signed-in user opens EditCollectionActivity with the current view model user
        // under request code 1029.
        if (authManager.isAuthenticated()) {
            val intent = Intent(view as Context, EditCollectionActivity::class.java)
            intent.putExtra(EditCollectionActivity.EXTRA_USER, view.viewModel.user)
            view.startActivityForRequest(
                intent,
                true,
                1029
            )
        } else {
            navigateToScreen(false, "other")
        }
    }

    /**
     * Looks up the item typed as the search keyword. A keyword that passes isItemCode, e.g.
     * "shop:item", is fetched by item code. Any other non-null keyword must parse as a Long:
     * "12345" calls getItemRx(12345), while "abc" throws NumberFormatException and shows the
     * generic error dialog. A null keyword does nothing.
     */
    override fun openProfile() {
        if (isItemCode(view.viewModel.searchKeyword)) {
            // isItemCode returns true only for a non-null string, which is why the !! is reached
            // with a value. The request runs on the io scheduler and the result comes back on the
            // main thread, where the dialogs and view calls are made.
            val collectSubscription: Disposable = itemApi.getItemFromItemCodeRx(view.viewModel.searchKeyword!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleItemResponse(response) },
                    { error -> handleItemError(error) })
            subscriptions.add(collectSubscription)
        } else {
            try {
                val keyword = view.viewModel.searchKeyword
                if (keyword != null) {
                    keyword.toLongOrNull()
                    val value: Long = keyword.toLong()
                    // The captured keyword goes to the handler, so createCollect gets the same
                    // string this request used.
                    val collectItemSubscription: Disposable = itemApi.getItemRx(value)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                handleCollectItemResponse(
                                    keyword,
                                    response
                                )
                            },
                            { error -> handleCollectItemError(error) })

                    subscriptions.add(collectItemSubscription)
                }
            } catch (e: NumberFormatException) {
                showErrorDialog(resources.getString(R.string.pal_error_message))
            }
        }
    }

    /**
     * The checks run in order. Missing data shows the generic error, an already collected item
     * calls closeLoginScreen, and a deleted item shows the deleted dialog. Only a live,
     * uncollected item reaches createCollect with the current keyword and query. An item that is
     * both collected and deleted therefore takes the closeLoginScreen branch.
     */
    private fun handleItemResponse(response: ApiResponse<ItemModel>) {
        if (response.data == null) {
            showErrorDialog(resources.getString(R.string.pal_error_message))
        } else if ((response.data as ItemModel).isCollected) {
            view.closeLoginScreen()
        } else if ((response.data as ItemModel).isFlgDeleted) {
            showDeletedItemError()
        } else {
            createCollect(view.viewModel.searchKeyword, view.viewModel.searchQuery)
        }
    }

    /**
     * Error dialog for an item flagged deleted; its OK button has no listener attached.
     */
    fun showDeletedItemError() {
        RoomDialogBuilder(view as Context)
            .setTitle(R.string.error)
            .setMessage(R.string.error_deleted_ichiba)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Shared by both item paths and by the number-format failure in openProfile; the caller passes
     * an already resolved string.
     */
    fun showErrorDialog(errorMessage: String) {
        RoomDialogBuilder(view as Context)
            .setTitle(R.string.alert_dialog_title)
            .setIcon(R.drawable.icon)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.yes, null)
            .show()
    }

    /**
     * Errors that are not an HttpException return without any dialog. The response is parsed into
     * ApiError, and only message codes R119 and R150 (case-insensitive) show a dialog; any other
     * code is ignored.
     */
    private fun handleItemError(throwable: Throwable) {
        val httpException = throwable as? HttpException ?: return
        val error = ApiError.parse(httpException.response())
        if (error.messageCode.equals("R119", ignoreCase = true)) {
            showErrorDialog(resources.getString(R.string.pal_error_message))
        } else if (error.messageCode.equals("R150", ignoreCase = true)) {
            showErrorDialog(resources.getString(R.string.error_r150))
        }
    }

    /**
     * A result without a user blanks the user name but leaves any earlier view model user in
     * place. With a user, a null full name keeps the previous user name, while the user object is
     * still replaced.
     */
    private fun onUserLoaded(userModel: AuthResult) {
        if (userModel.user == null) {
            view.viewModel.userName = ""
        } else {
            val fullname = userModel.user.getFullname()
            if (fullname != null) {
                view.viewModel.userName = fullname
            }
            view.viewModel.user = userModel.user
        }
    }

    /**
     * Each emission of appUserStream therefore leads to an unread-count fetch when the user is
     * signed in.
     */
    private fun onAppUserLoaded(appUserModel: AppUser) {
        view.viewModel.sortOrder = appUserModel
        openCoordinates()
    }

    /**
     * Same decision order as handleItemResponse, but createCollect receives the keyword captured
     * when the request was made, not the current view model keyword.
     */
    private fun handleCollectItemResponse(searchKeyword: String?, apiResponse: ApiResponse<ItemModel>) {
        if (apiResponse.data == null) {
            showErrorDialog(resources.getString(R.string.pal_error_message))
        } else if ((apiResponse.data as ItemModel).isCollected) {
            view.closeLoginScreen()
        } else if ((apiResponse.data as ItemModel).isFlgDeleted) {
            showDeletedItemError()
        } else {
            createCollect(searchKeyword, view.viewModel.searchQuery)
        }
    }

    /**
     * On activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     * @return true, if successful
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Codes 114 and 3144 with RESULT_OK retry openProfile and still return false. Only 4144
        // with RESULT_OK, the code openSettings uses, opens My Room and returns true. Any other
        // code, or a non-OK result, returns false.
        when (requestCode) {
            114 -> if (resultCode == Activity.RESULT_OK) {
                openProfile()
            }

            3144 -> if (resultCode == Activity.RESULT_OK) {
                openProfile()
            }

            4144 -> if (resultCode == Activity.RESULT_OK) {
                view.openMyRoom()
                return true
            }
        }
        return false
    }

    /**
     * Mirrors handleItemError, except that here R150 shows the generic message instead of
     * error_r150.
     */
    private fun handleCollectItemError(throwable: Throwable) {
        val httpException = throwable as? HttpException ?: return
        val error = ApiError.parse(httpException.response())
        if (error.messageCode.equals("R119", ignoreCase = true)) {
            showErrorDialog(resources.getString(R.string.pal_error_message))
        } else if (error.messageCode.equals("R150", ignoreCase = true)) {
            showErrorDialog(resources.getString(R.string.pal_error_message))
        }
    }

    /**
     * Handles push and deep link intents, then the first launch guidance.
     *
     * @return true if the intent was consumed
     */
    fun handleCallingIntent(callingIntent: Intent): Boolean {
        val isPushNotification = PushNotificationHelper.isPushIntent(callingIntent)
        // The push check comes first, so an intent that is a push is routed as a push even if
        // UriRouter would also accept it.
        val handledDeepLink =
            if (isPushNotification) {
                handlePushNavigation(callingIntent)
            } else if (UriRouter().isRoomIntent(callingIntent)) {
                handleDeepLinkNavigation(callingIntent)
            } else {
                false
            }

        // Guidance is shown only when neither route consumed the intent and the first_launch extra
        // is present; the extra's value is not read. The activity finishes and the method returns
        // before showWithdrawnNotice, so that notice is skipped on this path.
        if (!handledDeepLink && callingIntent.hasExtra("first_launch")) {
            val intent = Intent(view as Context, GuidanceActivity::class.java)
            view.launchActivity(intent, null)
            (view as Activity).finish()

            return true
        }

        // Reached for every other intent, whether or not it was routed.
        view.showWithdrawnNotice()
        return handledDeepLink
    }

    fun handleDeepLinkNavigation(callingIntent: Intent): Boolean {
        // The helper normalizes redirect intents first. The sign-in state is read at call time and
        // passed in with the view as both context and listener.
        val deepLink = navigationHelper.normalizeRedirectIntent(callingIntent)
        return navigationHelper.handleDeepLink(
            view as Context,
            deepLink,
            view as NavigationHelper.DeepLinkNavigationListener,
            authManager.isAuthenticated(),
            roomRatTracker,
            resources
        )
    }

    fun handlePushNavigation(callingIntent: Intent): Boolean {
        // The event is sent before routing, so it is recorded even when handlePushIntent returns
        // false.
        reportPushNotify(callingIntent)

        return navigationHelper.handlePushIntent(
            view as Context,
            callingIntent,
            view as NavigationHelper.DeepLinkNavigationListener,
            roomRatTracker,
            sharedPreferenceRepository
        )
    }

    /**
     * Report push notify.
     *
     * @param callingIntent the callingIntent
     */
    fun reportPushNotify(callingIntent: Intent) {
        // A missing rid becomes an empty string, so the value reads "rid:"; with rid 42 it reads
        // "rid:42". The JSON object goes under key cp of the _rem_push_notify event.
        val rid = PushNotificationHelper.getRid(callingIntent)

        val remPushNotifyCp = JSONObject()
        val finalRid = rid ?: ""
        remPushNotifyCp.put(
            "push_notify_value", String.format("rid:%s", finalRid)
        )
        val remPushNotifyEvent = HashMap<String, Any?>()
        remPushNotifyEvent["cp"] = remPushNotifyCp
        roomRatTracker.sendEvent("_rem_push_notify", remPushNotifyEvent)
    }

    /**
     * Clears the search filters through showHomeTab, then builds a search fragment from the given
     * bundle and shows it.
     */
    override fun saveNavigationState(bundle: Bundle) {
        showHomeTab()
        val currentContentType = SearchNavigateHelper.createSearchFragment(bundle)
        view.showFragment(currentContentType)
    }

    override fun showHomeTab() {
        // Only clears the search filters on the activity; no tab is switched here.
        SearchNavigateHelper.clearFilters(view as FragmentActivity)
    }

    override fun showContentFragment(type: ContentFragmentType) {
        // SEARCH is shown but not recorded as currentContent, so the last tab stays recorded while
        // search is open.
        if (type != ContentFragmentType.SEARCH) {
            view.viewModel.currentContent = type
        }
        val fragment = createFragment(type)
        view.showFragment(fragment)
    }

    fun handleCollectSource(source: String) {
        try {
            // valueOf needs the exact, case-sensitive MenuType constant name. An unknown name
            // throws IllegalArgumentException, which is only logged. Purchase history and bookmark
            // open My Room on that tab, Ichiba search starts IchibaSearchActivity for request
            // 9100, and any other MenuType is ignored.
            when (MenuType.valueOf(source)) {
                MenuType.NEW_COLLECT_FROM_PURCHASE_HISTORY -> view.openMyRoom(ContentType2.PURCHASE_HISTORY)
                MenuType.NEW_COLLECT_FROM_ICHIBA_SEARCH -> {
                    val intent: Intent =
                        Intent(view as Context, IchibaSearchActivity::class.java)
                    view.startActivityForRequest(
                        intent,
                        true,
                        9100
                    )
                }

                MenuType.NEW_COLLECT_FROM_BOOKMARK -> view.openMyRoom(ContentType2.BOOKMARK)

                else -> {}
            }
        } catch (e: IllegalArgumentException) {
            Timber.tag(MainNaviActivity.TAG).d("invalid collect source")
        }
    }

    override fun onAppLaunch(shouldAutoShowUploadPrompt: Boolean) {
        // A screen restored from saved state (locked) has checked already.
        if (view.viewModel.locked) {
            // The remote config fetch and the launch message are skipped while the view model is
            // locked.
            return
        }

        // The launch message is read after fetchRemoteConfig returns. Status 303 shows a dialog
        // (second argument true) only when shouldAutoShowUploadPrompt is set. Status 409 always
        // shows one, with false. Other statuses show nothing.
        scope.launch {
            remoteConfigRepository.fetchRemoteConfig()
            val updateInfo = remoteConfigRepository.getLaunchMessage()
            when (updateInfo.status) {
                303 -> {
                    if (shouldAutoShowUploadPrompt) {
                        view.showMessageDialog(updateInfo.message, true)
                    }
                }

                409 -> {
                    view.showMessageDialog(updateInfo.message, false)
                }
            }
        }
    }

    override fun navigateToScreen(
        returnForResult: Boolean,
        screen: String?
    ) {
        // Builds the login request from ActionBuilder. It is bound to the current fragment when
        // the view has one, otherwise to the activity, and a non-null screen becomes the origin.
        // Every call in this class passes false and "other".
        var loginArgument = ActionBuilder.create()
            .forResult(returnForResult)
        val navigationAction: LoginRequest
        if (view.getCurrentFragment() != null) {
            navigationAction = loginArgument.fragment(view.getCurrentFragment()).build()
        } else {
            navigationAction = loginArgument.activity(view as Activity).build()
        }
        if (screen != null) {
            navigationAction.setOrigin(screen)
        }
        navigationAction.startLogin()
    }

    override fun openSettings() {
        // Launches LoginActivity with the callback extra and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        // under request 4144. The assignment replaces any other flags. RESULT_OK for that code
        // makes onActivityResult open My Room.
        val intent: Intent = Intent(view as Context, LoginActivity::class.java)
        intent.putExtra("callback", true)
        intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        view.launchActivity(intent, 4144)
    }

    override fun openCoordinates() {
        // Signed out: selectedIndex is reset to 0 and the badge is redrawn at once. Signed in:
        // loadUserPoints fetches the unread count and updates the badge when it arrives.
        if (!authManager.isAuthenticated()) {
            view.viewModel.selectedIndex = 0
            view.updateBadge()
            return
        }
        loadUserPoints()
    }

    /**
     * Method prepares for open Search screen
     */
    override fun openSearch(
        keyword: String,
        searchType: SearchType,
        channel: String,
        userId: Long,
        searchSource: String,
        userName: String
    ) {
        // All six arguments go unchanged to the result fragment factory, and showFragment then
        // displays the new fragment.
        val searchFragment: Fragment = SearchNavigateHelper.createSearchResultFragment(
            keyword,
            searchType,
            channel,
            userId,
            searchSource,
            userName
        )
        view.showFragment(searchFragment)
    }

    override fun trackEvent(trackable: Trackable) {
        // Passes the trackable to the tracker's page-view call.
        roomRatTracker.trackPageViewWithStatus(trackable)
    }

    @SuppressLint("CheckResult")
    fun loadAllData() {
        loadPayloadConfig()
        loadSearchHotKeywords()
        loadHashtags()
        loadWidgets()
        loadShopWidget()
    }

    private fun logError(throwable: Throwable) {
        // Logs with the throwable's message; nothing is shown to the user.
        Timber.e(throwable, throwable.message)
    }

    private fun postUserWidget(userWidgetModel: UserWidgetModel) {
        // postValue hands the value to the main thread, so the widget posts work from whatever
        // thread the subscriber runs on.
        view.viewModel.userWidgetLiveData.postValue(userWidgetModel)
    }

    private fun postShopWidget(shopWidgetModel: ShopWidgetModel) {
        view.viewModel.shopWidgetLiveData.postValue(shopWidgetModel)
    }

    fun loadSearchHotKeywords() {
        // Runs on the schedulers from RxUtils.applySchedulers and stores the result through
        // saveSearchHotKeywords; errors are only logged.
        val searchHotKeywordsSubscription: Disposable = RxUtils.applySchedulers(staticJsonAPI.getSearchHotKeywords())
            .subscribe(
                { searchHotKeywordsModel -> saveSearchHotKeywords(searchHotKeywordsModel) },
                { throwable -> logError(throwable) }
            )
        subscriptions.add(searchHotKeywordsSubscription)
    }

    fun loadHashtags() {
        // Same pattern for hashtags, stored whole through saveCollectHashtags.
        val hashTagsSubscription: Disposable = RxUtils.applySchedulers(staticJsonAPI.getHashtags())
            .subscribe(
                { collectHashtagsModel -> saveCollectHashtags(collectHashtagsModel) },
                { throwable -> logError(throwable) }
            )
        subscriptions.add(hashTagsSubscription)
    }

    fun loadShopWidget() {
        // Posts the shop widget model to its LiveData for observers; nothing is persisted.
        val hashTagsSubscription: Disposable = RxUtils.applySchedulers(staticJsonAPI.getShopWidget())
            .subscribe(
                { shopWidgetModel -> postShopWidget(shopWidgetModel) },
                { throwable -> logError(throwable) }
            )
        subscriptions.add(hashTagsSubscription)
    }

    fun loadWidgets() {
        // Posts the user widget model to its LiveData; nothing is persisted.
        val userWidgetSubscription: Disposable = RxUtils.applySchedulers(staticJsonAPI.getUserWidget())
            .subscribe(
                { userWidgetModel -> postUserWidget(userWidgetModel) },
                { throwable -> logError(throwable) }
            )
        subscriptions.add(userWidgetSubscription)
    }

    fun scheduleCleanUp() {
        // Enqueues CleanUpWorker to start about 5 seconds later and to retry with a linear backoff
        // starting at 10,000 ms. enqueue does not create unique work, so every call adds another
        // request tagged cleanup.
        val request = OneTimeWorkRequest.Builder(CleanUpWorker::class.java)
            .setInitialDelay(5, TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10000L,
                TimeUnit.MILLISECONDS
            )
            .addTag("cleanup")
            .build()

        WorkManager.getInstance(view as Context).enqueue(request)
    }

    fun selectHomeFeed() {
        // createHomeFragment reads homeContentType when no deep link picks a feed, so this must
        // run before the first fragment is built, as closeDrawer does.
        if (remoteConfigRepository.isFollowingFeedHomeDefaultTab()) {
            view.viewModel.screenTitle = "B"
            view.viewModel.homeContentType = HomeContentType.FOLLOWING_FEED
        } else {
            view.viewModel.screenTitle = ""
            view.viewModel.homeContentType = HomeContentType.RECOMMENDATION_FEED
        }
    }

    fun loadUserPoints() {
        // Nothing happens without a view model user, and the badge is then not updated. The user
        // id is widened with toLong for the request, the unread count is stored in selectedIndex,
        // and the coroutine is kept in jobs.
        view.viewModel.user?.let { user ->
            val job = scope.launch {
                val points = notificationsRepository.getUnreadCount(user.id.toLong())
                view.viewModel.selectedIndex = points
                view.updateBadge()
            }
            jobs.add(job)
        }
    }

    fun createCollect(itemcode: String?, deepLinkSource: String?) {
        // An item code such as "shop:item" is passed to the collect screen as a string; any other
        // non-null value goes through toLong as an item id; null starts nothing. Both paths open
        // CreateCollectActivity in NEW_COLLECT mode under request 3543, with the given source.
        if (isItemCode(itemcode)) {
            // If no fragment is current, the activity's context is used.
            val collectActivity = CreateCollectActivity.createIntent(
                view.getCurrentFragment()?.context ?: view as Context,
                itemcode,
                CreateCollectActivity.CollectMode.NEW_COLLECT,
                EntryPointConfig.EntryPoint.deeplink_webview,
                deepLinkSource
            )
            view.startActivityForRequest(
                collectActivity,
                true,
                3543
            )
        } else if (itemcode != null) {
            val value: Long = itemcode.toLong()
            val collectActivity = CreateCollectActivity.createIntent(
                view.getCurrentFragment()?.context ?: view as Context,
                value,
                CreateCollectActivity.CollectMode.NEW_COLLECT,
                EntryPointConfig.EntryPoint.deeplink_webview,
                deepLinkSource
            )
            view.startActivityForRequest(
                collectActivity,
                true,
                3543
            )
        }
    }

    /**
     * Item codes have the form "shop:item".
     */
    fun isItemCode(itemCode: String?): Boolean {
        if (itemCode != null) {
            // The whole string must contain no whitespace and have at least one character on each
            // side of a colon. "shop:item" and "a:b:c" match; "shop:", ":item", "a b:c" and
            // "12345" do not. The pattern is compiled on every call.
            return Pattern.compile("^[\\S]+:[\\S]+$").matcher(itemCode).find()
        }
        return false
    }

    /**
     * Retrieve notification content type from intent.
     *
     * @param extras the data
     * @return NotificationsContentType
     */
    fun getNotificationsContentType(extras: Bundle?): NotificationsContentType {
        var contentType: NotificationsContentType? = null
        if (extras != null) {
            try {
                // API 33 and above use the typed getParcelable overload, and lower levels use the
                // untyped one. A missing key, or any exception while reading it, falls back to
                // ROOM_NEWS; exceptions are also logged and reported.
                contentType = if (Build.VERSION.SDK_INT >= 33) {
                    extras.getParcelable("initialContentType", NotificationsContentType::class.java)
                } else {
                    extras.getParcelable("initialContentType")
                }
            } catch (e: Exception) {
                Timber.d("Error getting parcelable from extras: ${e.message}")
                CrashReporter2.getInstance().recordException(e)
            }
        }

        return contentType ?: NotificationsContentType.ROOM_NEWS
    }

    /**
     * Retrieve ContentFragmentType fragment from intent.
     *
     * @param extras the data
     * @return ContentFragmentType, HOME by default
     */
    fun getContentFragmentType(extras: Bundle?): ContentFragmentType {
        var contentType: ContentFragmentType? = null
        if (extras != null) {
            try {
                // Same lookup as getNotificationsContentType, for the first-fragment key.
                contentType = if (Build.VERSION.SDK_INT >= 33) {
                    extras.getParcelable("first-fragment", ContentFragmentType::class.java)
                } else {
                    extras.getParcelable("first-fragment")
                }
            } catch (e: Exception) {
                Timber.d("Error getting parcelable from extras: ${e.message}")
                CrashReporter2.getInstance().recordException(e)
            }
        }

        return contentType ?: ContentFragmentType.HOME
    }

    /**
     * Retrieve URI fragment for subPage from intent.
     *
     * @param extras the data
     * @return URI or null
     */
    fun getSubPageLink(extras: Bundle?): Uri? {
        var subPageLink: Uri? = null
        if (extras != null) {
            try {
                // Same lookup for sub-page-link but with no default: the result is null when the
                // key is absent or unreadable.
                subPageLink = if (Build.VERSION.SDK_INT >= 33) {
                    extras.getParcelable("sub-page-link", Uri::class.java)
                } else {
                    extras.getParcelable("sub-page-link")
                }
            } catch (e: Exception) {
                Timber.d("Error getting parcelable from extras: ${e.message}")
                CrashReporter2.getInstance().recordException(e)
            }
        }

        return subPageLink
    }

    fun createFragment(fragmentType: ContentFragmentType): Fragment {
        // The when has no else and returns a value, so the compiler rejects a new
        // ContentFragmentType constant until it gets a branch. HOME and DISCOVER read the optional
        // sub-page link from the launching intent. MY_ROOM opens on the view model's initialTab,
        // and MY_ROOM_COLLECTION always on COLLECTION.
        return when (fragmentType) {
            ContentFragmentType.HOME -> {
                createHomeFragment(
                    UriRouter(getSubPageLink(view.viewModel.intent.extras))
                )
            }

            ContentFragmentType.DISCOVER -> createDiscoverFragment(
                getSubPageLink(
                    view.viewModel.intent.extras
                )
            )

            ContentFragmentType.MY_ROOM -> createMyRoomFragment(view.viewModel.initialTab)

            ContentFragmentType.MY_ROOM_COLLECTION -> createMyRoomFragment(ContentType2.COLLECTION)

            ContentFragmentType.NOTIFICATIONS -> createNotificationsFragment(view.viewModel.intent)

            ContentFragmentType.SEARCH -> SearchNavigateHelper.createSearchFragment(view.viewModel.intent.extras)
        }
    }

    /**
     * @param intent intent
     * @return [NotificationsFragment]
     */
    fun createNotificationsFragment(intent: Intent): NotificationsFragment {
        return NotificationsFragment.newInstance(
            getNotificationsContentType(intent.extras)
        )
    }

    fun createMyRoomFragment(myRoomInitialTab: ContentType2): MyRoomFragment {
        // A view model without a user gives user id 0L; the name is whatever onUserLoaded last
        // set.
        return MyRoomFragmentBuilder(
            RoomType.MY_ROOM,
            view.viewModel.user?.id ?: 0L,
            view.viewModel.userName
        )
            .setInitialContentType(myRoomInitialTab)
            .build()
    }

    fun createDiscoverFragment(uri: Uri?): Fragment {
        // A link whose path has at least one segment opens that specific discover page. A null
        // link, or one with no path segments, opens the view model's default discover type.
        return if (uri != null && uri.lastPathSegment != null) {
            DiscoverFragment.newInstance(uri)
        } else {
            // Without a sub page link, open the tabbed discover screen
            // The secondary (ranking) tab is read by DiscoverFragment from the view model itself.
            DiscoverFragment.newInstance(
                view.viewModel.defaultDiscoverType
            )
        }
    }

    fun createHomeFragment(deepLink: UriRouter): HomeFragment {
        // The router checks run in a fixed order and the first match wins: recommendation feed,
        // then following collects, coordinates and collections. With no match, the view model's
        // homeContentType, followingFeedType and refreshing are used.
        return if (deepLink.isRecommendationFeed()) {
            HomeFragment.newInstance(
                HomeContentType.RECOMMENDATION_FEED,
                FollowingFeedContentType.COLLECT
            )
        } else if (deepLink.isFollowingCollects()) {
            HomeFragment.newInstance(
                HomeContentType.FOLLOWING_FEED,
                FollowingFeedContentType.COLLECT
            )
        } else if (deepLink.isFollowingCoordinates()) {
            HomeFragment.newInstance(
                HomeContentType.FOLLOWING_FEED,
                FollowingFeedContentType.COORDINATE
            )
        } else if (deepLink.isFollowingCollections()) {
            HomeFragment.newInstance(
                HomeContentType.FOLLOWING_FEED,
                FollowingFeedContentType.COLLECTION
            )
        } else {
            // Show homeFeed by default
            HomeFragment.newInstance(
                view.viewModel.homeContentType,
                view.viewModel.followingFeedType,
                view.viewModel.refreshing
            )
        }
    }

    override fun closeDrawer() {
        // Injection comes first because every lateinit field, including eventBus, is read
        // afterwards. EventBus throws if the same subscriber registers twice, so a second call
        // before onDestroy fails here.
        RoomApp.netComponent.inject(this)
        eventBus.register(this)
        // A routed intent sets refreshing and autoRefresh. refreshing also skips showFirstFragment
        // below and is passed into the default HomeFragment.
        view.viewModel.refreshing = handleCallingIntent(view.viewModel.intent)
        if (view.viewModel.refreshing) {
            view.viewModel.autoRefresh = true
        }

        // Runs before initViewModel and before any fragment is built, since the default home
        // fragment reads homeContentType.
        selectHomeFeed()
        view.initViewModel()
        // Defaults to true when the intent has no extras or no is-navigation-root key.
        view.viewModel.fromRecommend = view.viewModel.intent.extras?.getBoolean("is-navigation-root", true) ?: true
        // The streams' values are handled in doOnNext: each AuthResult updates the user fields,
        // and each AppUser goes to onAppUserLoaded.
        subscriptions.add(session.doOnNext { userModel: AuthResult ->
            onUserLoaded(
                userModel
            )
        }.subscribe())
        subscriptions.add(
            appUserStream.doOnNext { appUserModel: AppUser ->
                this.onAppUserLoaded(appUserModel)
            }.subscribe()
        )

        clearNotifications()

        loadAllData()

        if (authManager.isAuthenticated()) {
            // Written only for a signed-in user; a signed-out launch leaves the flag as it was.
            preferences.edit().putBoolean("first_login", true).apply()
        }

        searchNavigateHelper = SearchNavigateHelper(view.viewModel.intent)

        // Builds the nav host and the bottom bar, whose item listener is this screen.
        view.setupNavHost()

        // When the intent was already routed, no first fragment is pushed here, so the routed
        // intent picks the screen.
        if (!view.viewModel.refreshing) {
            showFirstFragment()
        }

        // Runs on every call and enqueues a fresh cleanup request each time.
        scheduleCleanUp()
        // Refresh the notification badge whenever the app comes back to the foreground
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun clearNotifications() {
        // Clears this app's active status bar notifications only when the lifecycle callback
        // counts exactly one main navigation instance.
        if (RoomApp.instance.getActivityLifecycleCallback().mainNaviCount == 1) {
            NotificationHelper.clearStatusBarActiveNotifications(
                (view as Context).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
                (view as Context).packageName
            )
        }
    }

    fun showFirstFragment() {
        // The first-fragment extra picks the tab, defaulting to HOME.
        val firstFragment: Fragment = createFragment(
            getContentFragmentType(
                view.viewModel.intent.extras
            )
        )
        view.showFragment(firstFragment)
    }

    /**
     * Load the other data objects required for app initialization
     */
    fun loadPayloadConfig() {
        // Every fetch posts PayloadUpdateEvent from the finally block, on success and on failure
        // alike. Any exception removes only the banner, affiliate, blog and analysis keys; the
        // coupon, setting guide, inquiry, image search and user rank entries keep their earlier
        // values.
        val job = scope.launch {
            try {
                // The banner is saved first and without a null check; later saves are separate
                // calls, so a failure partway through leaves the earlier ones written until the
                // catch removes its keys.
                val payloadModel = staticJsonAPI.getPayload()
                sharedPreferenceRepository.save(
                    "pref_key_pay_load",
                    "temp_user_banner_key",
                    payloadModel.banner
                )
                var couponNegativeKeywords = arrayListOf<String>()
                // Keywords are lowercased with the Japanese locale, so ["SALE", "Coupon"] is saved
                // as ["sale", "coupon"]. An empty list saves nothing, and the earlier stored list
                // stays.
                val couponNegativeKeywordToLower = payloadModel.couponNegativeKeyword.map {
                    it.lowercase(Locale.JAPAN)
                }
                couponNegativeKeywords.addAll(couponNegativeKeywordToLower)

                if (couponNegativeKeywords.isNotEmpty()) {
                    sharedPreferenceRepository.save(
                        "pref_key_pay_load",
                        "coupon_negative_keyword",
                        couponNegativeKeywords
                    )
                }
                sharedPreferenceRepository.save(
                    "pref_key_pay_load",
                    "affiliate_description_key",
                    payloadModel.affiliateDescriptionModel
                )
                sharedPreferenceRepository.save(
                    "pref_key_pay_load",
                    "setting_guide_key",
                    payloadModel.settingGuideModel
                )
                sharedPreferenceRepository.save(
                    "pref_key_pay_load",
                    "inquiry_desc_key",
                    payloadModel.inquiryDescModel
                )
                sharedPreferenceRepository.save(
                    "pref_key_pay_load",
                    "setting_blog_key",
                    payloadModel.settingMenuModel
                )

                // Saved only when both the model and its dedupThreshold are non-null; otherwise
                // the earlier stored config stays.
                payloadModel.imageSearchConfigModel?.dedupThreshold?.let {
                    sharedPreferenceRepository.save(
                        "pref_key_pay_load",
                        "image_search_config_key",
                        payloadModel.imageSearchConfigModel!!
                    )
                }

                // A null rank model keeps the earlier value, and this entry is never removed.
                payloadModel.userRankModel?.let {
                    sharedPreferenceRepository.save(
                        "pref_key_pay_load",
                        "user_rank_config_key",
                        payloadModel.userRankModel!!
                    )
                }

                // The analysis entry is the only one removed when the payload lacks it, so storage
                // follows the payload for this key.
                if (payloadModel.settingAnalysisModel != null) {
                    sharedPreferenceRepository.save(
                        "pref_key_pay_load",
                        "setting_my_room_analysis_key",
                        payloadModel.settingAnalysisModel!!
                    )
                } else {
                    sharedPreferenceRepository.remove(
                        "pref_key_pay_load",
                        "setting_my_room_analysis_key"
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown before the Throwable catch, so a cancelled job does not clear any keys;
                // the finally block still posts PayloadUpdateEvent.
                throw e
            } catch (_: Throwable) {
                sharedPreferenceRepository.remove(
                    "pref_key_pay_load",
                    "temp_user_banner_key"
                )
                sharedPreferenceRepository.remove(
                    "pref_key_pay_load",
                    "affiliate_description_key"
                )
                sharedPreferenceRepository.remove(
                    "pref_key_pay_load",
                    "setting_blog_key"
                )
                sharedPreferenceRepository.remove(
                    "pref_key_pay_load",
                    "setting_my_room_analysis_key"
                )
            } finally {
                eventBus.post(PayloadUpdateEvent())
            }
        }
        // Kept in jobs with the presenter's other coroutines.
        jobs.add(job)
    }

    /**
     * Nothing is saved if the title or the keyword list is null. Null entries, and entries that
     * StringUtils.isNotBlank rejects after trimming, are dropped. The model is updated in place with the trimmed
     * keywords before saving.
     */
    private fun saveSearchHotKeywords(searchHotKeywordsModel: SearchHotKeywordsModel) {
        if (searchHotKeywordsModel.title != null && searchHotKeywordsModel.hotkeyword != null) {
            // For keywords [" a ", "", null, "b"] the saved list is ["a", "b"].
            val trimmedKeywords = searchHotKeywordsModel.hotkeyword
                .filter { it != null && StringUtils.isNotBlank(it.trim()) }.map { it.trim() }
            searchHotKeywordsModel.hotkeyword = trimmedKeywords
            sharedPreferenceRepository.save(
                "search_hot_keywords",
                "keywords",
                searchHotKeywordsModel
            )
        }
    }

    private fun saveCollectHashtags(collectHashtagsModel: HashtagsModel) {
        // The whole model is saved as is, using collect_hashtags as both group and key.
        sharedPreferenceRepository.save(
            "collect_hashtags",
            "collect_hashtags",
            collectHashtagsModel
        )
    }

    override fun indexOfFragment(fragment: Fragment): Int {
        // Maps the shown fragment to its navigation destination id; any other fragment type falls
        // back to the home id.
        return when (fragment) {
            is HomeFragment -> R.id.fragment_home
            is DiscoverFragment -> R.id.fragment_discover
            is NotificationsFragment -> R.id.fragment_notification
            is MyRoomFragment -> R.id.fragment_myroom
            is SearchFragment -> R.id.fragment_search
            is SearchResultFragment -> R.id.fragment_search_result

            else -> R.id.fragment_home
        }
    }

    override fun onDestroy() {
        // After the base presenter's own teardown, this undoes the EventBus registration and the
        // process lifecycle observer added in closeDrawer.
        super<ApiPresenter>.onDestroy()
        eventBus.unregister(this)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    /**
     * Called by the process lifecycle, so it runs when the app as a whole returns to the
     * foreground. If the process is already resumed when closeDrawer adds the observer, the
     * lifecycle registry dispatches it right away. Each call refreshes the unread count through
     * openCoordinates.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        openCoordinates()
    }
}
