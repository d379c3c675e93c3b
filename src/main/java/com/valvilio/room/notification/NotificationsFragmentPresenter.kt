/*
 * Fills a notifications screen's view model from two feeds, news and the user's notifications, and
 * decides when to show the guest banner, empty state and loading indicators. reloadData starts the
 * news fetch and, when logged in, the first notification page. Each callback rebuilds the combined
 * item list and counts down requestCount through updateEmptyState; requestCount starts at
 * LOADING_TASK_NUM, and refresh and paging check it to refuse work while a load is still pending.
 * Marking items read runs through callback chains that end in reloadData or in the read listener.
 * Results are observed on the main thread, and subscriptions and calls are kept in disposables and
 * activeCalls.
 */
package com.valvilio.room.notification

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import com.annimon.stream.Stream
import com.annimon.stream.function.Consumer
import com.annimon.stream.function.Predicate
import com.valvilio.room.BR
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.model.GuestUserBannerModel
import com.valvilio.room.model.NewsModel
import com.valvilio.room.model.NotificationModel
import com.valvilio.room.model.TempUserInfoModel
import com.valvilio.room.services.api.model.notifications.UnreadNotificationsInfoApiModel
import com.valvilio.room.model.UserModel
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.ApiResponse
import com.valvilio.room.services.api.NewsApi
import com.valvilio.room.services.api.RoomCallback
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.services.sso.SessionService
import com.valvilio.room.utils.StringUtils
import com.valvilio.room.utils.ioToMain
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject

/**
 * Takes the view and a listener that updateNotificationCount notifies after each read-marking step
 * finishes.
 */
