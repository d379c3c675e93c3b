/*
 * Routes incoming links, push notifications and notification URLs to screens, mostly by calling
 * listener interfaces rather than starting activities directly. Each handler wraps the URI in a
 * UriRouter, records tracking on a RoomRatTracker (trackDeepLink writes its url, trackReferrer
 * writes its ref), and then tests a fixed sequence of route checks where the first match decides
 * the action. resolveLinkIntents is the shared mapping from a route to an optional native-screen
 * Intent, and the deep-link, notification, URL and push NEWS paths all go through it. The launch
 * helpers copy data or extras from the calling intent onto a start intent and choose the referrer.
 * The companion's consume/forward pairs only pass a value through a lambda to a single listener
 * call.
 */
package com.valvilio.room.common.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Parcelable
import com.valvilio.room.R
import com.valvilio.room.collect.detail.CollectDetailActivity
import com.valvilio.room.collection.detail.CollectionDetailActivity
import com.valvilio.room.coordinate.detail.activity.CoordinateDetailActivity
import com.valvilio.room.model.UserRankModel
import com.valvilio.room.myroom.MyRoomActivity
import com.valvilio.room.notification.NotificationsContentType
import com.valvilio.room.reward.tutorial.RewardTutorialActivity
import com.valvilio.room.search.SearchActivity
import com.valvilio.room.search.coodinate.CoordinateListActivity
import com.valvilio.room.common.web.WebViewLauncher
import com.annimon.stream.Optional
import unnamed.ActionBuilder
import unnamed.CrashReporter2
import unnamed.LoginRequest
import unnamed.Logger2
import unnamed.RoomPushType
import unnamed.RoomRatTracker
import unnamed.PushNotificationHelper
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import unnamed.TextValidator
import unnamed.UriRouter

/**
 * Holds no fields, so every method works only on its arguments, and one instance can be shared by
 * several callers.
 */
