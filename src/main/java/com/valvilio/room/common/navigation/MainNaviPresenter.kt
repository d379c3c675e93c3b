/*
 * Runs the main navigation screen. checkSession injects dependencies and registers on the event
 * bus. It then routes a push or deep-link launch, loads remote configuration into shared
 * preferences and the view model, and picks the first content fragment. createContentFragment
 * builds tab fragments from the view model and calling intent. getFragmentIndex maps a shown
 * fragment back to a layout id, which the event handlers use to choose how to launch follow-up
 * screens. checkSession has to run first because it fills every injected field and creates
 * searchNavigateHelper; onStop undoes its bus registration.
 */
package com.valvilio.room.common.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.annimon.stream.Collectors
import com.annimon.stream.Optional
import com.annimon.stream.Stream
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.collect.create.CreateCollectActivity
import com.valvilio.room.collection.create.EditCollectionActivity
import com.valvilio.room.common.mvp.core.CorePresenter
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.discover.DiscoverFragment
import com.valvilio.room.guidance.GuidanceActivity
import com.valvilio.room.login.LoginActivity
import com.valvilio.room.login.LoginRequest
import com.valvilio.room.login.LoginRequestBuilder
import com.valvilio.room.myfeed.MainFeedFragment
import com.valvilio.room.myroom.MyRoomContentType
import com.valvilio.room.myroom.MyRoomFragment
import com.valvilio.room.myroom.MyRoomFragmentBuilder
import com.valvilio.room.myroom.RoomType
import com.valvilio.room.notification.NotificationsFragment
import com.valvilio.room.plus.MenuType
import com.valvilio.room.search.IchibaSearchActivity
import com.valvilio.room.search.SearchFragment
import com.valvilio.room.search.SearchNavigateHelper
import com.valvilio.room.search.SearchType
import com.valvilio.room.search.search_result.SearchResultFragment
import com.valvilio.room.services.analytics.rat.RatSectionTrackable
import unnamed.RoomRatTracker
import com.valvilio.room.services.api.ApiError
import com.valvilio.room.services.api.CoordinateApi
import com.valvilio.room.services.api.ItemApi
import com.valvilio.room.services.api.NewsApi
import com.valvilio.room.services.api.StaticJsonApi
import com.valvilio.room.services.api.UserApi
import com.valvilio.room.services.deeplink.DeepLink
import com.valvilio.room.services.push.PushType
import com.valvilio.room.services.push.PushUtil
import com.valvilio.room.services.sso.AppUser
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.services.sso.SSOManager
import com.valvilio.room.services.sso.Session
import com.valvilio.room.ui.RoomDialogBuilder
import com.valvilio.room.user.UserRepository
import com.valvilio.room.utils.Constants
import com.valvilio.room.utils.StringUtils
import com.valvilio.room.utils.Validation
import com.valvilio.room.utils.ioToMain
import com.valvilio.room.utils.eventbus.NewCollectEvent
import com.valvilio.room.utils.eventbus.NewCollectionEvent
import com.valvilio.room.utils.eventbus.PayloadUpdateEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.co.valvilio.sdtd.user.auth.AuthResponse
import jp.co.valvilio.sdtd.user.util.LoginHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber
import java.io.Serializable
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Keeps no screen state of its own; everything it reads or writes about the screen lives in
 * view.viewModel, and background work is collected in disposables.
 */
class MainNaviPresenter(view: MainNaviMvp.View) : CorePresenter<MainNaviMvp.View>(view), MainNaviMvp.Presenter {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var newsApi: NewsApi

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var itemApi: ItemApi

    @Inject
    lateinit var staticJsonApi: StaticJsonApi

    @Inject
    lateinit var coordinateApi: CoordinateApi

    /**
     * Each emission updates the full name and user in checkSession; a valid, unexpired session
     * also triggers the unread-count fetch.
     */
    @Inject
    lateinit var session: Observable<Session>

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var ssoManager: SSOManager

    @Inject
    lateinit var rakutenSDKManager: RakutenSDKManager

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var resources: Resources

    /**
     * Performs every push and deep-link jump made in checkSession; the view itself is passed as
     * the DeepLinkNavigationListener.
     */
    @Inject
    lateinit var navigationHelper: NavigationHelper

    /**
     * Built in checkSession from the calling intent; restoreState, registerEvents and the SEARCH
     * tab all need it, and as a lateinit any earlier use throws.
     */
    private lateinit var searchNavigateHelper: SearchNavigateHelper