class NotificationsFragmentPresenter(
    view: NotificationsMVP.View,
    private val notificationReadListener: NotificationsFragment.OnNotificationReadListener
) : CorePresenter<NotificationsMVP.View>(view), NotificationsMVP.Presenter {

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var newsApi: NewsApi

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var sdkManager: RakutenSDKManager

    @Inject
    lateinit var ssoManager: SSOManager

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var sessionService: SessionService

    init {
        // Fills every @Inject field; reading any of them before this runs would throw
        // UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // The callback reloads both feeds, and the returned flag decides whether the rest of this
        // method treats the result as handled.
        var consumed = LoginRequest.handleActivityResult(requestCode, resultCode, data, Consumer {
            reloadData()
        })
        // Request code 111 with RESULT_OK reloads and counts as handled even if LoginRequest did
        // not take it.
        if (requestCode == 111 && resultCode == android.app.Activity.RESULT_OK) {
            reloadData()
            consumed = true
        } else if (requestCode == 9128) {
            onDestroy()
        } else if (requestCode == 9126 && view.viewModel.isGuest) {
            view.hideError()
        }
        // For an unhandled result, every unread item in the shown list is marked read locally and
        // pushed to the view one at a time; no server call is made here.
        if (!consumed) {
            Stream.of(view.viewModel.items)
                .filter(object : Predicate<Any> {
                    override fun test(item: Any): Boolean {
                        if (item is NotificationModel) {
                            val details = item.details
                            return details.isNew
                        }
                        return if (item is NewsModel) {
                            !item.isFlgRead
                        } else {
                            false
                        }
                    }
                }).forEach(object : Consumer<Any> {
                    override fun accept(item: Any) {
                        if (item is NotificationModel) {
                            val details = item.details
                            details.isNew = false
                        } else if (item is NewsModel) {
                            item.isFlgRead = true
                        }
                        view.showItems(item)
                    }
                })
        }
        if (!consumed) {
            trackScreen()
        }
        return consumed
    }

    private fun trackScreen() {
        roomRatTracker.trackPageView(view)
    }

    /**
     * lastId is null for the first page and the id of the last loaded notification when paging; it
     * is passed through to the API unchanged.
     */
    private fun loadNotifications(lastId: Long?) {
        val disposable = userApi.getUserNotifications(sessionService.appUser.id, 2, "affiliate", lastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(Action {
                // doOnComplete runs only after normal completion, so an error skips the
                // unread-count check.
                checkUnreadAffiliate(this)
            }).subscribe(io.reactivex.functions.Consumer {
                val viewModel = view.viewModel
                // Setting isEmpty first lets updateItemList's gate pass for a logged-in user.
                viewModel.isEmpty = true
                if (it.data != null) {
                    val data: MutableList<NotificationModel>
                    // loadNotifications() sets isNewsLoaded while paging, so a new page is
                    // appended to the current list; otherwise the response replaces it.
                    if (view.viewModel.isNewsLoaded && view.viewModel.notificationList.isNotEmpty()) {
                        data = view.viewModel.notificationList
                        data.addAll(it.data)
                    } else {
                        data = it.data
                    }
                    view.viewModel.notificationList = data
                    updateItemList(this)
                    updateEmptyStateOf(this)
                    // If the last item of the page is still new, the count is not updated; a read
                    // last item or an empty page triggers updateNotificationCount.
                    if (it.data.size != 0) {
                        val unreadModel = it.data[it.data.size - 1]
                        val details = unreadModel.details
                        if (!details.isNew) {
                            updateNotificationCount()
                        }
                    } else {
                        updateNotificationCount()
                    }
                    // An empty page sets isNotificationsLoaded to false, which makes
                    // loadNotifications() return early and stops further paging.
                    viewModel.isNotificationsLoaded = it.data.size != 0
                }
                // Cleared whether or not data was null, so the next page request is not blocked.
                view.viewModel.isNewsLoaded = false
            }, io.reactivex.functions.Consumer {
                view.viewModel.isNewsLoaded = false
                view.viewModel.isEmpty = true
                updateItemList(this)
                updateEmptyStateOf(this)
                // On failure the list is rebuilt from what is already loaded and the pending count
                // still goes down, so requestCount does not stay above 0.
                handleError(it, 0)
            })
        disposables.add(disposable)
    }

    private fun doAfterMarkingAllNewsAsRead(onDone: () -> Unit, onFailed: () -> Unit) {
        // Builds a comma-separated list of unread news ids; with ids 4 and 9 unread it becomes
        // "4,9".
        val newIds = StringBuilder()
        val count = view.viewModel.news.size
        for (i in 0 until count) {
            if (!view.viewModel.news[i].isFlgRead) {
                newIds.append(view.viewModel.news[i].id)
                newIds.append(",")
            }
        }
        // Drops the trailing comma; with no unread news, onDone runs at once and no request is
        // sent.
        if (newIds.length > 0) {
            newIds.deleteCharAt(newIds.length - 1)
            val ids = newIds.toString()
            val disposable = newsApi.markNewsRead(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer { onDone() }, io.reactivex.functions.Consumer { onFailed() })
            disposables.add(disposable)
        } else {
            onDone()
        }
    }

    private fun doAfterMarkingAllNotificationsAsRead(userId: Long, onDone: () -> Unit, onFailed: () -> Unit) {
        // Only the first notification is checked; if it is new, its createdAt is sent as the read
        // mark, formatted in the default time zone.
        if (view.viewModel.notificationList.isNotEmpty()) {
            val ratCreatedTime = view.viewModel.notificationList[0].details
            if (ratCreatedTime.isNew) {
                val date = view.viewModel.notificationList[0].details.createdAt
                val lastModified = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)
                val call = userApi.updateNotificationsRead(userId, lastModified)
                call.enqueue(
                    RoomCallback.createWithErrorHandler(
                        Consumer { onDone() },
                        Consumer { onFailed() }
                    )
                )
                // The callback calls onDone or onFailed itself, so the return skips the direct
                // onDone below.
                activeCalls.add(call)
                return
            }
        }
        // An empty list or a first item that is already read finishes at once.
        onDone()
    }

    /**
     * Resets paging flags; isRefreshing and isError are restored from stored preferences, the
     * latter under a per-user key, and requestCount starts again at LOADING_TASK_NUM.
     */
    override fun loadNews() {
        val viewModel = view.viewModel
        viewModel.isNewsLoaded = false
        viewModel.isNotificationsLoaded = true
        viewModel.isLoading = false
        viewModel.isRefreshing = sharedPreferences.getBoolean("pref_affiliate_popup_first_time_shown", false)
        viewModel.isError = sharedPreferences.getBoolean(buildRatingShownKey(), false)
        viewModel.requestCount = AtomicInteger(LOADING_TASK_NUM)
        // Each distinct app user reloads both feeds and rereads the rating flag under that user's
        // key.
        disposables.add(
            appUserObservable.distinctUntilChanged()
                .doOnNext(io.reactivex.functions.Consumer {
                    reloadData()
                    view.viewModel.isError = sharedPreferences.getBoolean(buildRatingShownKey(), false)
                }).subscribe())
        // reloadData starts with hideLoading, so the loading indicator is hidden right after it is
        // shown.
        view.showLoading()
        reloadData()
    }

    override fun loadNotifications() {
        val viewModel = view.viewModel
        // Paging runs only when no initial load is pending, the previous page was not empty and no
        // page request is in flight.
        if (viewModel.requestCount.get() != 0 || !viewModel.isNotificationsLoaded || viewModel.isNewsLoaded) {
            return
        }
        viewModel.isNewsLoaded = true
        val model = if (viewModel.notificationList.isEmpty())
            null
        else
            viewModel.notificationList[viewModel.notificationList.size - 1]
        // With an empty list no request is made.
        if (model != null) {
            loadNotifications(model.id)
        }
    }


    override fun saveRatingShownState() {
        // Stored under the same per-user key that loadNews reads back.
        sharedPreferences.edit().putBoolean(buildRatingShownKey(), view.viewModel.isError)
            .apply()
    }

    override fun refresh() {
        // The 0-to-LOADING_TASK_NUM swap lets only one refresh start, and only while no load is
        // pending.
        if (view.viewModel.requestCount.compareAndSet(0, LOADING_TASK_NUM)) {
            // Logged-out users get a plain reload without any read marking.
            if (!ssoManager.isLoggedIn()) {
                reloadData()
                return
            }
            // News is marked first, then notifications, then both feeds reload; a failure at
            // either step resets the count from LOADING_TASK_NUM to 0 and clears the banner, so a
            // later refresh can start.
            doAfterMarkingAllNewsAsRead({
                val id = sessionService.appUser.id
                doAfterMarkingAllNotificationsAsRead(id, {
                    reloadData()
                }, {
                    if (view.viewModel.requestCount.compareAndSet(LOADING_TASK_NUM, 0)) {
                        view.viewModel.clearBanner()
                    }
                })
            }, {
                if (view.viewModel.requestCount.compareAndSet(LOADING_TASK_NUM, 0)) {
                    view.viewModel.clearBanner()
                }
            })
        }
    }

    /**
     * Clears both lists before fetching; it does not reset requestCount itself, which refresh and
     * loadNews set beforehand.
     */
    fun reloadData() {
        view.hideLoading()
        view.viewModel.news.clear()
        view.viewModel.notificationList.clear()
        loadBanner()
        // hasMore stays false until the news result arrives, which blocks updateItemList until
        // then.
        view.viewModel.hasMore = false
        view.viewModel.isEmpty = false
        val isLoggedIn = ssoManager.isLoggedIn()
        fetchNews()
        if (isLoggedIn) {
            loadNotifications(null)
        } else {
            // With no notification request, the count is taken down once here in place of that
            // callback.
            updateEmptyState()
        }
        trackScreen()
    }

    /**
     * The two steps run independently, so the listener can be called twice, even when nothing
     * needed marking; failures are ignored.
     */
    override fun updateNotificationCount() {
        if (ssoManager.isLoggedIn()) {
            doAfterMarkingAllNewsAsRead({
                notificationReadListener.onNotificationRead()
            }, {
                // Do nothing
            })
            val id = sessionService.appUser.id
            doAfterMarkingAllNotificationsAsRead(id, {
                notificationReadListener.onNotificationRead()
            }, {
                // Do nothing
            })
        }
    }

    private fun fetchNews() {
        val disposable = newsApi.getNews(2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer { newsApiResponse ->
                view.viewModel.isNewsLoaded = false
                // Null data keeps the current news list, which reloadData has already cleared.
                if (newsApiResponse.data != null) {
                    view.viewModel.news.clear()
                    view.viewModel.news.addAll(newsApiResponse.data)
                }
                updateEmptyState()
                // Set after news arrives, which opens updateItemList's gate.
                view.viewModel.hasMore = true
                updateItemList(this)
            }, io.reactivex.functions.Consumer { throwable ->
                view.viewModel.isNewsLoaded = false
                view.viewModel.hasMore = true
                updateItemList(this)
                updateEmptyState()
                handleError(throwable, 0)
            })
        disposables.add(disposable)
    }

    private fun loadBanner() {
        // A temporary member gets stored temp info and the user view; a null user gets the guest
        // banner; any other user type changes nothing here.
        sdkManager.fetchUser(Consumer<UserModel?> { userModel ->
            if (userModel != null && userModel.type != null && userModel.type == UserModel.UserType.temporary_member) {
                val tempUserInfo =
                    sharedPreferenceRepository.getObject("pref_key_pay_load", "temp_user_banner_key", TempUserInfoModel::class.java)
                view.viewModel.tempUserInfo = tempUserInfo
                view.showUser(userModel)
            } else if (userModel == null) {
                val model =
                    sharedPreferenceRepository.getObject("pref_key_pay_load", "guest_user_banner_key", GuestUserBannerModel::class.java)
                val result: GuestUserBannerModel
                if (model != null) {
                    result = model
                } else {
                    result = GuestUserBannerModel()
                }
                // Blank banner text from the stored model is filled with default strings from
                // resources.
                if (StringUtils.isBlank(result.message)) {
                    result.message = resources.getString(R.string.notification_guest_banner_description)
                }
                if (StringUtils.isBlank(result.button)) {
                    result.button = resources.getString(R.string.notification_guest_banner_login)
                }
                view.viewModel.guestBanner = result
                view.showEmptyState()
            }
        })
    }

    // Counts down the pending load tasks; only the last one to finish updates the view.
    private fun updateEmptyState() {
        val viewModel = view.viewModel
        // With the count at 2, the first call swaps 2 to 1 and does nothing else; the second fails
        // the first swap, swaps 1 to 0, clears the banner and sets refreshing from whether items
        // is empty. At 0 neither swap succeeds.
        if (!viewModel.requestCount.compareAndSet(LOADING_TASK_NUM, LOADING_TASK_NUM - 1)
            && viewModel.requestCount.compareAndSet(LOADING_TASK_NUM - 1, 0)
        ) {
            viewModel.clearBanner()
            view.refreshing = viewModel.items.isEmpty()
        }
    }

    private fun buildRatingShownKey(): String {
        // For user id 42 the key is "pref_app_rating_shown_42".
        val sb = StringBuilder("pref_app_rating_shown_")
        sb.append(sessionService.appUser.id)
        return sb.toString()
    }

    override fun onDestroy() {
        // Shows the error view only when the stored affiliate flag is set and the rating flag is
        // not.
        if (view.viewModel.isRefreshing && !view.viewModel.isError) {
            view.showError()
        }
    }

    override fun onUserSelected(userModel: UserModel) {
        // The user is taken from the field that matches the notification type; on an id match,
        // isFollowing is copied and isGuest is set.
        for (notify in view.viewModel.notificationList) {
            val details = notify.details
            val user = if (details == null)
                null
            else
                when (notify.type) {
                    NotificationModel.Type.follow_user -> details.follower
                    NotificationModel.Type.recollect -> details.recollect.user
                    NotificationModel.Type.collect_commented, NotificationModel.Type.collection_commented, NotificationModel.Type.other_collect_commented, NotificationModel.Type.other_collection_commented -> details.comment.user
                    else -> details.user
                }

            if (user != null && user.id == userModel.id) {
                user.isFollowing = userModel.isFollowing
                view.viewModel.isGuest = true
            }
        }
    }

    override fun formatDate(date: Date): String {
        val calendar = Calendar.getInstance()
        // Subtracts one day (86,400,000 ms) first, so a date on the first of a month yields the
        // previous month.
        calendar.time = Date(date.time - 86400000L)
        // The month is 1-based and not zero-padded, giving text such as "year-3".
        return "" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1)
    }

    companion object {

        /**
         * One slot for the news fetch and one for the notification load or its logged-out
         * countdown.
         */
        private val LOADING_TASK_NUM = 2

        private fun updateEmptyStateOf(presenter: NotificationsFragmentPresenter) {
            presenter.updateEmptyState()
        }

        /**
         * The list is rebuilt only after news has arrived and, for logged-in users, once isEmpty
         * is set; for example 2 news and no notifications give [news header, n1, n2].
         */
        private fun updateItemList(presenter: NotificationsFragmentPresenter) {
            val isLoggedIn = presenter.ssoManager.isLoggedIn()
            val viewModel = presenter.view.viewModel
            if (viewModel.hasMore && (!isLoggedIn || viewModel.isEmpty)) {
                val items = ArrayList<Any>()
                if (viewModel.news.isNotEmpty()) {
                    items.add(presenter.resources.getString(R.string.notifications_news_header))
                    items.addAll(viewModel.news)
                }
                if (viewModel.notificationList.isNotEmpty()) {
                    items.add(presenter.resources.getString(R.string.notifications_notification_header))
                    items.addAll(viewModel.notificationList)
                }
                viewModel.items = items
                viewModel.notifyPropertyChanged(BR.items)
            }
        }

        /**
         * Fetches unread counts; a null affiliate count counts as 0, and errors are ignored.
         */
        private fun checkUnreadAffiliate(presenter: NotificationsFragmentPresenter) {
            val disposable = presenter.userApi.getUnreadNotificationCount(presenter.sessionService.appUser.id)
                .map<UnreadNotificationsInfoApiModel>(io.reactivex.functions.Function<ApiResponse<UnreadNotificationsInfoApiModel>, UnreadNotificationsInfoApiModel> { unreadModelApiResponse -> unreadModelApiResponse.data })
                .ioToMain()
                .subscribe(io.reactivex.functions.Consumer<UnreadNotificationsInfoApiModel> { unreadModel ->
                    val unreadAffiliateCount = unreadModel.unreadAffiliateCount
                    // Shows the date only when there are unread affiliate items, nothing is
                    // loading and a latest date exists.
                    if ((unreadAffiliateCount ?: 0) > 0 && !presenter.view.viewModel.isLoading) {
                        val latestUnreadDate = unreadModel.latestUnreadDate
                        if (latestUnreadDate != null) {
                            presenter.view.showDate(latestUnreadDate)
                            // Only the first time is the flag set and stored, so loadNews restores
                            // it on the next load.
                            if (!presenter.view.viewModel.isRefreshing) {
                                presenter.view.viewModel.isRefreshing = true
                                presenter.sharedPreferences.edit().putBoolean("pref_affiliate_popup_first_time_shown", true).apply()
                            }
                        }
                    }
                }, io.reactivex.functions.Consumer<Throwable> { })
            presenter.disposables.add(disposable)
        }
    }
}
