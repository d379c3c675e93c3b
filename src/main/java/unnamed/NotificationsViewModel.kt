/*
 * Backs a notifications screen with two tabs, a news list and a paged list of user activity, and
 * turns user actions into one-shot navigation, URL, popup and rating events. Each load runs in
 * viewModelScope, calls NotificationRepository and writes the result to the newsState or
 * activityState flows, while the LiveData fields drive spinners, the pull-down indicator and the
 * per-tab refresh dots. A successful load starts follow-up checks: unread counts for the other
 * tab, the affiliate popup, and marking items read on the server. A successful mark-read call only
 * sets a dirty flag, and applyPendingUpdates later rewrites the local items as read. The page
 * name, the account, the stored popup and rating flags and the chosen tab all follow currentTab
 * and currentAppUser, so switchUser resets every piece of state before it reloads.
 */
package unnamed

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.NewsNotificationModel
import com.valvilio.room.model.UserActivityNotificationModel
import com.valvilio.room.model.UserActivityType
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.UserRankModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.notification.NotificationsContentType

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationsViewModel(
    var currentTab: NotificationsContentType,
    currentAppUser: AppUser,
    private val pitariManager: ScreenNavigator,
    private val ratTracker: RoomRatTracker,
    val sharedPreferenceRepository: SharedPreferenceRepository,
    val notificationRepository: NotificationRepository,
) : ViewModel(), Trackable {
    /**
     * Only switchUser replaces the user, and every repository call and preference key reads this
     * value when the call runs.
     */
    var currentAppUser: AppUser = currentAppUser
        private set

    /**
     * This is the time the affiliate popup was last shown, loaded from preferences. It is null
     * when the user is logged out or no date was stored yet, and checkAffiliatePopup treats null
     * as "may show".
     */
    private var affiliatePopupLastDate: Date? = null
    /**
     * The value is null when the user is logged out, so showRatingPromptIfNeeded stays silent then
     * because it only fires on an explicit false.
     */
    private var appRatingShown: Boolean? = null
    /**
     * This holds the paging guards for the activity list. hasMore turns false after an empty page
     * and only reset() in loadCurrentTab clears it, and isLoadingMore blocks overlapping page
     * loads.
     */
    private val pagingState = LoadMoreState(hasMore = true, isLoadingMore = false)

    override fun getPgn(): String = currentTab.pageName

    override fun getSsc(): String = "notification"

    private val _scrollUp = MutableLiveData<Boolean>()
    private val _newsGestureRefreshing = MutableLiveData(false)
    private val _activityGestureRefreshing =  MutableLiveData(false)
    private val _pagingLoading = MutableLiveData(false)
    private val _pullDownIndicator = MutableLiveData(false)
    private val _initialLoading = MutableLiveData(false)

    val scrollUp: LiveData<Boolean> get() = _scrollUp
    val newsGestureRefreshing: LiveData<Boolean> get() = _newsGestureRefreshing
    val activityGestureRefreshing: LiveData<Boolean> get() = _activityGestureRefreshing
    val pagingLoading: LiveData<Boolean> get() = _pagingLoading
    val pullDownIndicator: LiveData<Boolean> get() = _pullDownIndicator
    val initialLoading: LiveData<Boolean> get() = _initialLoading

    private val _newsState = MutableStateFlow(NewsState())
    val newsState: StateFlow<NewsState> = _newsState.asStateFlow()
    /**
     * This is set once the server accepts markNewsRead, and applyPendingUpdates then flips the
     * local items to read and clears the flag.
     */
    private var newsDirty = false

    private val _activityState = MutableStateFlow(UserActivityUiState())
    val activityState: StateFlow<UserActivityUiState> = _activityState.asStateFlow()
    /**
     * This works like newsDirty for the activity list and is set after hasActivityBefore succeeds.
     */
    private var activityDirty = false

    private val _dateHeader = SingleLiveEvent<String>()
    private val _userNavigation = SingleLiveEvent<UserModel>()
    private val _collectNavigation = SingleLiveEvent<CollectModel>()
    private val _coordinateNavigation = SingleLiveEvent<CoordinateModel>()
    private val _collectionNavigation = SingleLiveEvent<CollectionModel>()
    private val _openUrlEvent = SingleLiveEvent<Pair<String, String>>()
    private val _rankUrlEvent = SingleLiveEvent<String>()
    private val _affiliatePopupText = SingleLiveEvent<String>()
    private val _ratingPromptEvent = SingleLiveEvent<Boolean>()

    val dateHeader: SingleLiveEvent<String> get() = _dateHeader
    val userNavigation: SingleLiveEvent<UserModel> get() = _userNavigation
    val collectNavigation: SingleLiveEvent<CollectModel> get() = _collectNavigation
    val coordinateNavigation: SingleLiveEvent<CoordinateModel> get() = _coordinateNavigation
    val collectionNavigation: SingleLiveEvent<CollectionModel> get() = _collectionNavigation
    val openUrlEvent: SingleLiveEvent<Pair<String, String>> get() = _openUrlEvent
    val rankUrlEvent: SingleLiveEvent<String> get() = _rankUrlEvent
    val affiliatePopupText: SingleLiveEvent<String> get() = _affiliatePopupText
    val ratingPromptEvent: SingleLiveEvent<Boolean> get() = _ratingPromptEvent

    // Preference key is stored per account
    val appRatingPrefKey: String
        get() = "pref_app_rating_shown_${currentAppUser.id}"

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the flows and
     * LiveData it uses. loadPopupPrefs also runs before loadCurrentTab so that the affiliate check
     * sees the stored date.
     */
    init {
        pitariManager.navigateTo(ScreenNavigator.Screen.NOTIFICATIONS)
        loadPopupPrefs()
        loadCurrentTab()
    }

    /**
     * A logged-out user gets both popup values cleared instead of reading preferences. This keeps
     * another account's values from lingering after a switch.
     */
    fun loadPopupPrefs() {
        if (!currentAppUser.loggedIn) {
            affiliatePopupLastDate = null
            appRatingShown = null
            return
        }

        affiliatePopupLastDate = sharedPreferenceRepository.getObject(SP_SAVE_NAME, SP_KEY_AFFILIATE_POPUP_LAST_DATE_SHOWN, Date::class.java)
        appRatingShown = sharedPreferenceRepository.getBoolean(appRatingPrefKey)
    }

    /**
     * A different user causes a full reset and reload. The same user only applies the pending read
     * markers, and both paths then re-announce the screen and log a page view.
     */
    fun onUserChanged(newAppUser: AppUser) {
        Logger2.AppLoggerFactory.tag("NotificationsLogin").debug("newAppUser != currentAppUser => ${newAppUser != currentAppUser}")
        if (newAppUser != currentAppUser) {
            switchUser(newAppUser)
        } else {
            applyPendingUpdates()
        }
        pitariManager.navigateTo(ScreenNavigator.Screen.NOTIFICATIONS)
        trackPageRefresh()
    }

    /**
     * Each list is rewritten only when its flag is set, and the flag is cleared first. A second
     * call therefore does nothing until the server acknowledges another mark-read.
     */
    fun applyPendingUpdates() {
        if (newsDirty) {
            newsDirty = false
            _newsState.update {
                it.copy(
                    forUserItems = it.forUserItems.map { it.copy(isRead = true) },
                    otherItems = it.otherItems.map { it.copy(isRead = true) }
                )
            }
        }
        if (activityDirty) {
            activityDirty = false
            _activityState.update {
                it.copy(notifications = it.notifications.map { it.copy(isNew = false) })
            }
        }
    }

    /**
     * State and flags are cleared before loadPopupPrefs and the reload. Otherwise loadNews or
     * loadPage would see isDataLoaded from the old account and skip, or show its items for a
     * moment.
     */
    fun switchUser(newAppUser: AppUser) {
        currentAppUser = newAppUser
        _newsState.value = NewsState()
        _activityState.value = UserActivityUiState()
        newsDirty = false
        activityDirty = false
        loadPopupPrefs()
        loadCurrentTab(isRefresh = true)
    }

    fun setScrollUp(isScrollUp: Boolean) {
        this._scrollUp.value = isScrollUp
    }

    fun refreshNewsFromGesture(usingGesture: Boolean) {
        // The news tab's refresh dot is cleared as soon as the user acts on it, whether or not a
        // fetch follows.
        _newsGestureRefreshing.value = false
        // usingGesture is the tab's dot: only a tab with something new fetches its list again.
        loadNewsTab(isRefresh = usingGesture)
        trackPageRefresh(usingPullDownRefresh = usingGesture)
    }

    fun loadNewsTab(isRefresh: Boolean) {
        // The tab is recorded first so that later calls to loadCurrentTab refresh this same tab.
        currentTab = NotificationsContentType.ROOM_NEWS
        loadNews(isRefresh) {
            if (currentAppUser.loggedIn) {
                checkNewNotifications()
                checkAffiliatePopup()
                markNewsRead()
            }
        }
    }

    fun refreshActivitiesFromGesture(usingGesture: Boolean) {
        // This mirrors refreshNewsFromGesture for the activity tab: clear the dot, load the list,
        // log the page view.
        _activityGestureRefreshing.value = false
        loadActivities(isRefresh = usingGesture)
        trackPageRefresh(usingPullDownRefresh = usingGesture)
    }

    fun loadActivities(isRefresh: Boolean) = viewModelScope.launch {
        currentTab = NotificationsContentType.USER_ACTIVITY
        // Logged-out users get an empty but loaded list with no request. The indicator is hidden
        // after a 500 ms delay, not at once.
        if (!currentAppUser.loggedIn) {
            _activityState.value = UserActivityUiState(isDataLoaded = true, notifications = emptyList())
            delay(500)
            _pullDownIndicator.value = false
            return@launch
        }
        // Page 0 always replaces the list. On success it checks unread news for the other tab's
        // dot, then marks activities read only after the affiliate popup check completes.
        loadPage(isRefresh, 0) {
            checkUnreadNews()
            checkAffiliatePopup { markActivitiesRead() }
        }
    }

    fun loadMoreIfNeeded() {
        if (pagingState.isLoadingMore)
            return
        // The offset is the number of items already held, so with 20 loaded the next request asks
        // for pageOffset 20. isRefresh is passed as true so that the already-loaded guard in
        // loadPage does not stop it.
        loadPage(isRefresh = true, page = _activityState.value.notifications.size)
    }

    fun loadNews(isRefresh: Boolean, onSuccess: () -> Unit) {
        // Without a refresh, news already loaded (including after a failed request) is not fetched
        // again.
        if (_newsState.value.isDataLoaded && !isRefresh)
            return
        viewModelScope.launch {
            _initialLoading.value = true

            when (val result = notificationRepository.getNewsNotifications()) {
                is Resource.Success -> {
                    _newsState.update {
                        it.copy(
                            isDataLoaded = true,
                            forUserItems = if (currentAppUser.loggedIn) {
                                // Logged-out users never see personal items, but they still get
                                // the general ones.
                                result.data.filter { it.isForUser }
                            } else {
                                emptyList()
                            },
                            otherItems = result.data.filter { !it.isForUser }
                        )
                    }
                    // The callback runs only on success, after the state holds the new items, so
                    // that getNewsIds sees the ids it sends to the server.
                    onSuccess()
                }

                is Resource.Error -> _newsState.update { it.copy(isDataLoaded = true) }
            }

            _initialLoading.value = false
            _pullDownIndicator.value = false
        }
    }

    fun loadPage(isRefresh: Boolean, page: Int, onSuccess: (() -> Unit)? = null) {
        // Kotlin binds && tighter than ||, so this reads as (loaded and not refresh), or no more
        // pages, or a page already loading. For example, a refresh with hasMore false still
        // returns at once until pagingState.reset() runs.
        if (_activityState.value.isDataLoaded && !isRefresh || !pagingState.hasMore || pagingState.isLoadingMore)
            return

        viewModelScope.launch {
            // The first page shows the full-screen spinner, and later pages show the paging
            // spinner and set the guard that loadMoreIfNeeded checks.
            if (page == 0) {
                _initialLoading.value = true
            } else {
                pagingState.isLoadingMore = true
                _pagingLoading.value = true
            }

            when (val result = notificationRepository.getUserActivityNotifications(
                currentAppUser.id,
                filters = "affiliate",
                pageOffset = page
            )) {
                is Resource.Success -> {
                    // An empty page means the end of the list. Any non-empty page, even a short
                    // one, keeps paging enabled.
                    pagingState.hasMore = !result.data.isEmpty()

                    if (page == 0) {
                        // Page 0 builds a new state instead of appending, so a refresh drops the
                        // items held before.
                        _activityState.value = UserActivityUiState(
                            isDataLoaded = true,
                            notifications = result.data,
                        )
                        onSuccess?.invoke()
                    } else {
                        // Later pages append to the current list, and any other fields of the old
                        // state are not carried over.
                        _activityState.update { state ->
                            UserActivityUiState(
                                isDataLoaded = true,
                                notifications = (state.notifications + result.data).toMutableList()
                            )
                        }
                    }
                }
                is Resource.Error -> {
                    // Only a failed first page is marked loaded. A failed later page leaves the
                    // list as it was, and the next scroll can retry it.
                    if (page == 0)
                        _activityState.update { it.copy(isDataLoaded = true) }
                }
            }

            // These are cleared on every outcome so that a failure does not leave a spinner or the
            // paging guard stuck.
            pagingState.isLoadingMore = false
            _pagingLoading.value = false
            _initialLoading.value = false
            _pullDownIndicator.value = false
        }
    }

    fun onNewsItemClicked(item: NewsNotificationModel) {
        if (item.isForUser) {
            // Only personal news items log a click before the URL and text are sent to the view.
            trackNewsImpression()
        }
        _openUrlEvent.value = (item.openUrl to item.text)
    }

    fun handleActivityClick(item: UserActivityNotificationModel) {
        // Every type except affiliate and ranked_up opens the related user's profile, or does
        // nothing when the item has no user.
        if (item.type != UserActivityType.affiliate && item.type != UserActivityType.ranked_up) {
            item.user?.let { _userNavigation.value = it }
            return
        }

        dispatchActivityNavigation(item)
    }

    fun dispatchActivityNavigation(item: UserActivityNotificationModel) {
        when(item.type) {
            UserActivityType.affiliate -> {
                // An affiliate item sends the result of getYesterdayYearMonth on its creation date
                // as a header event, and an item without a date sends nothing.
                item.createdAt?.let { _dateHeader.value = it.getYesterdayYearMonth() }
            }
            UserActivityType.ranked_up -> {
                // The rank URL comes from the stored rank config when present, otherwise from the
                // built-in constant.
                val url = sharedPreferenceRepository.getObject(
                    SP_SAVE_NAME,
                    USER_RANK_CONFIG_KEY,
                    UserRankModel::class.java
                )?.url ?: ROOM_RANK_IN_UP_URL
                _rankUrlEvent.value = url
            }
            UserActivityType.collect_commented,
            UserActivityType.other_collect_commented,
            UserActivityType.collect_liked, UserActivityType.recollect
            -> {
                item.collect?.let { _collectNavigation.value = it }
            }

            UserActivityType.coordinate_commented,
            UserActivityType.other_coordinate_commented,
            UserActivityType.coordinate_liked
            -> {
                item.coordinate?.let { _coordinateNavigation.value = it }
            }

            UserActivityType.collection_commented,
            UserActivityType.other_collection_commented,
            UserActivityType.collection_liked
            -> {
                item.collection?.let { _collectionNavigation.value = it }
            }

            UserActivityType.follow_user -> {
                item.user?.let { _userNavigation.value = it }
            }
            else -> {}
        }
    }

    fun openActivityTarget(item: UserActivityNotificationModel) {
        // The listed content types use the per-type routing in dispatchActivityNavigation. Any
        // other type opens the first attached target it finds, checking collect, then coordinate,
        // then collection.
        when(item.type) {
            UserActivityType.collect_commented, UserActivityType.other_collect_commented,
            UserActivityType.collect_liked, UserActivityType.recollect, UserActivityType.coordinate_commented,
            UserActivityType.other_coordinate_commented, UserActivityType.coordinate_liked,
            UserActivityType.collection_commented, UserActivityType.other_collection_commented,
            UserActivityType.collection_liked -> dispatchActivityNavigation(item)
            else -> {
                if (item.collect != null) {
                    _collectNavigation.value = item.collect!!
                } else if (item.coordinate != null) {
                    _coordinateNavigation.value = item.coordinate!!
                } else if (item.collection != null) {
                    _collectionNavigation.value = item.collection!!
                }
            }
        }
    }

    fun showRatingPromptIfNeeded() {
        // Only a stored false triggers the prompt, so both null (logged out) and true stay silent.
        if (appRatingShown == false) {
            _ratingPromptEvent.value = true
        }
    }

    fun refreshAndPromptRating() {
        // The refresh is started before the prompt event is posted. The loads themselves run later
        // in coroutines.
        refreshWithPullDown()
        showRatingPromptIfNeeded()
    }

    fun markRatingPromptShown() {
        // The flag is updated in memory and under the per-account key, so the prompt stays hidden
        // for this account after a restart.
        appRatingShown = true
        sharedPreferenceRepository.putBoolean(appRatingPrefKey, true)
    }

    fun checkAffiliatePopup(onComplete: (() -> Unit)? = null) = viewModelScope.launch {
        // When logged out this returns before onComplete, so a caller's follow-up such as
        // markActivitiesRead does not run.
        if (!currentAppUser.loggedIn) {
            return@launch
        }
        when (val result = notificationRepository.getUnreadNotificationsInfo(currentAppUser.id)) {
            is Resource.Success -> {
                val lastDate = result.data.lastUnreadAffiliateDate
                // The popup needs an unread affiliate notice whose last date is under 30 days old
                // by getDaysSince, and it is shown at most once while isToday holds for the stored
                // date.
                if (result.data.hasUnreadAffiliate
                    && lastDate != null
                    && lastDate.getDaysSince() < 30
                ) {
                    val shouldShow = affiliatePopupLastDate == null || !affiliatePopupLastDate!!.isToday()
                    if (shouldShow) {
                        _affiliatePopupText.value = lastDate.getYesterdayYearMonth()
                        // The show time is stored both in memory and in preferences, so later
                        // checks the same day skip the popup, even after a restart.
                        affiliatePopupLastDate = Calendar.getInstance().time
                        sharedPreferenceRepository.putObject(SP_SAVE_NAME, SP_KEY_AFFILIATE_POPUP_LAST_DATE_SHOWN, affiliatePopupLastDate!!)
                    }
                }
            }
            else -> {}
        };
        // onComplete runs after both success and failure of the unread-info call.
        onComplete?.invoke()
    }

    fun checkUnreadNews() = viewModelScope.launch {
        val newsItems = notificationRepository.getNewsNotifications()
        // This sets the news tab's dot when any fetched news item is unread, and it leaves the
        // news state unchanged.
        if (newsItems is Resource.Success && newsItems.data.any { !it.isRead }) {
            _newsGestureRefreshing.value = true
        }
    }

    fun checkNewNotifications() = viewModelScope.launch {
        val ownNewsCount = newsState.value.newsCount
        val notificationsCount = notificationRepository.getUnreadCount(currentAppUser.id)
        // The activity dot is set only when the unread count exceeds the state's newsCount. For
        // example, 5 unread and 2 news leaves 3, which sets the dot, while 2 and 2 does not.
        if (notificationsCount - ownNewsCount > 0) {
            _activityGestureRefreshing.value = true
        }
    }

    fun markNewsRead() = viewModelScope.launch {
        val ids = getNewsIds()
        // An empty id string means there is nothing to mark, so no request is sent.
        if (ids.isEmpty())
            return@launch
        when (notificationRepository.markNewsAsRead(ids)) {
            is Resource.Success -> {
                newsDirty = true
            }
            is Resource.Error -> Unit
        }
    }

    fun markActivitiesRead() = viewModelScope.launch {
        // The newest item's creation time (the first in the list) is sent, and an empty list or a
        // missing date skips the call.
        val timelineDate = _activityState.value.notifications.firstOrNull()?.createdAt ?: return@launch
        // The fixed US locale keeps the digits and 24-hour fields the same on every device locale.
        val created = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(timelineDate)
        when (notificationRepository.hasActivityBefore(currentAppUser.id, created)) {
            is Resource.Success -> {
                activityDirty = true
            }
            is Resource.Error -> Unit
        }
    }

    fun getNewsIds(): String {
        val ids = StringBuilder()
        newsState.value.allItems.forEach { item ->
            ids.append(item.id)
            ids.append(",")
        }
        return if (ids.isNotEmpty())
            // The trailing comma is cut, so ids 3, 7 and 9 give "3,7,9", and no items give "".
            ids.substring(0, ids.length - 1)
        else ""
    }

    fun refreshWithPullDown(showPullDownIndicator: Boolean = true) {
        // The indicator stays visible until the load finishes, and passing false refreshes without
        // showing it.
        _pullDownIndicator.value = showPullDownIndicator
        pitariManager.navigateTo(ScreenNavigator.Screen.NOTIFICATIONS)
        loadCurrentTab(isRefresh = true)
        trackPageRefresh()
    }

    fun trackPageRefresh(usingPullDownRefresh: Boolean = false) {
        val params = ratTracker.createTrackParamsWithStatus(this)
        // A pull-down refresh logs the tracker's current ref with ".gesture" appended, while other
        // refreshes pass null.
        val ref = if (usingPullDownRefresh) ratTracker.ref + ".gesture" else null
        ratTracker.trackPageViewWithRef(params.build(), newRef = ref)
    }

    fun trackNewsImpression() {
        val params = ratTracker.createTrackParamsWithStatus(this)
        params.putOptionalLong("account_id", currentAppUser.id)
        params.setTargetElement("$ssc:${pgn}.news_by_id")
        ratTracker.trackClickParams(params.build())
    }

    fun loadCurrentTab(isRefresh: Boolean=false) {
        when (currentTab) {
            NotificationsContentType.USER_ACTIVITY -> {
                // Paging is reset only for the activity tab, so a refresh can load again after an
                // earlier empty page. Any tab value other than USER_ACTIVITY loads news.
                pagingState.reset()
                loadActivities(isRefresh)
            }
            else -> loadNewsTab(isRefresh)
        }
    }

    companion object {
        private const val SP_KEY_AFFILIATE_POPUP_LAST_DATE_SHOWN = "pref_affiliate_popup_last_date_shown"
        /**
         * This is the preference group for the stored popup date and rank config, while the rating
         * flag is stored under its own per-account key.
         */
        private const val SP_SAVE_NAME = "pref_key_pay_load"
        private const val USER_RANK_CONFIG_KEY = "user_rank_config_key"
        private const val ROOM_RANK_IN_UP_URL = "https://app.example/info/rank/in_up.html"
    }
}