    /**
     * Builds a new fragment for a tab type from the view model and the calling intent's extras;
     * any type not listed falls back to a plain MainFeedFragment.
     */
    private fun createContentFragment(type: MainNaviActivity.ContentFragmentType): Fragment {
        val intent = view.viewModel.callingIntent()
        when (type) {
            MainNaviActivity.ContentFragmentType.COLLECT_FEED -> {
                // Missing extras or a missing "auto_follow" key both give false.
                return MainFeedFragment.createFromAutoFollow(
                        intent.extras?.getBoolean("auto_follow", false) ?: false)
            }
            MainNaviActivity.ContentFragmentType.DISCOVER -> {
                val deepLinkUri = intent.extras?.getParcelable<Uri>("sub-page-link")
                // Only a link with a last path segment is passed on; a Uri with no path, or no
                // "sub-page-link" extra, gives the default DiscoverFragment.
                return if (deepLinkUri?.lastPathSegment != null) {
                    DiscoverFragment.newInstance(deepLinkUri)
                } else {
                    DiscoverFragment.newInstance()
                }
            }
            MainNaviActivity.ContentFragmentType.NOTIFICATIONS -> {
                return NotificationsFragment.newInstance()
            }
            MainNaviActivity.ContentFragmentType.MY_ROOM -> {
                // Uses myRoomContentType from the view model, which onEvent(NewCollectEvent) sets
                // to purchase history or bookmark before asking for this type.
                return MyRoomFragmentBuilder(RoomType.MY_ROOM, view.viewModel.appUser.id, view.viewModel.userName)
                    .contentType(view.viewModel.myRoomContentType)
                    .build()
            }
            MainNaviActivity.ContentFragmentType.MY_ROOM_COLLECTION -> {
                // Always opens the collection tab, whatever myRoomContentType holds.
                return MyRoomFragmentBuilder(RoomType.MY_ROOM, view.viewModel.appUser.id, view.viewModel.userName)
                    .contentType(MyRoomContentType.COLLECTION)
                    .build()
            }
            MainNaviActivity.ContentFragmentType.SEARCH -> {
                // Relies on searchNavigateHelper, so this type only works after checkSession has
                // run.
                return searchNavigateHelper.createFragment(intent.extras)
            }
            else -> {
                return MainFeedFragment.newInstance()
            }
        }
    }

    /**
     * Picks the first fragment for a push launch, or returns null. checkSession wraps the result
     * with Optional.map, so null leaves it empty and the caller's orElse supplies the transfer
     * feed.
     */
    private fun createFragmentForPush(type: PushType, intent: Intent?): Fragment? {
        val context = view as Context

        // More than one notification, show notification list
        if (PushUtil.getNotificationCount(context) > 1) {
            PushUtil.clearNotifications(context)
            return NotificationsFragment.newInstance()
        }

        when (type) {
            // Rank-up opens the user's own room on the collect tab; notifications are not cleared
            // on this path.
            PushType.room_rank_up -> return MyRoomFragmentBuilder(RoomType.MY_ROOM,
                    view.viewModel.appUser.id, view.viewModel.userName)
                    .contentType(MyRoomContentType.COLLECT)
                    .build()

            PushType.room_news -> {
                val context = view as Context
                PushUtil.clearNotifications(context)
                val url = intent?.getStringExtra("target_url")
                // A target that isn't a web URL shows the notification list. A web URL yields a
                // fragment only for a discover link whose last segment is "recommendUsers". Any
                // other web URL returns null and so falls back to the main feed, while
                // checkSession's push branch opens the link itself.
                return if (Validation.isWebUrl(url)) {
                    val urlUri = Uri.parse(url)

                    if (DeepLink(urlUri).isDiscover()) {
                        val params = urlUri.lastPathSegment
                        if ("recommendUsers" == params) {
                            return DiscoverFragment.newInstance(urlUri)
                        }
                    }

                    return null
                } else {
                    NotificationsFragment.newInstance()
                }
            }
            else -> {
            }
        }

        // Push types other than room_rank_up and room_news give no fragment here.
        return null

    }

    /**
     * Shows a dialog with fixed title, icon and button resources and the given message; the
     * positive button gets no listener.
     */
    private fun showErrorDialog(s: String) {
        RoomDialogBuilder(view as Context)
                .setTitle(2131820605)
                .setIcon(2131231191)
                .setMessageText(s)
                .setPositiveButton(2131821436, null)
                .show()
    }