class NavigationHelper {
    /**
     * 商品コードからIntentを取得する
     * @param scid sourceパラメータに設定する値
     * @param itemCode item_codeパラメータに設定する値
     */
    fun buildItemIntent(scid: String?, itemCode: String?): Intent {
        val builder = Uri.Builder()
        builder.scheme("marketplace-app")
            .authority("www.marketplace.example")
        // Without an item code no path is set, so a non-null scid is appended as a query on the
        // bare authority.
        if (itemCode != null) {
            builder.path("item_detail")
                .appendQueryParameter("item_code", itemCode)
        }
        if (scid != null) {
            builder.appendQueryParameter("source", scid)
        }
        // NEW_TASK together with MULTIPLE_TASK makes Android open the target in a fresh task even
        // when one already exists for it.
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse(builder.build().toString())
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        }
    }

    /**
     * 商品コードを保存し、ログイン状態に応じて画面遷移する。
     */
    fun handleItemCodeLink(
        context: Context,
        itemCode: String,
        deepLink: UriRouter,
        callback: UrlNavigationListener,
        isLoggedIn: Boolean
    ) {
        // The item code is saved before the login check, so it is stored whether or not the user
        // is logged in. The scid, when present, reaches saveCollectDeepLinkSource through the
        // companion consume/save pair.
        callback.saveItemCode(itemCode)
        deepLink.scid.ifPresent { scid ->
            consumeCollectSource({ s -> saveCollectSource(callback, s) }, scid)
        }
        // Precondition: context must be an Activity here, or the cast throws. A logged-out user
        // gets a collect-type login with origin "other", and the method returns without calling
        // checkCollected.
        if (!isLoggedIn) {
            val loginRequest = ActionBuilder.create()
                .activity((context as Activity))
                .loginType(LoginRequest.LoginType.collect)
                .build()
            loginRequest.setOrigin("other")
            loginRequest.startLogin()
            return
        }
        // Reached only when isLoggedIn is true.
        callback.checkCollected()
    }

    /**
     * プッシュ通知またはディープリンクIntentかどうかを判定する。
     */
    fun isPushOrDeepLink(callingIntent: Intent?): Boolean {
        // A null intent is passed to both checks. The result is true if either the push check or
        // the room-intent check accepts it.
        return PushNotificationHelper.isPushIntent(callingIntent)
            || UriRouter().isRoomIntent(callingIntent)
    }

    /**
     * Intentのディープリンクを処理する。
     */
    fun handleDeepLink(
        context: Context,
        callingIntent: Intent,
        callback: DeepLinkNavigationListener,
        isLoggedIn: Boolean,
        roomRatTracker: RoomRatTracker,
        resources: Resources
    ): Boolean {
        // Without data nothing is called and false is returned.
        val uri = callingIntent.data ?: return false
        val deepLink = UriRouter(uri)
        // The duplicate-mix check comes before every other branch. It shows the alert and returns
        // false, so none of the routing below runs.
        if (deepLink.isMixDupPath) {
            callback.alertCollectAlready()
            return false
        }
        // Banner links open the guidance screen only when the first_launch extra is present.
        // Without the extra they fall through to the checks below.
        if (deepLink.isBannersPath && callingIntent.hasExtra("first_launch")) {
            callback.openGuidance(false)
            return true
        }

        // On a known room route the steps run in this order: url tracking, item-code handling,
        // screen navigation, then scid saving. The method returns true even when
        // resolveLinkIntents yields nothing to open.
        if (deepLink.isKnownRoomRoute) {
            trackDeepLink(deepLink, roomRatTracker)

            if (deepLink.isMixPath) {
                // The query key here is "itemcode". If it is missing, the save, login and fetch
                // steps are skipped silently, but screen navigation below still runs.
                val itemCode = uri.getQueryParameter("itemcode")
                if (itemCode != null) {
                    callback.saveItemCode(itemCode)
                    if (!isLoggedIn) {
                        callback.openLoginWithCallback()
                    } else {
                        callback.fetchItemModel()
                    }
                }
            }

            if (deepLink.isRewardDashboardPath) {
                callback.launchRewardDashboard()
            } else {
                // If resolveLinkIntents returns empty, no screen opens, but the method still
                // reports true.
                resolveLinkIntents(context, uri).ifPresent { intent ->
                    consumeNativeIntent({ i -> openNativeIntent(callback, i) }, intent)
                }
            }

            // The scid is forwarded after navigation has been requested, through the
            // consumeDeepLinkScid/forwardDeepLinkScid pair.
            deepLink.scid.ifPresent { scid ->
                consumeDeepLinkScid({ s -> forwardDeepLinkScid(callback, s) }, scid)
            }
            return true
        }

        // Feature and campaign links open the full URI in the web view, titled with the
        // notification_settings_push_news string.
        if (deepLink.isFeaturePath || deepLink.isCampaignPath) {
            val url = uri.toString()
            val title = resources.getString(R.string.notification_settings_push_news)
            callback.openWebView(url, title)
            return true
        }

        if (deepLink.isInfoPath) {
            // The title is chosen by an exact string comparison of the whole URI against
            // menu_user_policy_url. Any other info URI, including the policy URL with an extra
            // query, gets the about-room title.
            val title = if (uri.toString() == resources.getString(R.string.menu_user_policy_url)) {
                resources.getString(R.string.menu_user_policy_title)
            } else {
                resources.getString(R.string.menu_about_room_title)
            }
            callback.openWebView(uri.toString(), title)
            return true
        }

        // Reached only when no branch above matched, so the caller learns the link was not
        // consumed.
        return false
    }

    /**
     * 通知リンクの処理。
     */
    fun handleNotificationLink(
        context: Context,
        url: String,
        roomRatTracker: RoomRatTracker,
        text: String?,
        callback: NotificationNavigationListener
    ) {
        // Unlike handleDeepLink, there is no mix, item-code or scid handling here, and no result
        // is returned.
        val uri = Uri.parse(url)
        val deepLink = UriRouter(uri)
        if (deepLink.isKnownRoomRoute) {
            trackDeepLink(deepLink, roomRatTracker)
            if (deepLink.isRewardDashboardPath) {
                callback.launchRewardDashboard()
            } else {
                resolveLinkIntents(context, uri).ifPresent { intent ->
                    consumeNotificationIntent({ i -> forwardLaunchActivity(callback, i) }, intent)
                }
            }
        } else {
            // A URL that is not a room route opens in the web view with text as the title. A null
            // text becomes "".
            callback.launchWebView(
                WebViewLauncher(context, url, text ?: "").intent
            )
        }
    }

    /**
     * プッシュ通知Intentの処理。
     */
    fun handlePushIntent(
        context: Context,
        callingIntent: Intent,
        callback: DeepLinkNavigationListener,
        roomRatTracker: RoomRatTracker,
        sharedPreferenceRepository: SharedPreferenceRepository
    ): Boolean {
        // An intent without a recognised push type returns false before any tracking. Otherwise
        // the referrer is written immediately ("push_subscription" for favorite-follow pushes,
        // else "push"), even if nothing ends up being opened.
        val pushType = PushNotificationHelper.getPushType(callingIntent) ?: return false
        trackReferrer(
            if (pushType.isFavoriteFollowPush) "push_subscription" else "push",
            roomRatTracker
        )

        // handled starts false and becomes true only in branches that reach a navigation call. A
        // missing id extra leaves it false.
        var handled = false
        when (pushType) {
            RoomPushType.RECOLLECT,
            RoomPushType.COLLECT_COMMENTED,
            RoomPushType.COLLECT_LIKED,
            RoomPushType.FAVORITE_FOLLOW_COLLECT -> {
                // The id stays a String here. openCollectDetail parses it to a Long.
                val collectId = callingIntent.getStringExtra("collect_id")
                if (collectId != null) {
                    openCollectDetail(collectId, context, callback)
                    handled = true
                }
            }

            RoomPushType.FAVORITE_FOLLOW_COLLECTION,
            RoomPushType.COLLECTION_COMMENTED,
            RoomPushType.COLLECTION_LIKED -> {
                val collectionId = callingIntent.getStringExtra("collection_id")
                if (collectionId != null) {
                    openCollectionDetail(collectionId, context, callback)
                    handled = true
                }
            }

            RoomPushType.FAVORITE_FOLLOW_COORDINATE,
            RoomPushType.COORDINATE_COMMENTED,
            RoomPushType.COORDINATE_LIKED -> {
                val coordinateUuid = callingIntent.getStringExtra("coordinate_uuid")
                if (coordinateUuid != null) {
                    openCoordinateDetail(coordinateUuid, context, callback)
                    handled = true
                }
            }

            RoomPushType.FOLLOW_USER -> {
                val userId = callingIntent.getStringExtra("user_id")
                if (userId != null) {
                    openUserRoom(userId, context, callback)
                    handled = true
                }
            }

            // RANK_UP and AFFILIATE need no extras, so these two branches always report handled.
            RoomPushType.RANK_UP -> {
                openRoomRankPage(context, sharedPreferenceRepository, callback)
                handled = true
            }

            RoomPushType.AFFILIATE -> {
                openNotifications(
                    NotificationsContentType.USER_ACTIVITY,
                    context,
                    callback
                )
                handled = true
            }

            // A missing or blank target_url falls back to the ROOM_NEWS notifications tab.
            // Otherwise the URL is trimmed and validated, and an invalid URL leaves handled false.
            RoomPushType.NEWS -> {
                val targetUrl = callingIntent.getStringExtra("target_url")
                if (targetUrl.isNullOrBlank()) {
                    openNotifications(
                        NotificationsContentType.ROOM_NEWS,
                        context,
                        callback
                    )
                    handled = true
                } else {
                    val trimmedUrl = targetUrl.trim()
                    if (TextValidator.isValidUrl(trimmedUrl)) {
                        val uri = Uri.parse(trimmedUrl)
                        val deepLink = UriRouter(uri)
                        // Route checks run in order, so a URI matching several flags takes the
                        // first branch. Only this reward-dashboard branch passes the calling
                        // intent to the listener.
                        when {
                            deepLink.isRewardDashboardPath -> {
                                callback.launchRewardDashboard(callingIntent)
                                handled = true
                            }

                            deepLink.isRewardTutorialPath -> {
                                callback.openNativeActivity(
                                    RewardTutorialActivity.createIntent(context)
                                )
                                handled = true
                            }

                            deepLink.isSearchOrShopPath -> {
                                openSearch(context, uri, callback)
                                handled = true
                            }

                            // handled is a captured local variable that the lambda writes. The
                            // call chain is consumeRewardIntent, then forwardNativeIntentAndMark,
                            // which opens the activity before invoking markHandled.
                            deepLink.isItemsRoute
                                || deepLink.isNewsOrNotificationsPath
                                || deepLink.isDiscoverAnyPath
                                || deepLink.isUnclassifiedPath
                                || deepLink.isSearchCoordinatePath -> {
                                // handled only when an Intent could be resolved
                                resolveLinkIntents(context, uri).ifPresent { intent ->
                                    consumeRewardIntent(
                                        { i -> forwardNativeIntentAndMark(callback, i) { handled = true } },
                                        intent
                                    )
                                }
                            }

                            else -> {
                                // Any other valid URL opens as a plain web page without a title.
                                openWebPage(context, trimmedUrl, callback)
                                handled = true
                            }
                        }
                    }
                }
            }
        }
        return handled
    }

    /**
     * URLリンク処理 (webview等)。
     */
    fun handleUrlLink(
        context: Context,
        uri: Uri,
        isFromWebview: Boolean,
        callback: UrlNavigationListener,
        roomRatTracker: RoomRatTracker,
        isIchibaInstalled: Boolean,
        isLoggedIn: Boolean
    ): Boolean {
        // The checks below are ordered, and the first match returns. For example, an agreement
        // path that is also a known room route takes the room-route branch.
        val deepLink = UriRouter(uri)

        // The host is matched by substring, so any host containing either text matches. The URI is
        // then handed unchanged to an ACTION_VIEW intent.
        if (uri.host?.contains("line.me") == true || uri.host?.contains("jp.naver.line.android") == true) {
            callback.launchActivity(
                Intent(Intent.ACTION_VIEW).apply { data = uri }
            )
            return true
        }

        // The id-after-login path only finishes the current activity. It does not navigate
        // anywhere.
        if (deepLink.isIdAfterLoginPath) {
            callback.finishActivity()
            return true
        }

        // This mirrors handleDeepLink but adds a "webview" referrer when the link came from a web
        // view. The item code goes through handleItemCodeLink, which may start a login, after
        // which screen resolution still runs.
        if (deepLink.isKnownRoomRoute) {
            trackDeepLink(deepLink, roomRatTracker)
            if (isFromWebview) {
                trackReferrer("webview", roomRatTracker)
            }

            if (deepLink.isMixPath) {
                val itemCode = uri.getQueryParameter("itemcode")
                if (itemCode != null) {
                    handleItemCodeLink(context, itemCode, deepLink, callback, isLoggedIn)
                }
            }

            if (deepLink.isRewardDashboardPath) {
                callback.launchRewardDashboard()
            } else {
                resolveLinkIntents(context, uri).ifPresent { intent ->
                    consumeUrlIntent({ i -> forwardUrlLaunchActivity(callback, i) }, intent)
                }
            }
            return true
        }

        // Both agreement paths always show the fixed user-policy page, whatever the rest of the
        // URI contains.
        if (uri.path?.contains("info/agreement") == true
            || uri.path?.contains("signup/agreement") == true
        ) {
            if (isFromWebview) {
                trackReferrer("webview", roomRatTracker)
            }
            callback.launchActivity(
                WebViewLauncher(
                    context,
                    R.string.menu_user_policy_url,
                    R.string.menu_user_policy_title
                ).intent
            )
            return true
        }

        // setPackage limits resolution to the Play Store app. A launch failure is logged and
        // reported as unhandled.
        if (uri.scheme?.contains("market") == true) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.android.vending")
            try {
                callback.launchActivity(intent)
                return true
            } catch (e: ActivityNotFoundException) {
                CrashReporter2.getInstance().recordException(e)
                Logger2.info("Failed to open PlayStore uri: %s", uri)
                return false
            }
        }

        // With isIchibaInstalled false, this branch and the next fall through, ending in false
        // unless a later check matches.
        if (deepLink.isWwwHost && isIchibaInstalled) {
            callback.launchActivity(
                buildItemIntent(null, null)
            )
            return true
        }

        // The incoming "scid" and "item_code" parameters become the "source" and "item_code"
        // parameters of buildItemIntent.
        if (deepLink.hasItemCodeParam && isIchibaInstalled) {
            callback.launchActivity(
                buildItemIntent(
                    uri.getQueryParameter("scid"),
                    uri.getQueryParameter("item_code")
                )
            )
            return true
        }

        if (uri.toString().startsWith("https://line.me/R/msg/text/?")) {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                callback.launchActivity(intent)
            } catch (e: ActivityNotFoundException) {
                callback.launchActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android"))
                )
            }
            return true
        }

        // Reached only when no rule above matched.
        return false
    }

    /**
     * toLongOrNull returns null for non-numeric input and for values outside the Long range, such
     * as "99999999999999999999". In that case nothing is opened.
     */
    fun openCollectDetail(
        collectId: String,
        context: Context,
        callback: DeepLinkNavigationListener
    ) {
        collectId.toLongOrNull()?.let { id ->
            callback.openNativeActivity(
                CollectDetailActivity.createIntent(context, id, true)
            )
        }
    }

    fun openCollectionDetail(
        collectionId: String,
        context: Context,
        callback: DeepLinkNavigationListener
    ) {
        collectionId.toLongOrNull()?.let { id ->
            callback.openNativeActivity(
                CollectionDetailActivity.createLaunchIntent(context, id, null)
            )
        }
    }

    /**
     * Unlike the numeric-id helpers, the uuid is passed through without any parsing.
     */
    fun openCoordinateDetail(
        uuid: String,
        context: Context,
        callback: DeepLinkNavigationListener
    ) {
        callback.openNativeActivity(
            CoordinateDetailActivity.createLaunchIntent(context, uuid)
        )
    }

    /**
     * Opens the main navigation screen on its notifications fragment, marked as not the navigation
     * root, with the requested tab given as initialContentType.
     */
    fun openNotifications(
        notificationsContentType: NotificationsContentType,
        context: Context,
        callback: DeepLinkNavigationListener
    ) {
        callback.openNativeActivity(
            Intent(context, MainNaviActivity::class.java)
                .putExtra(
                    "first-fragment",
                    MainNaviActivity.ContentFragmentType.NOTIFICATIONS as Parcelable
                )
                .putExtra("is-navigation-root", false)
                .putExtra("initialContentType", notificationsContentType as Parcelable)
        )
    }

    /**
     * The full link becomes the search screen's data, so its query parameters reach
     * SearchActivity.
     */
    fun openSearch(
        context: Context,
        uri: Uri,
        callback: DeepLinkNavigationListener
    ) {
        val intent = SearchActivity.createIntent(
            context,
            "search"
        ).setData(uri)
        callback.openNativeActivity(intent)
    }

    fun openUserRoom(
        userId: String,
        context: Context,
        callback: DeepLinkNavigationListener
    ) {
        // Same parsing rule as openCollectDetail: an id that is not a valid Long opens nothing.
        userId.toLongOrNull()?.let { id ->
            callback.openNativeActivity(
                MyRoomActivity.createIntent(context, null, id, null)
            )
        }
    }

    fun openWebPage(
        context: Context,
        url: String,
        callback: DeepLinkNavigationListener
    ) {
        callback.openNativeActivity(
            WebViewLauncher(context, url).intent
        )
    }

    /**
     * Loads a UserRankModel from preferences under the two keys. A missing object or a null url
     * falls back to the fixed rank page, which opens with an empty title.
     */
    fun openRoomRankPage(
        context: Context,
        sharedPreferenceRepository: SharedPreferenceRepository,
        callback: DeepLinkNavigationListener
    ) {
        val userRankConfig = sharedPreferenceRepository.getObject(
            "pref_key_pay_load",
            "user_rank_config_key",
            UserRankModel::class.java
        )
        val url = userRankConfig?.url
            ?: "https://app.example/info/room_rank/in_up.html"
        callback.openNativeActivity(
            WebViewLauncher(context, url, "").intent
        )
    }

    /**
     * Changes and returns the same Intent object. Only an id-after-login URI is touched, and every
     * other intent is returned as is.
     */
    fun normalizeRedirectIntent(callingIntent: Intent): Intent {
        val uri = callingIntent.data
        if (uri != null && UriRouter(uri).isIdAfterLoginPath) {
            // All "#" and "%23" are removed before parsing, so a redirectafterlogin value placed
            // after a fragment marker is read as an ordinary query parameter.
            val raw = uri.toString().replace("#", "").replace("%23", "")
            val redirect = Uri.parse(raw).getQueryParameter("redirectafterlogin")
            if (redirect != null && redirect.startsWith("/")) {
                val target = Uri.parse("https://app.example$redirect")
                if (target.host == "app.example") {
                    callingIntent.data = target
                }
            }
        }
        return callingIntent
    }

    /**
     * Both trackers overwrite a single field, so the last call before the tracker is read wins.
     */
    fun trackDeepLink(deepLink: UriRouter, roomRatTracker: RoomRatTracker) {
        roomRatTracker.url = deepLink.uri.toString()
    }

    fun trackReferrer(ref: String, roomRatTracker: RoomRatTracker) {
        roomRatTracker.ref = ref
    }

    fun trackLaunch(roomRatTracker: RoomRatTracker) {
        trackReferrer("launch", roomRatTracker)
    }

    /**
     * The push check runs first, so a push intent that also carries data has only its extras
     * copied. Push extras are required to be non-null. Unlike resolveLaunchIntent, no url is
     * tracked here.
     */
    fun resolveStartIntent(
        callingIntent: Intent?,
        startIntent: Intent,
        roomRatTracker: RoomRatTracker
    ): Intent {
        when {
            PushNotificationHelper.isPushIntent(callingIntent) -> {
                if (callingIntent != null) {
                    startIntent.putExtras(callingIntent.extras!!)
                }
            }

            UriRouter().isRoomIntent(callingIntent) -> {
                if (callingIntent != null) {
                    startIntent.data = callingIntent.data
                    trackReferrer("external_link", roomRatTracker)
                }
            }

            else -> {
                trackReferrer("launch", roomRatTracker)
            }
        }
        return startIntent
    }

    /**
     * A link opened from another app (a VIEW intent) gets the main screen in a task of its own,
     * not on top of the caller's task.
     */
    fun shouldStartNewTask(callingIntent: Intent?): Boolean =
        callingIntent?.action == Intent.ACTION_VIEW

    /**
     * For links forwarded into the app: the target_url extra, else the intent's data, goes to the
     * start intent as its data (after the login-redirect unwrapping), tracked as an external link.
     * Without a link this is an ordinary launch.
     */
    fun resolveLaunchIntent(
        callingIntent: Intent,
        startIntent: Intent,
        roomRatTracker: RoomRatTracker
    ): Intent {
        // A non-empty target_url extra replaces the calling intent's own data on that same intent,
        // before the redirect is unwrapped.
        val targetUrl = callingIntent.getStringExtra("target_url")
        if (!targetUrl.isNullOrEmpty()) {
            callingIntent.data = Uri.parse(targetUrl)
        }
        val link = normalizeRedirectIntent(callingIntent).data
        // With no link, the referrer is "launch". With a link, both the url and the
        // "external_link" referrer are recorded.
        if (link == null) {
            trackLaunch(roomRatTracker)
        } else {
            startIntent.data = link
            trackDeepLink(UriRouter(link), roomRatTracker)
            trackReferrer("external_link", roomRatTracker)
        }
        return startIntent
    }

    /**
     * The checks run in order and the first match returns. An unclassified path picks its value
     * from the first matching pattern, else from itemCodeFromPath. That value goes to
     * MyRoomActivity as the fourth argument, with the link set as data.
     */
    fun resolveLinkIntents(ctx: Context, linkUri: Uri): Optional<Intent> {
        val deepLink = UriRouter(linkUri)
        if (deepLink.isUnclassifiedPath) {
            val otherUser = when {
                deepLink.isCollectionPath -> deepLink.extractGroup(UriRouter.UriPatterns.collectionPattern).get()
                deepLink.isLikedItemPath -> deepLink.extractGroup(UriRouter.UriPatterns.likedItemPattern).get()
                deepLink.isLikedCollectionPath -> deepLink.extractGroup(UriRouter.UriPatterns.likedCollectionPattern).get()
                deepLink.isCoordinatePath -> deepLink.extractGroup(UriRouter.UriPatterns.coordinatesPattern).get()
                deepLink.isLikedCoordinatePath -> deepLink.extractGroup(UriRouter.UriPatterns.likedCoordinatesPattern).get()
                else -> deepLink.itemCodeFromPath.get()
            }
            return Optional.of(
                MyRoomActivity.createIntent(ctx, null, null, otherUser)
                    .setData(linkUri)
            )
        }

        // This returns even when profileUserId is empty, giving an empty result rather than trying
        // the later checks. The same holds for the next two branches.
        if (deepLink.hasUser1800Path) {
            return deepLink.profileUserId.map {
                CollectionDetailActivity.createLaunchIntent(ctx, it, null as String?)
            }
        }

        if (deepLink.hasUser1700Path) {
            return deepLink.userId.map {
                CollectDetailActivity.createIntent(ctx, it, true)
            }
        }

        if (deepLink.hasCoordinateUuidPath) {
            val mapFn = deepLink.uuidOptional.map {
                CoordinateDetailActivity.createLaunchIntent(ctx, it)
            }
            return mapFn
        }

        // A missing or blank keyword yields an empty result instead of an empty list screen.
        if (deepLink.isSearchCoordinatePath) {
            val keyword = deepLink.uri?.getQueryParameter("keyword")
            return if (!keyword.isNullOrBlank()) {
                Optional.of(
                    CoordinateListActivity.createLaunchIntent(
                        ctx,
                        keyword
                    )
                )
            } else Optional.empty()
        }

        // This and the next two branches build the same main-navigation intent and differ only in
        // the first fragment. Each one passes the full link as sub-page-link.
        if (deepLink.isNewsOrNotificationsPath) {
            return Optional.of(
                Intent(ctx, MainNaviActivity::class.java)
                    .putExtra(
                        "first-fragment",
                        MainNaviActivity.ContentFragmentType.NOTIFICATIONS as Parcelable
                    )
                    .putExtra("is-navigation-root", false)
                    .putExtra("sub-page-link", linkUri)
            )
        }

        if (deepLink.isDiscoverAnyPath) {
            return Optional.of(
                Intent(ctx, MainNaviActivity::class.java)
                    .putExtra(
                        "first-fragment",
                        MainNaviActivity.ContentFragmentType.DISCOVER as Parcelable
                    )
                    .putExtra("is-navigation-root", false)
                    .putExtra("sub-page-link", linkUri)
            )
        }

        if (deepLink.isItemsRoute) {
            return Optional.of(
                Intent(ctx, MainNaviActivity::class.java)
                    .putExtra(
                        "first-fragment",
                        MainNaviActivity.ContentFragmentType.HOME as Parcelable
                    )
                    .putExtra("is-navigation-root", false)
                    .putExtra("sub-page-link", linkUri)
            )
        }

        if (deepLink.isSearchOrShopPath) {
            return Optional.of(
                SearchActivity.createIntent(
                    ctx,
                    "search"
                ).setData(linkUri)
            )
        }

        if (deepLink.isRewardTutorialPath) {
            return Optional.of(RewardTutorialActivity.createIntent(ctx))
        }

        // A URI matching none of the routes gives an empty Optional, so callers open nothing.
        return Optional.empty()
    }

    /**
     * Each consume function invokes its lambda with the value, and the paired forward, save or
     * open function makes exactly one listener call. Together, each call site reduces to that one
     * listener call.
     */
    companion object {
        private fun saveCollectSource(callback: UrlNavigationListener, scid: String) {
            callback.saveCollectDeepLinkSource(scid)
        }

        private fun consumeCollectSource(consumer: (String) -> Unit, scid: String) = consumer(scid)

        private fun openNativeIntent(callback: DeepLinkNavigationListener, intent: Intent) {
            callback.openNativeActivity(intent)
        }

        private fun consumeNativeIntent(consumer: (Intent) -> Unit, intent: Intent) = consumer(intent)

        private fun forwardDeepLinkScid(callback: DeepLinkNavigationListener, scid: String) {
            callback.saveDeepLinkScid(scid)
        }

        private fun consumeDeepLinkScid(consumer: (String) -> Unit, scid: String) = consumer(scid)

        private fun forwardLaunchActivity(callback: NotificationNavigationListener, intent: Intent) {
            callback.launchActivity(intent)
        }

        private fun consumeNotificationIntent(consumer: (Intent) -> Unit, intent: Intent) = consumer(intent)

        /**
         * The activity is opened before markHandled runs, so handled is set only after
         * openNativeActivity returns without throwing.
         */
        private fun forwardNativeIntentAndMark(
            callback: DeepLinkNavigationListener,
            i: Intent,
            markHandled: () -> Unit
        ) {
            callback.openNativeActivity(i)
            markHandled()
        }

        private fun consumeRewardIntent(consumer: (Intent) -> Unit, i: Intent) = consumer(i)

        private fun forwardUrlLaunchActivity(callback: UrlNavigationListener, i: Intent) {
            callback.launchActivity(i)
        }

        private fun consumeUrlIntent(consumer: (Intent) -> Unit, i: Intent) = consumer(i)
    }

    /**
     * Used by handleUrlLink and by handleItemCodeLink, which handleUrlLink calls.
     */
    interface UrlNavigationListener {
        fun saveCollectDeepLinkSource(source: String)
        fun launchActivity(intent: Intent)
        fun launchRewardDashboard()
        fun finishActivity()
        fun saveItemCode(itemCode: String)
        fun checkCollected()
    }

    /**
     * Used only by handleNotificationLink.
     */
    interface NotificationNavigationListener {
        fun launchRewardDashboard()
        fun launchWebView(intent: Intent)
        fun launchActivity(intent: Intent)
    }

    /**
     * Used by handleDeepLink, handlePushIntent and the open helpers.
     */
    interface DeepLinkNavigationListener {
        fun openNativeActivity(intent: Intent)
        fun saveDeepLinkScid(scid: String)
        /**
         * handleDeepLink calls this with no argument (null). The push NEWS branch passes the push
         * intent.
         */
        fun launchRewardDashboard(intent: Intent? = null)
        fun openWebView(url: String, title: String)
        fun saveItemCode(itemCode: String)
        fun fetchItemModel()
        fun openLoginWithCallback()
        /**
         * In the code shown this is only called from the banner branch, with false.
         */
        fun openGuidance(withCallback: Boolean)
        fun alertCollectAlready()
    }

}
