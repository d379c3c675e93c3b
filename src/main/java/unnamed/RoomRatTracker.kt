/*
 * Builds analytics events for the app's screens and sends nearly all of them through sendEvent,
 * which fills in a default "acc", attaches any pending url and hands the map to the analytics
 * library's RatTracker.event(...).track(). Most track methods fill a mutable map with "ssc",
 * "pgn", "ref", "target_ele", the etype and actype pair, and a JSON "cp" object holding the login
 * status plus account, collect or collection ids. The class keeps three pieces of state. ref holds
 * the "ssc:pgn" key of the last page view sent through the map-based page-view methods and is
 * stamped on later appear and click events. url is a one-shot value taken by the next event
 * outside the "log" section. cookie is a cache filled from the analytics manager. authManager is
 * injected in init, and every login-status or current-user lookup depends on it; login, logout and
 * the user id go out as local broadcasts, not events.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valvilio.room.RoomApp
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.Cookie
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.ProductModel
import java.net.HttpCookie
import java.util.Date
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.valvilio.room.common.imagesearch.collect.CombinedCollectImageSearchItem
import com.valvilio.room.services.analytics.rat.RatSectionTrackable
import com.valvilio.room.services.analytics.rat.RatTrackerParam

class RoomRatTracker {
    /**
     * Filled by the injection in init. getLoginStatus, buildCollectSourceJson and
     * buildAccountIdJson read it to get the login state and the current user.
     */
    lateinit var authManager: SessionManager

    /**
     * Holds the "ssc:pgn" key of the last page view sent through trackPageView(map) or
     * trackPageViewWithRef, and is empty before the first one. Appear and click helpers copy it
     * into "ref" so that an event names the page it came from.
     */
    var ref: String = ""

    /**
     * Set from outside this class. sendEvent copies it into the next event whose ssc is not "log"
     * and then clears it, so at most one event carries each value.
     */
    var url: String? = null

    /**
     * Holds the cookie that storeCookie last converted. It stays null until a fetch delivers a
     * non-null cookie.
     */
    private var cookie: Cookie? = null

    companion object {
        // The section helpers the screens of services.analytics.rat's tracker call (it is this
        // tracker under its older name).
        @JvmStatic
        fun createParam(sectionTrackable: RatSectionTrackable): RatTrackerParam {
            // Copies only the section's ssc and page name into a fresh param.
            // createParamWithLoginStatus adds "login_status" on top of this.
            return RatTrackerParam().apply {
                setSsc(sectionTrackable.getSsc())
                setPageName(sectionTrackable.getPgn())
            }
        }

        @JvmStatic
        fun buildPageKey(ssc: String?, pgn: String?): String {
            // Java's String.format writes "null" for a null argument, so a null pgn with ssc
            // "search" gives "search:null".
            return String.format("%1\$s:%2\$s", ssc, pgn)
        }

        @JvmStatic
        fun buildActionKey(ssc: String?, pgn: String?, target: String?): String {
            // For example, "myroom", "feed" and "like" give "myroom:feed.like".
            return String.format("%1\$s:%2\$s.%3\$s", ssc, pgn, target)
        }

        @JvmStatic
        fun putRefParams(params: MutableMap<String, Any?>, ref: String, targetEle: String) {
            // Writes the same four keys as putRefAndTarget, for static callers. Any values already
            // in the map under those keys are overwritten.
            params["ref"] = ref
            params["target_ele"] = targetEle
            params["etype"] = "click"
            params["actype"] = "click"
        }

        @JvmStatic
        fun productItemIds(productModel: ProductModel?): Array<String> {
            // The key is split on ':' and its second segment is paired with the shop key. For
            // example, key "s1:item9" with shop key 42 gives "42/item9", and a missing shop gives
            // "/item9". A null model, a null key or a key without a second segment (such as "s1"
            // or "s1:") gives null.
            val productItemId =
                productModel?.key?.split(":")?.dropLastWhile { it.isEmpty() }?.getOrNull(1)?.let { segment ->
                    "${productModel?.shop?.let { it.key.toString() }.orEmpty()}/$segment"
                }
            // The array always holds exactly one element, which is "" when no id could be built.
            return arrayOf(productItemId.orEmpty())
        }

        @JvmStatic
        fun collectItemIds(collectModel: CollectModel): Array<String> {
            // An empty key short-circuits to "". Because the shop key goes straight into the
            // template, a missing shop yields "null/item9" here rather than "/item9".
            val collectItemId = collectModel.item?.key?.takeIf { it.isNotEmpty() }?.split(":")?.dropLastWhile { it.isEmpty() }?.getOrNull(1)?.let {
                "${collectModel.item?.shop?.key}/$it"
            }.orEmpty()
            return arrayOf(collectItemId)
        }
    }

    init {
        // Must run before anything reads authManager. Every instance is injected as it is built.
        RoomApp.netComponent.inject(this)
    }

    /**
     * A null cookie is ignored, so the previous cache stays. The expiry is now plus maxAge
     * seconds: maxAge 3600 gives a date one hour ahead, and maxAge -1 gives a date one second in
     * the past.
     */
    private fun storeCookie(createdCookie: HttpCookie?) {
        if (createdCookie != null) {
            cookie =
                Cookie(
                    createdCookie.name,
                    createdCookie.value,
                    createdCookie.domain,
                    Date(System.currentTimeMillis() + createdCookie.maxAge * 1000),
                    createdCookie.path,
                    createdCookie.secure
                )
        }
    }

    /**
     * The success callback hands the fetched cookie to storeCookie. When getInstance() returns
     * null, no fetch is made.
     */
    fun fetchCookie() {
        // A failed fetch keeps the cached cookie.
        com.valvilio.tech.mobile.analytics.AnalyticsManager.getInstance()?.fetchCookies({ storeCookie(it) }, { })
    }

    private fun ignoreError(e: Exception) {
    }

    /**
     * Same as fetchCookie; the cache is replaced only when a cookie actually arrives.
     */
    fun refreshCookie() {
        fetchCookie()
    }

    /**
     * Starts a fetch only when nothing is cached. It then returns the field as it stands after
     * that call, which is null unless storeCookie has stored a cookie by then.
     */
    fun getCookie(): Cookie? {
        if (cookie == null) {
            fetchCookie()
        }
        return cookie
    }

    /**
     * A click on the login page with fixed ref "login:login" and no "cp" payload.
     */
    fun trackSkipLogin() {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "login"
        paramMap["pgn"] = "login"
        putRefAndTarget(paramMap, "login:login", "login:login.skip_login")
        sendEvent("click", paramMap)
    }

    @VisibleForTesting
    fun sendEvent(eventName: String, paramMap: MutableMap<String, Any?>) {
        // "acc" falls back to 1133 when the caller did not set one
        var account = 1133L
        if (paramMap.containsKey("acc")) {
            // The cast requires a Long. Callers here pass 456L, but an Int or another type under
            // "acc" would throw ClassCastException.
            account = paramMap["acc"] as Long
        }
        // Written back so that every event sent leaves with an "acc" value.
        paramMap["acc"] = account
        // A missing ssc becomes the text "null", which is not "log", so such events still take the
        // pending url. An event in the "log" section leaves url pending for the next event.
        if (!isLogSiteSection(paramMap["ssc"].toString()) && url != null) {
            paramMap["url"] = url
            url = null
        }
        // RatTracker takes the map as Java sees it; keys left null are passed on as they are.
        @Suppress("UNCHECKED_CAST")
        com.valvilio.tech.mobile.analytics.RatTracker.event(eventName, paramMap as Map<String, Any>).track()
    }

    /**
     * Exact, case-sensitive comparison, so "Log" or "logs" does not count as the log section.
     */
    private fun isLogSiteSection(siteSection: String) = "log" == siteSection

    /**
     * For example, pageName "feed" with isLike false gives ref "myroom:feed" and target
     * "myroom:feed.unlike.item". "cp" is left out when collectJson returns null.
     */
    fun trackMyRoomLike(pageName: String, isLike: Boolean, collectModel: CollectModel) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "myroom"
        paramMap["pgn"] = pageName
        collectJson(collectModel)?.let { paramMap["cp"] = it }

        var actionName = ".like.item"
        if (!isLike) actionName = ".unlike.item"
        val ref = "myroom:$pageName"
        val targetEle = "myroom:$pageName$actionName"
        putRefAndTarget(
            paramMap,
            ref,
            targetEle
        )
        sendEvent("like", paramMap)
    }

    /**
     * Returns "on" or "off" and never anything else; a NullPointerException from the session check
     * is logged and counted as "off". Many builders call it more than once per event, so the value
     * is read again each time.
     */
    fun getLoginStatus(): String {
        return try {
            if (authManager.isAuthenticated()) "on" else "off"
        } catch (e: NullPointerException) {
            Logger2.d("RoomRatTracker", e.message)
            "off"
        }
    }

    /**
     * Maps the status to a label. PurchaseStatusNow and any status not listed here both give "",
     * so an empty label cannot tell those two apart.
     */
    fun getSaleStatusLabel(item: ItemModel): String {
        return when (AppUtils.getItemStatus(item)) {
            AppUtils.ItemStatus.ItemStatusSoldOut ->
                "sold_out"
            AppUtils.ItemStatus.ItemStatusDeleted ->
                "deleted"
            AppUtils.ItemStatus.PurchaseStatusAfter ->
                "sale_end"
            AppUtils.ItemStatus.PurchaseStatusBefore ->
                "before_sale"
            AppUtils.ItemStatus.PurchaseStatusNow ->
                ""
            AppUtils.ItemStatus.ReserveStatusAfter ->
                "reservation_end"
            AppUtils.ItemStatus.ReserveStatusNow ->
                "under_reservation"
            AppUtils.ItemStatus.ReserveStatusBefore ->
                "before_reservation"
            else -> ""
        }
    }

    /**
     * Logs the failure, then sends a separate "_rem_login_failure" event directly rather than
     * through sendEvent. That event therefore carries no "acc", no pending url and no ref; a null
     * message becomes "".
     */
    fun trackLoginError(ex: Exception) {
        Logger2.tag("RoomRatTracker").logError(ex, "Rat Tracking: Error on login $ex")
        com.valvilio.tech.mobile.analytics.Event("_rem_login_failure", mapOf("idsdk_error" to ex.localizedMessage.orEmpty())).track()
    }

    /**
     * Only the fact of a login is logged, not the easyId itself.
     */
    fun trackLogin(easyId: String) {
        Logger2.tag("RoomRatTracker").log("Rat Tracking: Login with easyId")
        // The built analytics generation takes the user id and login state through its user broadcasts.
        sendUserBroadcast(Intent("com.valvilio.esd.sdk.events.user.easyid").putExtra("easyid", easyId))
        // Sent after the easyId broadcast, so receivers that handle them in order see the id
        // before the login.
        sendUserBroadcast(Intent("com.valvilio.esd.sdk.events.user.login"))
    }

    fun trackLogout() {
        Logger2.tag("RoomRatTracker").log("Rat Tracking: Logout")
        sendUserBroadcast(Intent("com.valvilio.esd.sdk.events.user.logout"))
    }

    /**
     * LocalBroadcastManager delivers only inside this process, using the application instance as
     * its Context.
     */
    private fun sendUserBroadcast(intent: Intent) {
        LocalBroadcastManager.getInstance(RoomApp.instance as Context).sendBroadcast(intent)
    }

    /**
     * Sends a page view with "complete" set to 1. Because it goes through trackPageViewWithRef,
     * ref moves to "ssc:pgn" afterwards.
     */
    fun trackCompleteParams(ssc: String, pgn: String) {
        val ratTrackerParams = buildCompleteParams(ssc, pgn)
        trackPageViewWithRef(ratTrackerParams.build())
    }

    /**
     * Returns "ssc:pgn.target" when action is null or blank, and "ssc:pgn.action.target"
     * otherwise; for example "search", "top", "tap", "banner" gives "search:top.tap.banner".
     */
    fun buildTargetElement(trackable: Trackable, action: String?, target: String) =
        if (action.isNullOrBlank()) {
            "${trackable.ssc}:${trackable.pgn}.$target"
        } else {
            String.format("${trackable.ssc}:${trackable.pgn}.$action.$target")
        }

    /**
     * The full target element is built here and carried in the params. trackAppearParams is then
     * called without its own targetEle, so it keeps this value and only sets ref from the tracked
     * ref.
     */
    fun trackTrackable(trackable: Trackable, targetEle: String) {
        val ratTracker = AnalyticsParams()
        ratTracker.setSsc(trackable.ssc)
        ratTracker.setPageName(trackable.pgn)
        ratTracker.setTargetElement(buildTargetElement(trackable, null, targetEle))
        ratTracker.putStringProp("login_status", getLoginStatus())
        trackAppearParams(ratTracker.build())
    }

    /**
     * A page view with the login status. Afterwards ref becomes this trackable's "ssc:pgn".
     */
    fun trackPageViewWithStatus(trackable: Trackable) {
        val ratTracker = AnalyticsParams()
        ratTracker.setSsc(trackable.ssc)
        ratTracker.setPageName(trackable.pgn)
        ratTracker.putStringProp("login_status", getLoginStatus())
        trackPageViewWithRef(ratTracker.build())
    }

    /**
     * Returns the builder unsent so that the caller can add more props before building.
     */
    fun createTrackParams(trackable: Trackable): AnalyticsParams {
        val ratTracker = AnalyticsParams()
        ratTracker.setSsc(trackable.ssc)
        ratTracker.setPageName(trackable.pgn)
        return ratTracker
    }

    /**
     * Same as createTrackParams plus "login_status", read at the moment of the call.
     */
    fun createTrackParamsWithStatus(trackable: Trackable): AnalyticsParams {
        val ratTracker = createTrackParams(trackable)
        ratTracker.putStringProp("login_status", getLoginStatus())
        return ratTracker
    }

    /**
     * Sent under the event name "signup". If building "cp" throws JSONException, the event goes
     * out without "cp".
     */
    fun trackSignupLogin() {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "signup"
        paramMap["pgn"] = "signup1"
        try {
            val cp = JSONObject()
            cp.put("login_status", getLoginStatus())
            paramMap["cp"] = cp
        } catch (e: JSONException) {
            Logger2.d("RoomRatTracker", e.message)
        }
        putRefAndTarget(paramMap, "signup:signup1", "signup:signup1.login_signup.user")
        sendEvent("signup", paramMap)
    }

    /**
     * Same payload as trackSignupLogin except for the target element "register_later".
     */
    fun trackSignupRegisterLater() {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "signup"
        paramMap["pgn"] = "signup1"
        try {
            val cp = JSONObject()
            cp.put("login_status", getLoginStatus())
            paramMap["cp"] = cp
        } catch (e: JSONException) {
            Logger2.d("RoomRatTracker", e.message)
        }
        putRefAndTarget(paramMap, "signup:signup1", "signup:signup1.register_later")
        sendEvent("signup", paramMap)
    }

    /**
     * Category ids go in as strings, so ids 3 and 7 give ["3","7"], and an empty list gives []. If
     * any step throws, "cp" is dropped but the event is still sent.
     */
    fun trackSignupInterests(interests: List<RoomCategoryModel>, isAutoFollow: Boolean) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "signup"
        paramMap["pgn"] = "signup2"

        try {
            val cp = JSONObject()
            cp.put("login_status", getLoginStatus())
            val categoryIds = JSONArray()
            for (category in interests) categoryIds.put(category.id.toString())
            cp.put("interest_category", categoryIds)
            cp.put("auto_follow", if (isAutoFollow) "on" else "off")
            paramMap["cp"] = cp
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }

        val ref = "signup:signup2"
        val targetEle = "signup:signup2.interest_category_change.category"
        putRefAndTarget(paramMap, ref, targetEle)

        sendEvent("category", paramMap)
    }

    /**
     * Only ssc, pgn and "cp" are set before sendEvent, so unlike trackSignupInterests this event
     * carries no ref, target_ele, etype or actype.
     */
    fun trackSignupInterestsSimple(interests: List<RoomCategoryModel>) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "signup"
        paramMap["pgn"] = "signup2"

        try {
            val cp = JSONObject()
            cp.put("login_status", getLoginStatus())
            val categoryIds = JSONArray()
            for (category in interests) categoryIds.put(category.id.toString())
            cp.put("interest_category", categoryIds)
            paramMap["cp"] = cp
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }

        sendEvent("category", paramMap)
    }

    /**
     * A basic facade for appear event tracking.
     */
    fun trackAppear(
        ssc: String,
        pgn: String,
        target: String
    ) {
        // Here ref is built from the given ssc and pgn, not taken from the tracked ref as in
        // trackAppearParams.
        val paramMap = hashMapOf<String, Any?>(
            "etype" to "appear",
            "actype" to "appear",
            "ref" to "$ssc:$pgn",
            "ssc" to ssc,
            "pgn" to pgn,
            "target_ele" to "$ssc:$pgn.$target"
        )
        sendEvent("appear", paramMap)
    }

    /**
     * Takes a generic paramMap, and add ref param to it.
     * Clients need to ensure all necessary params are present in the paramMap
     *
     * @param [params] the params to send
     * @param [targetEle] an optional target element, will be appended after the ref separated by a dot.
     */
    fun trackAppearParams(
        params: Map<String, Any?>,
        targetEle: String? = null,
    ) {
        // Sent from a copy: params built by AnalyticsParams are read-only maps.
        val params = params.toMutableMap()
        // The caller's etype, actype and ref are overwritten; "ref" always becomes the tracked
        // ref.
        params["etype"] = "appear"
        params["actype"] = "appear"
        params["ref"] = ref
        // The target is appended to the ref just set. For example, ref "myroom:feed" and targetEle
        // "banner" give "myroom:feed.banner"; with no targetEle, any target_ele already in params
        // is kept.
        targetEle?.let { params["target_ele"] = "${params["ref"]}.$it" }
        sendEvent("appear", params)
    }

    /**
     * "account_id" is always "" here. "cp" is attached even if a put failed partway through,
     * holding whatever went in before the failure.
     */
    fun trackClickWithRef(
        ssc: String,
        pgn: String,
        ref: String,
        targetEle: String,
    ) {
        val paramMap = mutableMapOf<String, Any?>(
            "ssc" to ssc,
            "pgn" to pgn,
        )
        val cp = JSONObject()
        try {
            cp.put("login_status", getLoginStatus())
            cp.put("account_id", "")
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }

        putRefAndTarget(paramMap, ref, targetEle)
        paramMap["cp"] = cp
        sendEvent("click", paramMap)
    }

    /**
     * Same payload as trackFollowUserSearchResult but sent under the event name "follow" instead
     * of "user".
     */
    fun trackFollowSearch(shouldFollow: Boolean, userModel: UserModel) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "search"
        paramMap["pgn"] = "searchresult_user"
        buildUserAccountJson(userModel)?.let { paramMap["cp"] = it }

        val ref = "search:searchresult_user"

        var targetEle = "search:searchresult_user.follow.user"
        if (!shouldFollow) targetEle = "search:searchresult_user.unfollow.user"
        putRefAndTarget(paramMap, ref, targetEle)

        sendEvent("follow", paramMap)
    }

    /**
     * Same keys and targets as trackFollowSearch; only the event name "user" differs.
     */
    fun trackFollowUserSearchResult(isFollow: Boolean, userModel: UserModel) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "search"
        paramMap["pgn"] = "searchresult_user"
        buildUserAccountJson(userModel)?.let { paramMap["cp"] = it }

        val ref = "search:searchresult_user"
        val targetEle = if (isFollow) {
            "search:searchresult_user.follow.user"
        } else {
            "search:searchresult_user.unfollow.user"
        }
        putRefAndTarget(paramMap, ref, targetEle)

        sendEvent("user", paramMap)
    }

    /**
     * For example, "myroom" and "feed" give "myroom:feed".
     */
    private fun formatRef(ssc: String, pageName: String) = String.format("%1\$s:%2\$s", ssc, pageName)

    /**
     * The action may hold dots, so "like.collection" gives "ssc:pgn.like.collection".
     */
    private fun formatTargetEle(ssc: String, pageName: String, action: String) =
        String.format("%1\$s:%2\$s.%3\$s", ssc, pageName, action)

    /**
     * Goes out with etype and actype "click", set by putRefAndTarget. For example, "myroom",
     * "feed" and isLike true give target "myroom:feed.like.collection".
     */
    fun trackLikeCollectionAppear(
        ssc: String,
        pageName: String,
        collectionModel: CollectionModel,
        isLike: Boolean,
    ) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pageName
        buildCollectionJson(collectionModel)?.let { paramMap["cp"] = it }

        val ref = formatRef(ssc, pageName)
        val actionName = if (isLike) {
            "like"
        } else {
            "unlike"
        }
        val targetEle = formatTargetEle(ssc, pageName, "${actionName}.collection")
        putRefAndTarget(paramMap, ref, targetEle)

        sendEvent("like", paramMap)
    }

    /**
     * Here the action string starts with a dot and is concatenated, so "search", "top" and isLike
     * false give "search:top.unlike.item".
     */
    fun trackLikeItem(
        ssc: String,
        pageName: String,
        collectModel: CollectModel,
        isLike: Boolean,
    ) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pageName
        collectJson(collectModel)?.let { paramMap["cp"] = it }

        val ref = formatRef(ssc, pageName)

        val actionName = if (isLike) {
            ".like.item"
        } else {
            ".unlike.item"
        }
        val targetEle = "$ssc:$pageName$actionName"
        putRefAndTarget(paramMap, ref, targetEle)

        sendEvent("like", paramMap)
    }

    /**
     * Gives target "collectiondetail:collectiondetail.like.item" or the same with "unlike.item".
     */
    fun trackLikeCollectionDetail(isLike: Boolean, collectModel: CollectModel) {
        val paramMap = mutableMapOf<String, Any?>()
        val ssc = "collectiondetail"
        val pgn = "collectiondetail"
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pgn
        collectJson(collectModel)?.let { paramMap["cp"] = it }

        val ref = formatRef(ssc, pgn)
        val actionName = if (isLike) {
            "like.item"
        } else {
            "unlike.item"
        }
        val targetEle = formatTargetEle(ssc, pgn, actionName)
        putRefAndTarget(paramMap, ref, targetEle)

        sendEvent("like", paramMap)
    }

    /**
     * Like or unlike is read from collectionModel.isLiked at call time rather than passed in.
     */
    fun trackLikeCollection(collectionModel: CollectionModel) {
        val paramMap = mutableMapOf<String, Any?>()
        val ssc = "collectiondetail"
        val pgn = "collectiondetail"
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pgn
        try {
            val cp = JSONObject()
            cp.put("login_status", getLoginStatus())
            // Account fields go in only when the user and its type are both present; the login
            // status is not checked.
            if (collectionModel.user != null && collectionModel.user?.type != null) {
                cp.put("account_type", collectionModel.user?.type?.name)
                cp.put("account_id", collectionModel.user?.id.toString())
            }
            cp.put("collection_id", collectionModel.id.toString())
            // A missing category gives "", otherwise the category id as text.
            val category = if (collectionModel.category != null) {
                collectionModel.category?.id.toString()
            } else {
                ""
            }
            cp.put("colle_category_id", category)
            paramMap["cp"] = cp
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }
        val ref = formatRef(ssc, pgn)
        val actionName = if (collectionModel.isLiked) {
            "like.collection"
        } else {
            "unlike.collection"
        }
        val targetEle = formatTargetEle(ssc, pgn, actionName)
        putRefAndTarget(paramMap, ref, targetEle)

        sendEvent("like", paramMap)
    }

    /**
     * needCategory decides whether "colle_category_id" is added. The account fields follow the
     * same user-and-type rule as in trackLikeCollection.
     */
    fun trackMyRoomCollection(
        pageName: String,
        isLike: Boolean,
        collectionModel: CollectionModel,
        needCategory: Boolean,
    ) {
        val paramMap = mutableMapOf<String, Any?>()
        val ssc = "myroom"
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pageName

        try {
            val cp = JSONObject()
            cp.put("login_status", getLoginStatus())
            if (collectionModel.user != null && collectionModel.user?.type != null) {
                cp.put("account_type", collectionModel.user?.type?.name)
                cp.put("account_id", collectionModel.user?.id.toString())
            }
            cp.put("collection_id", collectionModel.id.toString())
            if (needCategory) {
                val category = if (collectionModel.category != null) {
                    collectionModel.category?.id.toString()
                } else {
                    ""
                }
                cp.put("colle_category_id", category)
            }
            paramMap["cp"] = cp
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }

        val ref = "$ssc:$pageName"
        val actionName = if (isLike) {
            ".like.collection"
        } else {
            ".unlike.collection"
        }
        val targetEle = "$ssc:$pageName$actionName"
        putRefAndTarget(paramMap, ref, targetEle)

        sendEvent("like", paramMap)
    }

    /**
     * For example, pageName "feed" with isFollow true gives ref "myroom:feed" and target
     * "myroom:feed.follow.user".
     */
    fun trackMyRoomFollow(pageName: String, isFollow: Boolean, userModel: UserModel) {
        val paramMap = mutableMapOf<String, Any?>()
        val ssc = "myroom"
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pageName
        buildUserAccountJson(userModel)?.let { paramMap["cp"] = it }

        val ref =
            formatRef(ssc, pageName)
        val actionName = if (isFollow) {
            ".follow.user"
        } else {
            ".unfollow.user"
        }
        val targetEle = "$ssc:$pageName$actionName"
        putRefAndTarget(paramMap, ref, targetEle)

        sendEvent("follow", paramMap)
    }

    /**
     * Sent under the event name "user" from the collectiondetail_like page.
     */
    fun trackFollowCollectionLike(isFollow: Boolean, userModel: UserModel) {
        val paramMap = mutableMapOf<String, Any?>()
        val ssc = "collectiondetail"
        val pgn = "collectiondetail_like"
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pgn
        buildUserAccountJson(userModel)?.let { paramMap["cp"] = it }

        val ref = formatRef(ssc, pgn)

        val actionName = if (isFollow) {
            "follow.user"
        } else {
            "unfollow.user"
        }
        val targetEle = formatTargetEle(ssc, pgn, actionName)
        putRefAndTarget(paramMap, ref, targetEle)

        sendEvent("user", paramMap)
    }

    /**
     * The whole build and send sits inside the catch, so a NullPointerException at any step means
     * no event is sent and only a log line remains.
     */
    fun trackCollectionListLike(isLike: Boolean, collectionModel: CollectionModel) {
        val paramMap = mutableMapOf<String, Any?>()
        val ssc = "itemdetail"
        val pgn = "itemdetail_collectionlist"
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pgn

        try {
            buildCollectionJson(collectionModel)?.let { paramMap["cp"] = it }

            val ref = formatRef(ssc, pgn)
            val actionName = if (isLike) {
                "like.collection"
            } else {
                "unlike.collection"
            }
            val targetElement = "$ssc:$pgn.$actionName"
            putRefAndTarget(paramMap, ref, targetElement)

            sendEvent("collection", paramMap)
        } catch (e: NullPointerException) {
            Logger2.d("RoomRatTracker", e.message)
        }
    }

    /**
     * A null user still produces a "cp" holding only "login_status". A NullPointerException stops
     * the event from being sent.
     */
    fun trackLikeListFollow(isFollow: Boolean, userModel: UserModel?) {
        val paramMap = mutableMapOf<String, Any?>()
        val ssc = "itemdetail"
        paramMap["ssc"] = ssc
        val pgn = "itemdetail_likelist"
        paramMap["pgn"] = pgn

        try {
            buildUserJson(userModel)?.let { paramMap["cp"] = it }

            val ref = formatRef(ssc, pgn)
            val actionName = if (isFollow) {
                "follow.user"
            } else {
                "unfollow.user"
            }
            val targetElement = formatTargetEle(ssc, pgn, actionName)
            putRefAndTarget(paramMap, ref, targetElement)

            sendEvent("user", paramMap)
        } catch (e: NullPointerException) {
            Logger2.d("RoomRatTracker", e.message)
        }
    }

    /**
     * The same payload as trackLikeListFollow for the collection list page, but with no
     * NullPointerException guard around the send.
     */
    fun trackItemCollectionFollow(isFollow: Boolean, userModel: UserModel?) {
        val paramMap = mutableMapOf<String, Any?>()
        val ssc = "itemdetail"
        paramMap["ssc"] = ssc
        val pgn = "itemdetail_collelist"
        paramMap["pgn"] = pgn
        buildUserJson(userModel)?.let { paramMap["cp"] = it }

        val ref = formatRef(ssc, pgn)
        val actionName = if (isFollow) {
            "follow.user"
        } else {
            "unfollow.user"
        }

        val targetElement = formatTargetEle(ssc, pgn, actionName)
        putRefAndTarget(paramMap, ref, targetElement)
        sendEvent("user", paramMap)
    }

    /**
     * "coordinate_id" and the account fields are added only when logged in with both userId and
     * userType present; otherwise "cp" holds only "login_status".
     */
    fun trackLikeCoordinate(
        ssc: String,
        pageName: String,
        uuid: String,
        userId: Long?,
        userType: String?,
    ) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pageName
        buildCoordinateJson(uuid, userId, userType)?.let { paramMap["cp"] = it }

        val ref = formatRef(ssc, pageName)
        val actionName = ".like.coordinate"
        val targetElement = "$ssc:$pageName$actionName"
        putRefAndTarget(paramMap, ref, targetElement)

        sendEvent("like", paramMap)
    }

    /**
     * Only etype, actype and ref are changed; target_ele, ssc and pgn come from the caller's
     * params.
     */
    fun trackClickParams(params: Map<String, Any?>) {
        // Sent from a copy: params built by AnalyticsParams are read-only maps.
        val params = params.toMutableMap()
        params["etype"] = "click"
        params["actype"] = "click"
        params["ref"] = this.ref
        sendEvent("click", params)
    }

    /**
     * Both keys must be present. Each value is cast to String, so a non-String or null value under
     * a present key throws; for example, "search" and "top" set ref to "search:top".
     */
    fun updateRefFromParams(params: Map<String, Any?>) {
        if (params.containsKey("ssc") && params.containsKey("pgn")) {
            val ssc = params["ssc"] as String
            val pgn = params["pgn"] as String
            ref = formatRef(ssc, pgn)
        }
    }

    fun extractGenre(roomGenre: String): String {
        // matches() requires the whole input to be exactly 16 ASCII digits: 2, then 11, then 3.
        val pattern = Pattern.compile("^\\d{2}(\\d{11})\\d{3}")
        val matcher = pattern.matcher(roomGenre)
        return if (matcher.matches()) {
            // Keeps the middle 11 digits and strips their leading zeros; "1200000012345678" gives
            // "12345", and a middle of eleven zeros gives "". Any input that does not match gives
            // "".
            roomGenre.substring(2, roomGenre.length - 3).replaceFirst(Regex("^0*"), "")
        } else {
            ""
        }
    }

    /**
     * target_ele is "ssc:pgn.targetAction.target" and ref is the tracked ref. "cp" is added only
     * when a user is given and its JSON builds.
     */
    fun trackClick(
        ssc: String,
        pgn: String,
        targetAction: String,
        target: String,
        user: UserModel? = null,
    ) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["etype"] = "click"
        paramMap["actype"] = "click"
        paramMap["ref"] = this.ref
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pgn
        paramMap["target_ele"] = "$ssc:$pgn.$targetAction.$target"
        user?.let {
            buildUserAccountJson(it)?.let { userJson ->
                paramMap["cp"] = userJson
            }
        }
        sendEvent("click", paramMap)
    }

    /**
     * The ref is the tracked ref and the target is "ssc:pgn.explore.item".
     */
    fun trackExploreItem(ssc: String, pgn: String, item: CombinedCollectImageSearchItem) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pgn
        putRefAndTarget(paramMap, ref, "$ssc:$pgn.explore.item")

        val cp = JSONObject()
        try {
            cp.put("login_status", getLoginStatus())
            // Android's org.json removes a key when given a null value, so a missing account type
            // leaves no key. A missing user turns account_id into the text "null".
            cp.put("account_type", item.collect.user?.type?.name)
            cp.put("account_id", item.collect.user?.id.toString())
            cp.put("colle_category_id", item.collect.item?.categoryLv1Id.toString())
            // The float score is widened before formatting, so 0.5f gives "0.5" but 0.1f gives
            // "0.10000000149011612".
            cp.put("similarity", item.score.toDouble().toString())
            cp.put("colle_id", item.collect.id.toString())
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }
        paramMap["cp"] = cp

        sendEvent("click", paramMap)
    }

    fun trackOpenItem(ssc: String, pgn: String, item: CombinedCollectImageSearchItem) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pgn
        // The ref and target are fixed strings here and do not use the ssc and pgn passed in,
        // which appear only as the event's own ssc and pgn.
        putRefAndTarget(paramMap, "search:searchresult_image", "search:searchresult_item.open.item")

        val cp = JSONObject()
        try {
            cp.put("login_status", getLoginStatus())
            cp.put("account_type", item.collect.user?.type?.name)
            cp.put("account_id", item.collect.user?.id.toString())
            cp.put("colle_category_id", item.collect.item?.categoryLv1Id.toString())
            cp.put("similarity", item.score.toDouble().toString())
            cp.put("colle_id", item.collect.id.toString())
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }
        paramMap["cp"] = cp

        sendEvent("click", paramMap)
    }

    /**
     * When no collect is given, all four collect and account fields are "". "image_area" records
     * whether the crop was changed.
     */
    fun trackEditImage(isCropChange: Boolean, collectModel: CollectModel?) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "search"
        paramMap["pgn"] = "search_editimage"
        putRefAndTarget(paramMap, "search:search_editimage", "search:search_editimage.search.image")

        val cp = JSONObject()
        try {
            cp.put("login_status", getLoginStatus())
            if (collectModel != null) {
                cp.put("colle_category_id", collectModel.item?.categoryLv1Id.toString())
                cp.put("colle_id", collectModel.id.toString())
                cp.put("account_type", collectModel.user?.type?.name)
                cp.put("account_id", collectModel.user?.id.toString())
            } else {
                cp.put("colle_category_id", "")
                cp.put("colle_id", "")
                cp.put("account_type", "")
                cp.put("account_id", "")
            }
            cp.put("image_area", if (isCropChange) "custom" else "default")
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }
        paramMap["cp"] = cp

        sendEvent("click", paramMap)
    }

    fun trackCouponClick(pgid: Int, clidList: List<String>, itemIdList: List<String>, openApp: Boolean) {
        val paramMap = mutableMapOf<String, Any?>()
        // Set before sendEvent, so the default account is not applied to this event.
        paramMap["acc"] = 456L
        val cp = JSONObject()
        try {
            cp.put("view_type", if (openApp) "deeplink" else "webview")
            // Stored as a number, while the item and click id lists become JSON arrays of strings
            // in list order.
            cp.put("sc_pgid", pgid)
            val itemIdsArray = JSONArray()
            for (id in itemIdList) itemIdsArray.put(id)
            cp.put("sc_itemid", itemIdsArray)
            val clidsArray = JSONArray()
            for (id in clidList) clidsArray.put(id)
            cp.put("sc_clid", clidsArray)
        } catch (e: JSONException) {
            Logger2.d("RoomRatTracker", e.message)
        }
        paramMap["cp"] = cp

        putRefAndTarget(paramMap, "search:searchresult_item", "search:searchresult_item.click.coupon")

        // pgn is set but ssc is never set, so sendEvent sees the text "null" as ssc and attaches
        // any pending url.
        paramMap["pgn"] = "searchresult_item"
        sendEvent("click", paramMap)
    }

    /**
     * The same account, ref, pgn and missing ssc as trackCouponClick, with only "view_type" in
     * "cp".
     */
    fun trackCouponIchiba(openApp: Boolean) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["acc"] = 456L
        val cp = JSONObject()
        try {
            cp.put("view_type", if (openApp) "deeplink" else "webview")
        } catch (e: JSONException) {
            Logger2.d("RoomRatTracker", e.message)
        }
        paramMap["cp"] = cp

        putRefAndTarget(paramMap, "search:searchresult_item", "search:searchresult_item.coupon.go_to_ichiba")

        paramMap["pgn"] = "searchresult_item"
        sendEvent("click", paramMap)
    }

    fun trackClickCustom(
        ssc: String,
        pgn: String,
        action: String,
        customMap: Map<String, String>?
    ) {
        val refValue = formatRef(ssc, pgn)
        val targetEle = formatTargetEle(ssc, pgn, action)

        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pgn

        // Custom entries are put after "login_status" and "account_id", so a custom key with
        // either name overwrites them. The result matches trackClickWithCustomParams except that
        // this version accepts a null map.
        val cpParams = buildAccountIdJson()
        if (customMap != null) {
            for (entry in customMap.entries) {
                try {
                    cpParams.put(entry.key, entry.value)
                } catch (e: JSONException) {
                    Logger2.d("RoomRatTracker", e.message)
                }
            }
        }
        paramMap["cp"] = cpParams

        putRefAndTarget(paramMap, refValue, targetEle)

        sendEvent("click", paramMap)
    }

    @JvmOverloads
    fun trackPageViewWithRef(params: Map<String, Any?>, newRef: String? = null) {
        // Sent from a copy: params built by AnalyticsParams are read-only maps.
        val params = params.toMutableMap()
        // newRef is used only for this event and is never stored. Afterwards ref becomes this
        // page's "ssc:pgn", or stays unchanged when ssc or pgn is missing.
        params["ref"] = if (newRef.isNullOrBlank()) this.ref else newRef
        sendEvent("pv", params)
        // Updated after sending, so with ref "top:home" a view of "search:result" is sent with ref
        // "top:home", and ref then becomes "search:result".
        updateRefFromParams(params)
    }

    /**
     * Always sets etype and actype to "click" and overwrites any values the map already held under
     * these four keys.
     */
    fun putRefAndTarget(params: MutableMap<String, Any?>, refValue: String, targetEle: String) {
        params["ref"] = refValue
        params["target_ele"] = targetEle
        params["etype"] = "click"
        params["actype"] = "click"
    }

    /**
     * "complete" is set to 1 as an integer custom prop, on top of ssc and page name.
     */
    @VisibleForTesting
    fun buildCompleteParams(ssc: String, pgn: String) =
        AnalyticsParams().apply {
            setSsc(ssc)
            setPageName(pgn)
            putCustomPropInt("complete", 1)
        }

    /**
     * "itemid" is written only when the item key yields a shop/segment id; "shopurl" is a plain
     * string, while "igenre" and "shopid" are one-element arrays.
     */
    fun fillCollectParams(
        params: MutableMap<String, Any?>,
        collectModel: CollectModel,
    ) {
        if (collectModel.item != null) {
            val itemKey = formatItemKey(collectModel.item!!)
            if (itemKey.isNotEmpty()) {
                params["itemid"] = toStringArray(itemKey)
            }
        }
        val shopUrl = collectModel.item?.shop?.associateKey ?: ""
        params["shopurl"] = shopUrl

        // A missing item gives "", but an item whose categoryId is null gives "null". A missing
        // shop also makes "shopid" ["null"].
        val genre = if (collectModel.item != null) collectModel.item?.categoryId.toString() else ""
        params["igenre"] = toStringArray(genre)

        params["shopid"] = toStringArray(collectModel.item?.shop?.id.toString())
    }

    /**
     * Adds the login status first, then the account fields from the given user.
     */
    fun addLoginAccountParams(ratTrackerParam: AnalyticsParams, user: UserModel?) {
        ratTrackerParam.putStringProp(
            "login_status",
            getLoginStatus(),
        )
        addAccountParams(ratTrackerParam, user)
    }

    fun addAccountParams(ratTrackerParam: AnalyticsParams, user: UserModel?) {
        // An empty string is used when the user or its type is missing.
        ratTrackerParam.putStringOrEmpty("account_type", user?.type?.name ?: "")
        ratTrackerParam.putLongAsString("account_id", user?.id)
    }

    /**
     * Adds the account fields of the collect's owner, not of the logged-in user, plus the collect
     * id and its first-level category.
     */
    fun addCollectParams(ratTrackerParam: AnalyticsParams, collectModel: CollectModel) {
        addLoginAccountParams(ratTrackerParam, collectModel.user)
        ratTrackerParam.putLongAsString("colle_id", collectModel.id)
        ratTrackerParam.putLongAsString(
            "colle_category_id",
            collectModel.item?.categoryLv1Id,
        )
    }

    /** The same collect params for the callers that build a [RatTrackerParam]. */
    fun addCollectParams(ratTrackerParam: RatTrackerParam, collectModel: CollectModel) =
        fillCollectParams(ratTrackerParam, collectModel)

    /**
     * Adds the owner's account fields and the collection id.
     */
    fun addCollectionParams(ratTrackerParam: AnalyticsParams, collectionModel: CollectionModel) {
        addLoginAccountParams(ratTrackerParam, collectionModel.user)
        ratTrackerParam.putLongAsString("collection_id", collectionModel.id)
    }

    /**
     * The same as addCollectionParams for callers that hold only a user and an id.
     */
    fun addCollectionIdParams(
        ratTrackerParam: AnalyticsParams,
        user: UserModel?,
        collectionId: Long?,
    ) {
        addLoginAccountParams(ratTrackerParam, user)
        ratTrackerParam.putLongAsString("collection_id", collectionId)
    }

    /**
     * Unlike trackPageView(map), this sets no "ref" and leaves the tracked ref unchanged.
     */
    fun trackPageView(ssc: String, pgn: String) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pgn
        paramMap["cp"] = buildAccountIdJson()

        sendEvent("pv", paramMap)
    }

    fun extractItemKeys(collectModel: CollectModel): Array<String> {
        collectModel.item?.key?.let {
            // A key without ':' gives [""].
            if (it.indexOf(':') < 0) {
                return toStringArray("")
            } else {
                val tokens = it.split(":".toRegex()).dropLastWhile { token -> token.isEmpty() }.toTypedArray()
                // For example, key "s1:item9" with shop key 42 gives ["42/item9"]; a missing shop
                // gives "null/item9".
                val data = "${collectModel.item?.shop?.key}/${tokens[1]}"
                return toStringArray(data)
            }
        } ?: run {
            return toStringArray("")
        }
    }

    /**
     * Same split as extractItemKeys, but a missing shop gives "" before the slash, so "s1:item9"
     * gives ["/item9"].
     */
    fun extractCoordinateItemKeys(coordinateItemModel: ProductModel?): Array<String> {
        val key = coordinateItemModel?.key
        if (coordinateItemModel != null && key != null && key.indexOf(':') >= 0) {
            val tokens = key.split(":".toRegex()).dropLastWhile { token -> token.isEmpty() }.toTypedArray()
            val shopKey = coordinateItemModel.shop?.let { it.key.toString() } ?: ""
            return toStringArray("$shopKey/${tokens[1]}")
        }
        return toStringArray("")
    }

    /**
     * Always a one-element array.
     */
    fun toStringArray(data: String) = arrayOf<String>(data)

    /**
     * "account_type" is added only when logged in and the type is set, while "account_id" is
     * always added. Returns null only if building the JSON throws.
     */
    private fun buildUserAccountJson(userModel: UserModel): JSONObject? {
        var cp: JSONObject? = null
        try {
            cp = JSONObject().apply {
                put("login_status", getLoginStatus())
                if (getLoginStatus() == "on" && userModel.type != null) {
                    put("account_type", userModel.type?.name)
                }
                put("account_id", userModel.id.toString())
            }
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }
        return cp
    }

    /**
     * Returns "shopKey/secondSegment", such as "42/item9"; a null key or a key without ':' gives
     * "".
     */
    private fun formatItemKey(item: ItemModel): String {
        item.key?.let {
            if (!(it.indexOf(':') < 0)) {
                val tokens = it.split(":".toRegex()).dropLastWhile { token -> token.isEmpty() }.toTypedArray()
                return "${item.shop?.key}/${tokens[1]}"
            }
        }
        return ""
    }

    /**
     * The account fields need login status "on" plus a user with a type. A null collect id or
     * missing category becomes "".
     */
    fun collectJson(collectModel: CollectModel): JSONObject? {
        var cp: JSONObject? = null
        try {
            cp = JSONObject().apply {
                put("login_status", getLoginStatus())
                if (getLoginStatus() == "on" && collectModel.user != null && collectModel.user?.type != null) {
                    put("account_type", collectModel.user!!.type.name)
                    put("account_id", collectModel.user!!.id.toString())
                }
                put("colle_id", collectModel.id?.toString() ?: "")
                val collectCategoryId = if (collectModel.item?.categoryLv1Id == null) {
                    ""
                } else {
                    collectModel.item?.categoryLv1Id.toString()
                }
                put("colle_category_id", collectCategoryId)
            }
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }
        return cp
    }

    /**
     * Returns null for a null collection; otherwise "cp" always has "login_status" and
     * "collection_id".
     */
    private fun buildCollectionJson(collectionModel: CollectionModel?): JSONObject? {
        if (collectionModel == null) {
            return null
        }
        var cp: JSONObject? = null
        try {
            cp = JSONObject().apply {
                put("login_status", getLoginStatus())
                // Unlike collectJson, the account fields here do not depend on the login
                // status.
                if (collectionModel.user != null && collectionModel.user!!.type != null) {
                    put("account_type", collectionModel.user?.type?.name)
                    put("account_id", collectionModel.user?.id.toString())
                }
                put("collection_id", collectionModel.id.toString())
            }
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }
        return cp
    }

    /**
     * Returns null for a null collect. Used by trackCollectionList so that account fields appear
     * even when logged off.
     */
    private fun buildCollectJson(collectModel: CollectModel?): JSONObject? {
        if (collectModel == null) {
            return null
        }
        var cp: JSONObject? = null
        try {
            cp = JSONObject().apply {
                put("login_status", getLoginStatus())
                // The same fields as collectJson, but without the login check.
                if (collectModel.user != null && collectModel.user?.type != null) {
                    put(
                        "account_type",
                        collectModel.user!!.type.name,
                    )
                    put("account_id", collectModel.user!!.id.toString())
                }
                put("colle_id", collectModel.id?.toString() ?: "")
                var collectCategoryId = ""
                if (collectModel.item?.categoryLv1Id != null) {
                    collectCategoryId = collectModel.item?.categoryLv1Id.toString()
                }
                put("colle_category_id", collectCategoryId)
            }
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }
        return cp
    }

    /**
     * Only "login_status" is added unless all three logged-in conditions hold.
     */
    private fun buildCoordinateJson(
        uuid: String,
        userId: Long?,
        userType: String?
    ): JSONObject? {
        var cp: JSONObject? = null
        try {
            cp = JSONObject().apply {
                put("login_status", getLoginStatus())
                if (getLoginStatus() == "on" && userId != null && userType != null) {
                    put("login_status", "on")
                    put("account_id", userId.toString())
                    put("account_type", userType)
                    put("coordinate_id", uuid)
                }
            }
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }
        return cp
    }

    /**
     * A null user leaves only "login_status". For a present user, the type name and id are always
     * written.
     */
    private fun buildUserJson(userModel: UserModel?): JSONObject? {
        var cp: JSONObject? = null
        try {
            cp = JSONObject().apply {
                put("login_status", getLoginStatus())
                userModel?.let {
                    put("account_type", it.type.name)
                    put("account_id", it.id.toString())
                }
            }
        } catch (e: Exception) {
            Logger2.d("RoomRatTracker", e.message)
        }
        return cp
    }

    /**
     * Sends a page view that carries the collect's item, shop and genre arrays. ref then moves to
     * "itemdetail:itemdetail_collectionlist", unless a NullPointerException stops the send.
     */
    fun trackCollectionList(collectModel: CollectModel) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "itemdetail"
        paramMap["pgn"] = "itemdetail_collectionlist"
        try {
            fillCollectParams(paramMap, collectModel)
            buildCollectJson(collectModel)?.let { paramMap["cp"] = it }
            trackPageViewWithRef(paramMap)
        } catch (e: NullPointerException) {
            Logger2.d("RoomRatTracker", e.message)
        }
    }

    /**
     * The login status and the current user's account type, as the rate and report screens send
     * them in "cp".
     */
    fun loginUserJson(): JSONObject = buildCollectSourceJson()

    /**
     * Adds "account_type" from the current session user when that user and its type exist; there
     * is no account id.
     */
    private fun buildCollectSourceJson(): JSONObject {
        val cp = JSONObject()
        try {
            cp.put("login_status", getLoginStatus())
            val user = authManager.getCurrentUser()
            if (user != null && user.type != null) {
                try {
                    cp.put("account_type", user.type.name)
                } catch (e: JSONException) {
                    Logger2.d("RoomRatTracker", e.message)
                }
            }
        } catch (e: JSONException) {
            Logger2.d("RoomRatTracker", e.message)
        }
        return cp
    }

    /**
     * Adds "account_id" only when the session has a current user with an id.
     */
    private fun buildAccountIdJson(): JSONObject {
        val cp = JSONObject()
        try {
            cp.put("login_status", getLoginStatus())
            val user = authManager.getCurrentUser()
            if (user != null && user.id != null) {
                try {
                    cp.put("account_id", user.id.toString())
                } catch (e: JSONException) {
                    Logger2.d("RoomRatTracker", e.message)
                }
            }
        } catch (e: JSONException) {
            Logger2.d("RoomRatTracker", e.message)
        }
        return cp
    }

    /**
     * ref and target are built from sourceSsc, while the event's own ssc is ssc. For example,
     * sourceSsc "myroom" with pgn "report" gives "myroom:report" and "myroom:report.submit".
     */
    fun trackReportInappropriate(sourceSsc: String, ssc: String, pgn: String, reportOption: String) {
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = ssc
        paramMap["pgn"] = pgn
        putRefAndTarget(paramMap, formatRef(sourceSsc, pgn), formatTargetEle(sourceSsc, pgn, "submit"))

        val cp = buildAccountIdJson()
        try {
            cp.put("report_inappropriate", reportOption)
        } catch (e: JSONException) {
            Logger2.d("RoomRatTracker", e.message)
        }
        paramMap["cp"] = cp

        sendEvent("click", paramMap)
    }

    fun trackCollectSubmit(
        source: String?,
        collectModel: CollectModel?,
        clickedHashtags: String?,
        isEditable: Boolean,
    ) {
        // collectModel is only checked for null; nothing from it goes into the event.
        if (collectModel == null) {
            return
        }
        val paramMap = mutableMapOf<String, Any?>()
        paramMap["ssc"] = "collect"
        // isEditable picks the edit page "colleedit" or the input page "colleinput" for pgn, ref
        // and target alike.
        paramMap["pgn"] = if (isEditable) "colleedit" else "colleinput"
        val ref = if (isEditable) "collect:colleedit" else "collect:colleinput"
        val targetEle = if (isEditable) {
            "collect:colleedit.collect"
        } else {
            "collect:colleinput.collect"
        }
        putRefAndTarget(paramMap, ref, targetEle)

        try {
            val cp = buildCollectSourceJson()
            if (source != null) {
                cp.put("collect_source", source)
            }
            // The hashtag is added only when BlankUrlChecker.hasText accepts clickedHashtags.
            if (BlankUrlChecker.hasText(clickedHashtags)) {
                cp.put("hashtag", clickedHashtags)
            }
            paramMap["cp"] = cp
            // The send sits inside the try, so a JSONException while filling "cp" means no event
            // at all.
            sendEvent("click", paramMap)
        } catch (e: JSONException) {
            Logger2.d("RoomRatTracker", e.message)
        }
    }

    /**
     * Keeps list order and puts each element as given; an empty list gives [].
     */
    fun toJsonArray(list: List<Any>): JSONArray {
        val jsonArray = JSONArray()
        for (i in list.indices) jsonArray.put(list[i])
        return jsonArray
    }

    /**
     * Always a one-element array.
     */
    fun toJsonArrayOf(data: String): JSONArray {
        val jsonArray = JSONArray()
        jsonArray.put(data)
        return jsonArray
    }

    /**
     * ref is stamped with the previous page's key before sending, and only then moved to this page.
     */
    fun trackPageView(params: MutableMap<String, Any?>) {
        // The caller's map is changed in place and afterwards also holds "ref" and "acc".
        params["ref"] = ref
        sendEvent("pv", params)
        updateRefFromParams(params)
    }

    /**
     * A screen's page view from its section: its ssc and pgn with the login status.
     */
    fun trackPageView(sectionTrackable: RatSectionTrackable) {
        // The built params are copied into a mutable map, so the ref and acc that are added never
        // touch the builder's output.
        trackPageView(createParamWithLoginStatus(sectionTrackable).build().toMutableMap<String, Any?>())
    }

    /**
     * A tap on a list cell: sent as a click whose action type names the cell.
     */
    fun trackCellClick(params: MutableMap<String, Any?>) {
        // The caller's map is changed in place; the tracked ref is used, and target_ele comes from
        // the caller.
        params["etype"] = "click"
        params["actype"] = "cell_click"
        params["ref"] = ref
        sendEvent("click", params)
    }

    fun trackSectionClick(sectionTrackable: RatSectionTrackable) {
        // A page view: its callers (the affiliate list as it opens) track the section's page.
        trackPageView(createParamWithLoginStatus(sectionTrackable).build().toMutableMap<String, Any?>())
    }

    fun trackClickWithCustomParams(ssc: String, pgn: String, action: String, customParams: Map<String, String>) {
        val paramMap = hashMapOf<String, Any?>("ssc" to ssc, "pgn" to pgn)
        val cp = buildAccountIdJson()
        // Custom keys are written after login_status and can overwrite it; a key that fails to go
        // in is logged and skipped.
        for ((key, value) in customParams) {
            try {
                cp.put(key, value)
            } catch (e: JSONException) {
                Logger2.d("RoomRatTracker", e.message)
            }
        }
        paramMap["cp"] = cp
        // ref and target_ele come from ssc and pgn here, not from the tracked ref.
        putRefParams(paramMap, buildPageKey(ssc, pgn), buildActionKey(ssc, pgn, action))
        sendEvent("click", paramMap)
    }

    /**
     * Adds "login_status" to the section's ssc and page name as read at call time.
     */
    fun createParamWithLoginStatus(sectionTrackable: RatSectionTrackable): RatTrackerParam {
        return createParam(sectionTrackable).apply {
            putStringIfPresent("login_status", getLoginStatus())
        }
    }

    /**
     * "account_type" is "" when the user or its type is missing; the id is passed through possibly
     * null.
     */
    fun fillUserParams(ratTrackerParam: RatTrackerParam, user: UserModel?) {
        ratTrackerParam.putStringIfPresent("login_status", getLoginStatus())
        ratTrackerParam.putString("account_type", if (user?.type != null) user.type.name else "")
        ratTrackerParam.putLong("account_id", user?.id)
    }

    fun fillCollectParams(ratTrackerParam: RatTrackerParam, collect: CollectModel) {
        fillUserParams(ratTrackerParam, collect.user)
        ratTrackerParam.putLong("colle_id", collect.id)
        // colle_category_id comes from the item's first-level category; null when there is no item.
        ratTrackerParam.putLong("colle_category_id", collect.item?.categoryLv1Id)
    }

    // A tap on "more collections" under a collect's detail
    fun trackMoreCollections(collect: CollectModel) {
        // An inline section fixes both ssc and pgn to "itemdetail".
        val params = createParamWithLoginStatus(object : RatSectionTrackable {
            override fun getSsc() = "itemdetail"
            override fun getPgn() = "itemdetail"
        })
        params.setTargetElement("itemdetail:itemdetail.more_collection")
        params.putLong("colle_id", collect.id)
        // Sent as a click stamped with the tracked ref. The target set above is kept because
        // trackClickParams does not touch target_ele.
        trackClickParams(params.build())
    }
}