    /**
     * Maps a fragment's class to its layout id, testing the listed classes in order. Any other
     * fragment reports the main feed id.
     */
    override fun getFragmentIndex(fragment: Fragment): Int {
        return when (fragment) {
            is MainFeedFragment -> {
                R.id.fragment_main_feed
            }
            is DiscoverFragment -> {
                R.id.fragment_discover
            }
            is NotificationsFragment -> {
                R.id.fragment_notification
            }
            is MyRoomFragment -> {
                R.id.fragment_myroom
            }
            is SearchFragment -> {
                R.id.fragment_search
            }
            is SearchResultFragment -> {
                R.id.fragment_search_result
            }
            else -> R.id.fragment_main_feed
        }
    }

    /**
     * Closes any open search and hides progress via registerEvents, then rebuilds the search
     * fragment from the saved bundle; needs searchNavigateHelper from checkSession.
     */
    override fun restoreState(bundle: Bundle) {
        registerEvents()
        view.showFragment(searchNavigateHelper.createFragment(bundle))
    }

    override fun showContentFragment(type: MainNaviActivity.ContentFragmentType) {
        view.showFragment(createContentFragment(type))
    }

    /**
     * Forwards the trackable straight to the page-view tracker.
     */
    override fun trackSection(trackable: RatSectionTrackable) {
        roomRatTracker.trackPageView(trackable)
    }

    /**
     * Sends nothing to the tracker; it replaces the current content with a search result fragment
     * built from the given arguments.
     */
    override fun trackSearch(keyword: String,
                             searchType: SearchType,
                             channel: String,
                             collectId: Long,
                             searchSource: String,
                             userName: String) {
        view.showFragment(searchNavigateHelper.createSearchResultFragment(keyword, searchType, channel, collectId, searchSource, userName))
    }

    /**
     * Builds and starts a login request with z as the registration flag and s as its source. The
     * request is tied to the current fragment when there is one, otherwise to the activity. The
     * event handlers call it with (false, "other") when the user is signed out.
     */
    override fun updateBadge(z: Boolean, s: String?) {
        val builder = LoginRequestBuilder.newBuilder().registration(z)
        val request: LoginRequest
        request = if (view.getCurrentFragment() != null) {
            builder.fragment(view.getCurrentFragment()!!).build()
        } else {
            builder.activity(view as Activity).build()
        }

        request.setSource(s)
        request.start()
    }

    /**
     * Codes 114 and 3144 with RESULT_OK run logoutUser but still fall through to return false.
     * Only 4144, the code openLogin uses, reports the result as handled. Example: (3144,
     * RESULT_OK) starts the item lookup and returns false.
     */
    override fun onActivityResult(i: Int, i1: Int, intent: Intent?): Boolean {
        if (i == 114 && i1 == Activity.RESULT_OK ||
                i == 3144 && i1 == Activity.RESULT_OK) {
            logoutUser()
        }

        if (i == 4144 && i1 == Activity.RESULT_OK) {
            view.onLoginCompleted()
            return true
        }

        return false
    }

    override fun checkSession() {
        // Injection must come first: every lateinit field used below is set here.
        RoomApp.component.inject(this)

        // Paired with the unregister in onStop.
        eventBus.register(this)

        // Any missing link in intent, extras or key leaves the screen treated as a navigation
        // root.
        view.viewModel.isNavigationRoot = Optional.ofNullable(view.viewModel.callingIntent())
            .map { it.extras }
            .map { it.getBoolean("is-navigation-root", true) }
            .orElse(true)

        val intent = view.viewModel.callingIntent()
        // navigated is true only for a push launch with exactly one pending notification, or when
        // navigateFromDeepLink reports a jump. With more than one notification this is false and
        // createFragmentForPush later shows the list.
        val navigated = if (PushUtil.isFromPush(intent)) {
            if (PushUtil.getNotificationCount(view as Context) == 1) {
                // Notifications are cleared before routing, so a later createFragmentForPush call
                // sees the lowered count.
                PushUtil.clearNotifications(view as Context)
                if (intent != null) {
                    val context = view as Context
                    val listener = view as NavigationHelper.DeepLinkNavigationListener
                    val pushType = PushUtil.getPushType(intent)
                    // The "push" navigation source is only tracked when the push type can be read.
                    if (pushType.isPresent) {
                        navigationHelper.trackNavigationSource("push", roomRatTracker)
                        when (pushType.get()) {
                            // Each branch reads its own id extra; a missing extra opens nothing,
                            // yet navigated still ends up true.
                            PushType.room_recollect, PushType.room_collect_commented, PushType.room_collect_liked ->
                                intent.getStringExtra("collect_id")?.let { navigationHelper.openCollect(it, context, listener) }
                            PushType.room_collection_commented, PushType.room_collection_liked ->
                                intent.getStringExtra("collection_id")?.let { navigationHelper.openCollection(it, context, listener) }
                            PushType.room_coordinate_commented, PushType.room_coordinate_liked ->
                                intent.getStringExtra("coordinate_uuid")?.let { navigationHelper.openCoordinate(it, context, listener) }
                            PushType.room_follow_user ->
                                intent.getStringExtra("user_id")?.let { navigationHelper.openUser(it, context, listener) }
                            PushType.room_rank_up -> navigationHelper.openRankUp(context, sharedPreferenceRepository, listener)
                            PushType.room_affiliate -> navigationHelper.openAffiliate(context, listener)
                            // The target URL is trimmed before validation. Search links open
                            // search; discover "recommendUsers" links are left for the
                            // first-fragment step; content links open only if they resolve; any
                            // other web URL opens as a web page. An invalid URL opens nothing.
                            PushType.room_news -> intent.getStringExtra("target_url")?.let { targetUrl ->
                                val url = targetUrl.trim()
                                if (Validation.isWebUrl(url)) {
                                    val uri = Uri.parse(url)
                                    val link = DeepLink(uri)
                                    when {
                                        link.isSearch() -> navigationHelper.openSearch(context, uri, listener)
                                        link.isDiscover() && "recommendUsers" == uri.lastPathSegment -> {
                                            // shown as the first fragment instead
                                        }
                                        link.isContentLink() -> navigationHelper.resolveLink(context, uri)
                                            .ifPresent(com.annimon.stream.function.Consumer<Any> {
                                                navigationHelper.openResolvedLink(context, it, listener)
                                            })
                                        else -> navigationHelper.openWebPage(context, url, listener)
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                // True even when no screen was opened above.
                true
            } else {
                false
            }
        } else if (DeepLink().isDeepLink(intent) && intent != null) {
            // Here navigated takes whatever navigateFromDeepLink returns, given the login state.
            navigationHelper.navigateFromDeepLink(view as Context, intent, view as NavigationHelper.DeepLinkNavigationListener, ssoManager.isLoggedIn(), roomRatTracker, resources)
        } else {
            false
        }

        // needToTransfer ends up true if a jump happened, on first launch, or after a withdrawal;
        // "first_launch" is checked before "user_withdraw", so an intent with both only gets the
        // guidance screen.
        view.viewModel.needToTransfer = if (navigated) {
            true
        } else if (intent?.hasExtra("first_launch") == true) {
            // The activity is finished, yet the rest of this method still runs and starts its
            // subscriptions.
            view.openActivity(Intent(view as Context, GuidanceActivity::class.java))
            (view as Activity).finish()
            true
        } else if (true == intent?.hasExtra("user_withdraw")) {
            val context = view as Context
            val builder = RoomDialogBuilder(context)
            builder.setTitle(2131821430).setMessage(2131821429).setPositiveButton(2131821156, null).create().show()
            true
        } else {
            false
        }

        // A present, unexpired session stores the full name and user and then fetches the unread
        // count via unregisterEvents. A missing or expired session blanks the name, and completion
        // of the stream blanks it too.
        disposables.add(session.doOnNext(Consumer<Session> { s ->
            if (s.user != null && !s.isExpired()) {
                s.user.fullname?.let { view.viewModel.updateFullname(it) }
                view.viewModel.user = s.user
                unregisterEvents()
            } else {
                view.viewModel.updateFullname("")
            }
        }).doOnComplete(Action { view.viewModel.updateFullname("") }).subscribe())

        // Each emitted app user replaces appUser in the view model; createContentFragment and the
        // user fetch below read its id when they run.
        disposables.add(appUserObservable.doOnNext(Consumer<AppUser> { view.viewModel.appUser = it }).subscribe())

        // Stores the remote payload parts under the "pref_key_pay_load" group. PayloadUpdateEvent
        // is posted on both success and failure so listeners reread preferences either way.
        disposables.add(staticJsonApi.getPayload()
            .ioToMain()
            .subscribe({
                        sharedPreferenceRepository.save("pref_key_pay_load", "temp_user_banner_key", it.banner)
                        // Keywords are lower-cased with a Japanese locale and saved only when the
                        // list is non-empty, so an empty list keeps whatever was stored before.
                        val couponNegativeKeyword = ArrayList<String>()
                        it.couponNegativeKeyword.forEach { negative: String ->
                            couponNegativeKeyword.add(negative.toLowerCase(Locale.JAPAN))
                        }
                        if (couponNegativeKeyword.isNotEmpty()) {
                            sharedPreferenceRepository.save(
                                    "pref_key_pay_load", "coupon_negative_keyword", couponNegativeKeyword)
                        }
                        sharedPreferenceRepository.save("pref_key_pay_load", "guest_user_banner_key", it.guestUserBannerModel)
                        sharedPreferenceRepository.save("pref_key_pay_load", "affiliate_description_key", it.affiliateDescriptionModel)
                        sharedPreferenceRepository.save("pref_key_pay_load", "setting_guide_key", it.settingGuideModel)
                        sharedPreferenceRepository.save("pref_key_pay_load", "inquiry_desc_key", it.inquiryDescModel)
                        sharedPreferenceRepository.save("pref_key_pay_load", "setting_blog_key", it.settingMenuModel)
                        // The image search config is saved only when present with a
                        // dedupThreshold, and the user rank config only when present; otherwise
                        // the earlier stored values stay. The analysis model, in contrast, is
                        // removed when absent.
                        with(it.imageSearchConfigModel) {
                            if (this != null && this.dedupThreshold != null)
                                sharedPreferenceRepository.save("pref_key_pay_load", "image_search_config_key", this)
                        }
                        with(it.userRankModel) {
                            if (this != null)
                                sharedPreferenceRepository.save("pref_key_pay_load", "user_rank_config_key", this)
                        }
                        if (it.settingAnalysisModel != null) {
                            sharedPreferenceRepository.save("pref_key_pay_load", "setting_my_room_analysis_key", it.settingAnalysisModel!!)
                        } else {
                            sharedPreferenceRepository.remove("pref_key_pay_load", "setting_my_room_analysis_key")
                        }
                        eventBus.post(PayloadUpdateEvent())
                    }, {
                        // On failure five keys are removed; coupon keywords, guide, inquiry, image
                        // search and user rank entries are kept.
                        sharedPreferenceRepository.remove("pref_key_pay_load", "temp_user_banner_key")
                        sharedPreferenceRepository.remove("pref_key_pay_load", "guest_user_banner_key")
                        sharedPreferenceRepository.remove("pref_key_pay_load", "affiliate_description_key")
                        sharedPreferenceRepository.remove("pref_key_pay_load", "setting_blog_key")
                        sharedPreferenceRepository.remove("pref_key_pay_load", "setting_my_room_analysis_key")
                        eventBus.post(PayloadUpdateEvent())
            }))
        disposables.add(staticJsonApi.getSearchHotKeywords()
            .ioToMain()
            .subscribe({
                // Saved only when both title and list are present. Null or blank entries are
                // dropped and the rest trimmed, e.g. [" a ", " ", null] becomes ["a"].
                if (it.title != null && it.hotkeyword != null) {
                    it.hotkeyword = Stream.of(it.hotkeyword)
                            .filter { keyword -> keyword != null && StringUtils.isNotEmpty(keyword.trim()) }
                            .map { keyword -> keyword.trim() }
                            .collect(Collectors.toList())
                    sharedPreferenceRepository.save("search_hot_keywords", "keywords", it)
                }
            }, { e ->
                Timber.e(e, e.message)
            }))

        // Hashtags are stored as received; failures here and in the next three requests are only
        // logged.
        disposables.add(staticJsonApi.getHashtags()
                .ioToMain()
                .subscribe({
                    sharedPreferenceRepository.save("collect_hashtags", "collect_hashtags", it)
                }, { e ->
                    Timber.e(e, e.message)
                }))

        disposables.add(staticJsonApi.getUserWidget()
                .ioToMain()
                .subscribe({
                    // Fills the view model's observable field so bound views can update.
                    view.viewModel.userWidget.set(it)
                }, { e ->
                    Timber.e(e, e.message)
                }))

        disposables.add(staticJsonApi.getShopWidget()
                .ioToMain()
                .subscribe({
                    view.viewModel.shopWidget.set(it)
                }, { e ->
                    Timber.e(e, e.message)
                }))

        disposables.add(coordinateApi.getCoordinateGenres()
                .ioToMain()
                .map { it.data }
                .subscribe({
                    view.viewModel.coordinateGenres = it
                }, { e ->
                    Timber.e(e, e.message)
                }))

        // Only acts when the fetched user model is present: the session is refreshed first, then
        // the token is checked.
        rakutenSDKManager.fetchUser { userModel ->
            if (userModel != null) {
                ssoManager.refreshSession()
                // The expiry value is read as epoch milliseconds. Only a past expiry starts the
                // callback below. Its success value is cast to AuthResponse and passed to
                // updateToken, and its failure is only logged.
                if (Date().after(Date(rakutenSDKManager.tokenExpiry()))) {
                    LoginHelper.a("jid", object : LoginHelper.AuthCallback {
                        override fun a(o: Any) {
                            val authResponse = o as AuthResponse
                            rakutenSDKManager.updateToken(authResponse.a())
                        }

                        override fun a(e: Exception) {
                            Timber.e(e, "Auth error")
                        }
                    })
                }
            }
        }

        // Set to true on every launch that finds the user logged in; nothing here clears it.
        if (ssoManager.isLoggedIn()) {
            preferences.edit().putBoolean("first_login", true).apply()
        }

        // Created after the push and deep-link routing, but before any fragment that needs it is
        // built.
        searchNavigateHelper = SearchNavigateHelper(view.viewModel.callingIntent())
        view.showProgress()
        // Skipped when the view restored its fragments. Otherwise precedence is: search deep link
        // in the intent data, then the "first-fragment" extra, then the push type, then
        // "sub-page-link", then the transfer feed. Example: search data plus first-fragment
        // DISCOVER gives the search fragment.
        if (!view.viewModel.fragmentRestored) {
            val intentExtras = view.viewModel.callingIntent().extras
            val deepLink = DeepLink(view.viewModel.callingIntent().data)
            val fragment: Fragment
            // deeplinks takes precedence over other navigation
            fragment = if (deepLink.isSearch()) {
                searchNavigateHelper.createSearchFragment()
            } else if (intentExtras != null && intentExtras.containsKey("first-fragment")) {
                createContentFragment(
                    intentExtras.getSerializable("first-fragment") as MainNaviActivity.ContentFragmentType)
            } else {
                view.viewModel.callingIntent().let { callingIntent ->
                    PushUtil.getPushType(callingIntent).let { pushType ->
                        if (pushType.isPresent) {
                            // The push tracking event carries the rid, formatted as "rid:<rid>",
                            // inside a JSON object under "cp".
                            val rid = PushUtil.getRid(callingIntent).let {
                                if (it.isPresent) it.get() else ""
                            }
                            roomRatTracker.trackEvent("_rem_push_notify", hashMapOf<String, Any>(
                                "cp" to JSONObject().apply {
                                    put("push_notify_value", String.format("rid:%s", rid))
                                }
                            ))
                            // createFragmentForPush can return null, which leaves this Optional
                            // empty and falls to orElse.
                            pushType.map<Fragment> { createFragmentForPush(it, callingIntent) }
                        } else if (callingIntent != null) {
                            // Only collect feed, collection feed, notifications and discover links
                            // pick a fragment; other links, or no link, fall back to the transfer
                            // feed.
                            val uri = callingIntent.getParcelableExtra<Uri>("sub-page-link")
                            val link = DeepLink(uri)
                            if (uri != null) {
                                when {
                                    link.isCollectFeed() -> Optional.of<Fragment>(MainFeedFragment.forContentType(MainFeedFragment.ContentType.collect))
                                    link.isCollectionFeed() -> Optional.of<Fragment>(MainFeedFragment.forContentType(MainFeedFragment.ContentType.collection))
                                    link.isNotifications() -> Optional.of<Fragment>(NotificationsFragment.newInstance())
                                    link.isDiscover() -> Optional.of<Fragment>(DiscoverFragment.newInstance(uri))
                                    else -> Optional.empty<Fragment>()
                                }
                            } else {
                                Optional.empty<Fragment>()
                            }
                        } else {
                            Optional.empty<Fragment>()
                        }
                    }
                }.orElse(MainFeedFragment.forTransfer(view.viewModel.needToTransfer))
            }
            // The view model's contentType is only overwritten when the extra exists.
            if (intentExtras?.get("contentType") != null) {
                view.viewModel.contentType = intentExtras.get("contentType") as MainFeedFragment.ContentType?
                        ?: MainFeedFragment.ContentType.collect
            }
            view.showFragment(fragment)
        }
        // Looks up the user by the appUser id current at this moment. A found user is handed to
        // the SDK manager and the rating-dialog preferences are cleared; errors are ignored.
        disposables.add(userRepository.getUser(view.viewModel.appUser.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it?.let { it ->
                rakutenSDKManager.updateUser(it)
                clearRateAppPreferences()
            } }, { }))
    }

    /**
     * Launched with code 4144, which onActivityResult treats as a completed login.
     */
    override fun openLogin() {
        val intent = Intent(view as Context, LoginActivity::class.java)
        intent.putExtra("callback", true)
        view.launchIntentForResult(intent, 4144)
    }

    /**
     * Does not touch the event bus: it closes search on the activity and hides progress.
     */
    override fun registerEvents() {
        searchNavigateHelper.closeSearch(view as FragmentActivity)
        view.hideProgress()
    }

    /**
     * Signed out, the count is forced to zero. Signed in, the count is fetched for the current
     * user, and a failure also gives zero. showLoading follows each count update. Signed in with
     * no user in the view model, nothing happens.
     */
    override fun unregisterEvents() {
        if (!ssoManager.isLoggedIn()) {
            view.viewModel.unreadNotificationCount = 0
            view.showLoading()
            return
        }
        view.viewModel.user?.let {
            disposables.add(userRepository.getUnreadNotificationCount(it.id)
                    .subscribe({ count ->
                        view.viewModel.unreadNotificationCount = count
                        view.showLoading()
                    }, {
                        view.viewModel.unreadNotificationCount = 0
                        view.showLoading()
                    }))
        }
    }

    /**
     * Looks up view.viewModel.itemLink and, for a usable item, opens collect creation. Text that
     * isUrl accepts is fetched by URL; anything else is parsed as a numeric id. A null link does
     * nothing.
     */
    override fun logoutUser() {
        if (isUrl(view.viewModel.itemLink)) {
            //fetch item data
            disposables.add(itemApi.getItemByUrl(view.viewModel.itemLink!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ itemModelApiResponse ->
                    if (itemModelApiResponse.data == null) {
                        // Missing data shows the error dialog. An item already collected shows the
                        // view's error, a deleted item shows the deleted dialog, and only the
                        // remaining case opens creation.
                        showErrorDialog(resources.getString(R.string.pal_error_message))
                        return@subscribe
                    }
                    itemModelApiResponse.data.run {
                        if (this.isCollected) {
                            view.showError()
                        } else if (this.isFlgDeleted) {
                            showItemDeletedDialog()
                        } else {
                            openCollectCreation(view.viewModel.itemLink, view.viewModel.itemSource)
                        }
                    }
                }, { throwable ->
                    (throwable as? HttpException)?.let { httpException ->
                        val apiError = ApiError.parse(httpException.response())
                        // Only API error code "R119" (any case) shows a dialog; other failures,
                        // including non-HTTP ones, pass silently.
                        if (apiError.messageCode.equals("R119", ignoreCase = true)) {
                            showErrorDialog(resources.getString(R.string.pal_error_message))
                        }
                    }
                }))
        } else {
            // The try only covers the synchronous parse: " 123 " is trimmed and loads item 123,
            // while "abc" throws NumberFormatException and shows the error dialog.
            try {
                view.viewModel.itemLink?.trim()?.let { itemLink ->
                    val itemId = itemLink.toLong()
                    // Same outcome rules as the URL branch, but any request failure is ignored.
                    disposables.add(itemApi.getItem(itemId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ itemModelApiResponse ->
                            if (itemModelApiResponse.data == null) {
                                showErrorDialog(resources.getString(R.string.pal_error_message))
                                return@subscribe
                            }
                            itemModelApiResponse.data.run {
                                if (this.isCollected) {
                                    view.showError()
                                } else if (this.isFlgDeleted) {
                                    showItemDeletedDialog()
                                } else {
                                    openCollectCreation(itemLink, view.viewModel.itemSource)
                                }
                            }
                        }, { }))
                }
            } catch (e: NumberFormatException) {
                showErrorDialog(resources.getString(R.string.pal_error_message))
            }
        }
    }

    /**
     * Shown when the item is flagged deleted; it uses fixed title, message and button resources.
     */
    private fun showItemDeletedDialog() {
        RoomDialogBuilder(view as Context)
            .setTitle(2131820900)
            .setMessage(2131820904)
            .setPositiveButton(2131821156, null)
            .show()
    }

    /**
     * The second argument is the view model's itemSource. A URL gets a URL intent; other text is
     * parsed as an item id and gets an item intent with type and source extras; null opens
     * nothing.
     */
    private fun openCollectCreation(url: String?, rakutenItemCode: String?) {
        val intent: Intent
        if (isUrl(url)) {
            intent = CreateCollectActivity.newUrlIntent((view as Context), url!!, CreateCollectActivity.Mode.NEW_COLLECT,
                Constants.ProductType.deeplink_webview, rakutenItemCode)
        } else if (url != null) {
            val parseLong = java.lang.Long.parseLong(url)
            intent = CreateCollectActivity.newItemIntent((view as Context), parseLong, CreateCollectActivity.Mode.NEW_COLLECT)
            intent.putExtra("CreateCollectActivity-type", Constants.ProductType.deeplink_webview as Serializable)
            intent.putExtra("CreateCollectActivity-source", rakutenItemCode)
        } else {
            return
        }

        // Launched with request code 3543.
        view.launchIntent(intent, true, 3543)
    }

    /**
     * Removes five rating-dialog preference keys; called after the user fetch in checkSession
     * succeeds.
     */
    private fun clearRateAppPreferences() {
        preferences.edit()
                .remove("com.valvilio.room.misc.RateAppDialogversion")
                .remove("prefNoOfActionsForRating")
                .remove("com.valvilio.room.misc.RateAppDialogrank")
                .remove("prefMajorVersionNumber")
                .remove("com.valvilio.room.misc.RateAppDialoghas_shown_before")
                .apply()
    }

    private fun isUrl(s: String?): Boolean {
        return null != s && Pattern.compile("^[\\S]+:[\\S]+$").matcher(s).find()
    }

    /**
     * Signed out, this starts a login request instead. The source must be a MenuType name; any
     * other value makes valueOf throw IllegalArgumentException, which is caught and logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: NewCollectEvent) {
        if (false == ssoManager.isLoggedIn()) {
            updateBadge(false, "other")
            return
        }

        val source = e.source
        var intent: Intent?
        try {
            when (MenuType.valueOf(source)) {
                MenuType.NEW_COLLECT_FROM_PURCHASE_HISTORY -> {
                    // The content type is set before the MY_ROOM fragment is built, because
                    // createContentFragment reads it.
                    view.viewModel.setMyRoomContent(MyRoomContentType.PURCHASE_HISTORY)
                    view.showFragment(createContentFragment(MainNaviActivity.ContentFragmentType.MY_ROOM))
                    intent = null
                }
                MenuType.NEW_COLLECT_FROM_BOOKMARK -> {
                    view.viewModel.setMyRoomContent(MyRoomContentType.BOOKMARK)
                    view.showFragment(createContentFragment(MainNaviActivity.ContentFragmentType.MY_ROOM))
                    intent = null
                }
                MenuType.NEW_COLLECT_FROM_ICHIBA_SEARCH -> {
                    intent = Intent(view as Context, IchibaSearchActivity::class.java)
                }
                else -> intent = null
            }

            // The search intent opens with code 9100 when the room tab is showing and opens
            // plainly otherwise; with no current fragment nothing is opened.
            if (intent != null) {
                view.getCurrentFragment()?.let { fragment ->
                    when (getFragmentIndex(fragment)) {
                        R.id.fragment_myroom -> {
                            view.launchIntent(intent, true, 9100)
                        }
                        else -> view.openActivity(intent)
                    }
                }
            }

        } catch (e: IllegalArgumentException) {
            Timber.tag(MainNaviActivity.TAG).d("invalid collect source")
        }
    }

    /**
     * Signed in, this opens collection editing with the current user as a Parcelable and request
     * code 1029. Signed out, it starts a login request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: NewCollectionEvent) {
        if (ssoManager.isLoggedIn()) {
            val intent = Intent(view as Context, EditCollectionActivity::class.java)
            intent.putExtra(EditCollectionActivity.EXTRA_USER, view.viewModel.user as Parcelable?)
            view.launchIntent(intent, true, 1029)
        } else {
            updateBadge(false, "other")
        }
    }

    /**
     * Ends the bus registration made in checkSession; eventBus is lateinit, so this expects
     * checkSession to have run.
     */
    override fun onStop() {
        super.onStop()
        eventBus.unregister(this)
    }
}
