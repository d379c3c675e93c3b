/*
 * Builds analytics event parameter maps for the app's screens and user actions, and the track
 * methods pass them to sendEvent, which hands them to AnalyticsManager. Most track methods follow
 * the same steps: set an ssc/pgn pair, attach a cp JSON object of login and account fields from
 * the private JSON helpers, then add ref, target_ele, etype and actype through putRefParams. The
 * instance holds shared state. ref keeps the page key of the last page view, and trackPageView
 * moves it forward after each pv event. pendingUrl is attached once, to the next event whose ssc
 * is not log. The companion holds stateless key builders and value converters, and the cookie is
 * fetched on construction and fetched again on demand by getCookie.
 */
package com.valvilio.room.services.analytics.rat

import com.annimon.stream.function.Consumer
import com.valvilio.room.RoomApp
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import com.valvilio.room.model.Cookie
import com.valvilio.room.model.ItemModel
import com.valvilio.room.model.RoomCategoryModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.ProductModel
import com.valvilio.room.services.sso.RakutenSDKManager
import com.valvilio.room.utils.RoomCommonUtil
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.RpCookieConsumer
import com.valvilio.tech.mobile.analytics.RpCookieFetcher
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.util.Date
import java.util.regex.Pattern

class RoomRatTracker {
    /**
     * loginStatus, loginUserJson and loginUserIdJson read this lateinit field, so it must be
     * assigned before any of them runs; reading it earlier throws.
     */
    lateinit var rakutenSDKManager: RakutenSDKManager
    /**
     * Filled only from the fetch consumer in requestCookie; it stays null while no cookie has
     * arrived or after a failed fetch.
     */
    private var rpCookie: Cookie? = null
    /**
     * Consumed by sendEvent: the next event whose ssc is not log gets it as url, and the field is
     * then cleared, so one set value goes out with exactly one event.
     */
    var pendingUrl: String? = null
    /**
     * Starts empty, so the first page view goes out with an empty ref; after each pv event
     * trackPageView sets it to that page's ssc:pgn key.
     */
    var ref: String = ""

    init {
        // Runs before requestCookie so that injected members exist before any other work in the
        // constructor.
        RoomApp.netComponent.inject(this)
        requestCookie()
    }

    /**
     * Returns the value stored when the method returns. If the fetch it starts has not called its
     * consumer by then, the caller gets null and a later call sees the cookie.
     */
    fun getCookie(): Cookie? {
        if (rpCookie == null) {
            requestCookie()
        }
        return rpCookie
    }

    /**
     * The error listener is empty, so a failed fetch leaves rpCookie unchanged; while it is null,
     * each getCookie call starts a new fetch.
     */
    private fun requestCookie() {
        AnalyticsManager.getInstance().fetchCookies(
            RpCookieConsumer { httpCookie ->
                if (httpCookie != null) {
                    // maxAge is scaled by 1000 to turn seconds into a millisecond offset from now,
                    // e.g. a maxAge of 3600 gives an expiry 3,600,000 ms after the current time.
                    rpCookie = Cookie(
                        httpCookie.name, httpCookie.value, httpCookie.domain,
                        Date(System.currentTimeMillis() + httpCookie.maxAge * 1000L),
                        httpCookie.path, httpCookie.secure
                    )
                }
            },
            RpCookieFetcher.RpCookieFetchingErrorListener { }
        )
    }

    companion object {
        @JvmStatic
        fun createParam(sectionTrackable: RatSectionTrackable): RatTrackerParam {
            return RatTrackerParam().apply {
                setSsc(sectionTrackable.getSsc())
                setPageName(sectionTrackable.getPgn())
            }
        }

        @JvmStatic
        fun itemStatusText(item: ItemModel): String {
            // Any status without a branch here, including a normal on-sale item, maps to an empty
            // string.
            return when (RoomCommonUtil.getItemStatus(item)) {
                RoomCommonUtil.ItemStatus.ItemStatusSoldOut -> "sold_out"
                RoomCommonUtil.ItemStatus.ItemStatusDeleted -> "deleted"
                RoomCommonUtil.ItemStatus.ReserveStatusBefore -> "before_reservation"
                RoomCommonUtil.ItemStatus.ReserveStatusNow -> "under_reservation"
                RoomCommonUtil.ItemStatus.ReserveStatusAfter -> "reservation_end"
                RoomCommonUtil.ItemStatus.PurchaseStatusBefore -> "before_sale"
                RoomCommonUtil.ItemStatus.PurchaseStatusAfter -> "sale_end"
                else -> ""
            }
        }

        @JvmStatic
        fun buildTargetKey(sectionTrackable: RatSectionTrackable, tf: String?, target: String): String {
            // A null or blank tf is left out of the key. For example, ssc feed, pgn
            // feed_collection and target banner give feed:feed_collection.banner, and with tf top
            // the key is feed:feed_collection.top.banner.
            return if (tf == null || tf.isBlank()) {
                sectionTrackable.getSsc() + ":" + sectionTrackable.getPgn() + "." + target
            } else {
                String.format(sectionTrackable.getSsc() + ":" + sectionTrackable.getPgn() + "." + tf + "." + target)
            }
        }

        @JvmStatic
        fun buildPageKey(ssc: String?, pgn: String?): String {
            // Positional formatting joins the two parts with a colon, e.g. search and
            // searchresult_user give search:searchresult_user; this is the form stored in ref and
            // passed as ref by putRefParams callers.
            return String.format("%1\$s:%2\$s", ssc, pgn)
        }

        @JvmStatic
        fun buildActionKey(ssc: String?, pgn: String?, target: String?): String {
            // Adds the action after a dot, e.g. search, searchresult_user and follow give
            // search:searchresult_user.follow; used as target_ele in trackClickWithCustomParams.
            return String.format("%1\$s:%2\$s.%3\$s", ssc, pgn, target)
        }

        /**
         * Put param `itemid`, `shopurl`, `igenre` and `shopid`.
         */
        @JvmStatic
        fun putCollectParams(params: MutableMap<String, Any?>, collectModel: CollectModel) {
            val item = collectModel.item
            if (item != null) {
                // The item key is split on colons, trailing empty parts are dropped, and the
                // second part is taken, so the key must contain a colon followed by text. For
                // example, key abc:123 with shop key s1 gives s1/123, and abc:123: gives the same
                // result.
                val itemId = item.key?.takeIf { it.isNotEmpty() }?.let {
                    "${item.shop?.key}/${it.split(":").dropLastWhile { it.isEmpty() }[1]}"
                }.orEmpty()
                // itemid is left out entirely when there is no item or its key is empty, while
                // shopurl, igenre and shopid below are always written, as empty strings when their
                // source is missing.
                if (itemId.isNotEmpty()) {
                    params["itemid"] = convertStatesArray(itemId)
                }
            }

            params["shopurl"] = collectModel.item?.shop?.associateKey.orEmpty()

            // The value is wrapped as a one-element array, the same form used for itemid and
            // shopid.
            params["igenre"] = convertStatesArray(
                if (collectModel.item == null) "" else collectModel.item?.categoryId.toString()
            )
            params["shopid"] = convertStatesArray(
                if (collectModel.item?.shop == null) "" else collectModel.item?.shop?.id.toString()
            )
        }

        /**
         * Put ref, target_ele, etype and actype.
         */
        @JvmStatic
        fun putRefParams(params: MutableMap<String, Any?>, ref: String, targetEle: String) {
            // etype and actype are always click here and overwrite whatever the map held; ref is
            // the caller's value, not the ref field.
            params["ref"] = ref
            params["target_ele"] = targetEle
            params["etype"] = "click"
            params["actype"] = "click"
        }

        @JvmStatic
        fun productItemIds(productModel: ProductModel?): Array<String> {
            // An empty or missing product key gives an array holding one empty string. Otherwise
            // the id is shop key slash the second colon-separated part of the product key: key
            // p:77 with shop key s1 gives s1/77, and with no shop it gives /77.
            val productItemId =
                if (productModel?.key.isNullOrEmpty()) null else
                    "${productModel?.shop?.let { it.key.toString() }.orEmpty()}/${productModel?.key?.split(":")?.dropLastWhile { it.isEmpty() }?.get(1)}"
            return convertStatesArray(productItemId.orEmpty())
        }

        /**
         * Strips the 2-digit prefix and 3-digit suffix of a 16-digit genre id, then its leading zeros.
         */
        @JvmStatic
        fun convertGenreId(roomGenre: String): String {
            // The pattern needs exactly 16 digits in total, because matches requires the whole
            // string to fit. For example, 1200000000123456 splits into 12, 00000000123 and 456,
            // and stripping leading zeros gives 123. A 15-digit or non-numeric input gives an
            // empty string.
            val romPtr = "^\\d{2}(\\d{11})\\d{3}"
            val roomReg = Pattern.compile(romPtr)
            val matcher = roomReg.matcher(roomGenre)
            return if (matcher.matches()) {
                val removePrefixSurfix = roomGenre.substring(2 , roomGenre.length - 3)
                // If all 11 middle digits are zeros, the result is an empty string.
                return Regex("^0*").replaceFirst(removePrefixSurfix, "")
            } else {
                ""
            }
        }

        @JvmStatic
        fun toJsonArray(list: List<Any>): JSONArray {
            // Elements are copied in list order, so an empty list gives an empty JSON array.
            val array = JSONArray()
            for (i in list.indices) {
                array.put(list[i])
            }
            return array
        }

        @JvmStatic
        fun convertStatesArray(value: String): Array<String> {
            // Wraps one value as an array of length one; an empty value still gives one element.
            return arrayOf(value)
        }

        @JvmStatic
        fun collectItemIds(collectModel: CollectModel): Array<String> {
            // Uses the same shop key/second key part rule as putCollectParams; an item with no key
            // or an empty key gives an array holding one empty string.
            val collectItemId = collectModel.item?.key?.takeIf { it.isNotEmpty() }?.let {
                "${collectModel.item?.shop?.key}/${it.split(":").dropLastWhile { it.isEmpty() }[1]}"
            }.orEmpty()
            return convertStatesArray(collectItemId)
        }
    }

    fun trackSignupCategory(interests: List<RoomCategoryModel>) {
        val mapParams = hashMapOf<String, Any?>(
            "ssc" to "signup",
            "pgn" to "signup2"
        )
        // Any exception while building cp is only logged. The category event is still sent, just
        // without cp.
        try {
            val categoryMain = JSONObject()
            categoryMain.put("login_status", loginStatus())
            val interestArray = JSONArray()
            for (i in interests.indices) {
                interestArray.put(interests[i].id.toString())
            }
            categoryMain.put("interest_category", interestArray)
            mapParams["cp"] = categoryMain
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }
        // Only ssc, pgn and cp are set here; acc, and url when pending, are added by sendEvent.
        sendEvent("category", mapParams)
    }

    fun trackSignupCategoryChange(interests: List<RoomCategoryModel>, shouldAfFollow: Boolean) {
        val mapParams = hashMapOf<String, Any?>(
            "ssc" to "signup",
            "pgn" to "signup2"
        )
        try {
            val cateMain = JSONObject()
            cateMain.put("login_status", loginStatus())
            val interestArray = JSONArray()
            for (i in interests.indices) {
                interestArray.put(interests[i].id.toString())
            }
            cateMain.put("interest_category", interestArray)
            // Unlike trackSignupCategory, this adds the auto_follow flag as on or off and fills
            // ref fields, so the event records where the change was made.
            cateMain.put("auto_follow", if (shouldAfFollow) "on" else "off")
            mapParams["cp"] = cateMain
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }
        putRefParams(
            mapParams,
            "signup:signup2",
            "signup:signup2.interest_category_change.category"
        )
        sendEvent("category", mapParams)
    }

    fun trackSearchUserFollow(isFollow: Boolean, model: UserModel) {
        val pvMapParams = hashMapOf<String, Any?>(
            "ssc" to "search",
            "pgn" to "searchresult_user"
        )

        // When userJson fails it returns null, and the event is then sent without cp.
        val userJson = userJson(model)
        if (userJson != null) {
            pvMapParams["cp"] = userJson
        }

        putRefParams(
            pvMapParams, "search:searchresult_user",
            if (isFollow) "search:searchresult_user.follow.user" else "search:searchresult_user.unfollow.user"
        )

        sendEvent("follow", pvMapParams)
    }

    fun trackSearchResultCouponClick(
        pageId: Int,
        clidList: List<String>,
        itemIdList: List<String>,
        isDeeplink: Boolean
    ) {
        // No ssc or pgn is set, so sendEvent reads ssc as the string null, which is not log, and a
        // pending url is attached to this event.
        val pvMapParams = HashMap<String, Any?>()
        // A Long is stored because sendEvent casts acc to Long; this value replaces the default
        // that sendEvent would use.
        pvMapParams["acc"] = 456L
        val main = JSONObject()
        // Only a JSONException is caught here; when it happens, cp still holds the fields put
        // before the failure.
        try {
            main.put("view_type", if (isDeeplink) "deeplink" else "webview")
            main.put("sc_pgid", pageId)
            val itemIdArray = JSONArray()
            for (i in itemIdList.indices) {
                itemIdArray.put(itemIdList[i])
            }
            main.put("sc_itemid", itemIdArray)
            val clidArray = JSONArray()
            for (i in clidList.indices) {
                clidArray.put(clidList[i])
            }
            main.put("sc_clid", clidArray)
        } catch (e: JSONException) {
            Timber.d("RoomRatTracker", e.message)
        }

        pvMapParams["cp"] = main
        putRefParams(pvMapParams, "search:searchresult_item", "search:searchresult_item.click.coupon")
        sendEvent("click", pvMapParams)
    }

    fun updateRefFromParams(params: Map<String, Any?>) {
        // Both keys must be present or ref is left unchanged, e.g. for maps from
        // trackSearchResultCouponClick, which sets neither.
        if (!params.containsKey("ssc") || !params.containsKey(
                "pgn"
            )
        ) {
            return
        }
        // Both values are cast to String, so a present key with a null or non-string value throws
        // here.
        val ssc = params["ssc"] as String
        val pgn = params["pgn"] as String
        ref = buildPageKey(ssc, pgn)
    }

    fun trackPageView(params: MutableMap<String, Any?>) {
        // ref is written before sending so the event points at the previous page; only after
        // sending does the tracker move ref to this page. Reversing the order would make each page
        // view refer to itself.
        params["ref"] = ref
        sendEvent("pv", params)
        updateRefFromParams(params)
    }

    /**
     * A screen's page view from its section: its ssc and pgn with the login status.
     */
    fun trackPageView(sectionTrackable: RatSectionTrackable) {
        // The RatTrackerParam map is copied into a mutable map because trackPageView writes ref
        // into it and sendEvent writes acc and url.
        trackPageView(createParamWithLoginStatus(sectionTrackable).build().toMutableMap<String, Any?>())
    }

    fun trackClickParams(params: MutableMap<String, Any?>) {
        // Writes into the caller's map, so any etype, actype or ref the caller set is overwritten,
        // and the caller's map also gains acc and possibly url.
        params["etype"] = "click"
        params["actype"] = "click"
        params["ref"] = ref
        sendEvent("click", params)
    }

    /**
     * A tap on a list cell: sent as a click whose action type names the cell.
     */
    fun trackCellClick(params: MutableMap<String, Any?>) {
        params["etype"] = "click"
        // Same as trackClickParams apart from actype; the ref field is sent but not changed.
        params["actype"] = "cell_click"
        params["ref"] = ref
        sendEvent("click", params)
    }

    fun trackSectionClick(sectionTrackable: RatSectionTrackable) {
        val ratTrackerParam = createParam(sectionTrackable).apply {
            putStringIfPresent("login_status", loginStatus())
        }
        // Goes through trackPageView, so it is sent as a pv event and also moves ref to this
        // section's page key.
        trackPageView(ratTrackerParam.build().toMutableMap<String, Any?>())
    }

    fun trackSectionAppear(sectionTrackable: RatSectionTrackable, targetEle: String) {
        val ratTrackerParam = RatTrackerParam().apply {
            setSsc(sectionTrackable.getSsc())
            setPageName(sectionTrackable.getPgn())
            // The target element is built as ssc:pgn.targetEle, e.g. myroom:myroom_top.banner,
            // matching buildTargetKey without a tf.
            setTargetElement("${sectionTrackable.getSsc()}:${sectionTrackable.getPgn()}.$targetEle")
            putStringIfPresent("login_status", loginStatus())
        }
        trackAppearParams(ratTrackerParam.build().toMutableMap<String, Any?>())
    }

    fun trackAppearParams(params: MutableMap<String, Any?>) {
        // Appear events carry ref but never change it; only trackPageView does that.
        params["etype"] = "appear"
        params["actype"] = "appear"
        params["ref"] = ref
        sendEvent("appear", params)
    }

    fun sendEvent(eventName: String, paramMap: MutableMap<String, Any?>) {
        // Falls back to account 1133 unless the caller set one.
        val acc = if (paramMap.containsKey("acc")) paramMap["acc"] as Long else 1133L
        // Written back so the map always holds acc when it reaches RatTracker.event.
        paramMap["acc"] = acc
        // toString on a missing ssc gives the string null, so only an explicit log ssc skips the
        // pending url.
        if ("log" != paramMap["ssc"].toString()) {
            val url = pendingUrl
            if (url != null) {
                paramMap["url"] = url
                pendingUrl = null
            }
        }
        // The map is handed over after all additions; callers that passed their own map see acc
        // and url added to it.
        val event = RatTracker.event(eventName, paramMap)
        AnalyticsManager.getInstance().trackEvent(event)
    }

    /**
     * Returns on when the access token call gives a non-null value. It returns off when the token
     * is null or when that call throws a NullPointerException, which is only logged.
     */
    fun loginStatus(): String {
        var isLogin = "off"
        try {
            if (rakutenSDKManager.getRoomAccessToken() != null)
                isLogin = "on"
        } catch (e: NullPointerException) {
            Timber.d("RoomRatTracker", e.message)
        }

        return isLogin
    }

    fun loginUserJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("login_status", loginStatus())
            // account_type is put from inside the consumer. It appears on the returned object only
            // once fetchUser has called the consumer with a user whose type is set.
            rakutenSDKManager.fetchUser(Consumer { userModel ->
                if (userModel != null && userModel.type != null) {
                    try {
                        json.put("account_type", userModel.type.name)
                    } catch (e: JSONException) {
                        Timber.d("RoomRatTracker", e.message)
                    }

                }
            })
        } catch (e: JSONException) {
            Timber.d("RoomRatTracker", e.message)
        }

        return json
    }

    private fun loginUserIdJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("login_status", loginStatus())
            // account_id is added only when the consumer runs with a user whose id is set;
            // login_status is always present.
            rakutenSDKManager.fetchUser(Consumer { userModel ->
                if (userModel != null && userModel.id != null) {
                    try {
                        json.put("account_id", userModel.id.toString())
                    } catch (e: JSONException) {
                        Timber.d("RoomRatTracker", e.message)
                    }

                }
            })
        } catch (e: JSONException) {
            Timber.d("RoomRatTracker", e.message)
        }

        return json
    }

    /**
     * The ref parameter hides the ref field, so the caller's value goes out as ref, and the field
     * is neither read nor changed.
     */
    fun trackClick(ssc: String, pgn: String, ref: String, targetEle: String) {
        val pvMapParams = hashMapOf<String, Any?>(
            "ssc" to ssc,
            "pgn" to pgn
        )
        val main = JSONObject()
        try {
            main.put("login_status", loginStatus())
            // account_id is always sent empty on this path, whoever is logged in.
            main.put("account_id", "")
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }

        putRefParams(pvMapParams, ref, targetEle)
        pvMapParams["cp"] = main

        sendEvent("click", pvMapParams)
    }

    fun trackClickWithCustomParams(ssc: String, pgn: String, action: String, customParams: Map<String, String>) {
        val pvMapParams = hashMapOf<String, Any?>(
            "ssc" to ssc,
            "pgn" to pgn
        )
        // Custom values are put after login_status, so a custom key named login_status or
        // account_id replaces the value from loginUserIdJson.
        val main = loginUserIdJson()
        for ((key, value) in customParams) {
            try {
                main.put(key, value)
            } catch (e: JSONException) {
                Timber.d("RoomRatTracker", e.message)
            }
        }

        pvMapParams["cp"] = main
        // ref and target_ele are derived from the arguments, e.g. ssc search, pgn top and action
        // tap give search:top and search:top.tap.
        putRefParams(pvMapParams, buildPageKey(ssc, pgn), buildActionKey(ssc, pgn, action))
        sendEvent("click", pvMapParams)
    }

    /**
     * Create tracking param with login status.
     */
    fun createParamWithLoginStatus(sectionTrackable: RatSectionTrackable): RatTrackerParam {
        return createParam(sectionTrackable).apply {
            putStringIfPresent("login_status", loginStatus())
        }
    }

    /**
     * Build param with login status and, when a user is given, its account type and id.
     */
    private fun userJsonIfPresent(userModel: UserModel?): JSONObject? {
        // Any exception, for example from reading a missing type, is logged and makes the method
        // return null, so the caller sends without cp.
        try {
            val json = JSONObject()
            json.put("login_status", loginStatus())
            if (userModel != null) {
                json.put("account_type", userModel.type.name)
                json.put("account_id", userModel.id.toString())
            }

            return json
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }

        return null
    }

    private fun collectJson(collectModel: CollectModel): JSONObject? {
        try {
            val json = JSONObject()
            json.put("login_status", loginStatus())
            // Account fields are added only when logged in and the collect's user has a type.
            // loginStatus is called twice, once for the value and once for this check.
            if (loginStatus() == "on" && collectModel.user != null) {
                if (collectModel.user?.type != null) {
                    json.put("account_type", collectModel.user?.type?.name)
                    json.put("account_id", collectModel.user?.id.toString())
                }
            }

            // A missing collect id or item gives an empty string rather than leaving the key out,
            // so both keys are always present.
            json.put("colle_id", if (collectModel.id == null) "" else collectModel.id.toString())
            json.put("colle_category_id", if (collectModel.item == null) "" else collectModel.item?.categoryLv1Id.toString())
            return json
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }

        return null
    }

    private fun collectionJson(collectionModel: CollectionModel?): JSONObject? {
        if (collectionModel == null) {
            return null
        }
        try {
            val json = JSONObject()
            json.put("login_status", loginStatus())
            // Unlike collectJson, account fields depend only on the user having a type, not on
            // login status.
            if (collectionModel.user != null) {
                if (collectionModel.user?.type != null) {
                    json.put("account_type", collectionModel.user?.type?.name)
                    json.put("account_id", collectionModel.user?.id.toString())
                }
            }

            json.put("collection_id", collectionModel.id.toString())
            return json
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }

        return null
    }

    /**
     * Public counterpart of collectJson that puts the same keys, but it adds account fields
     * without checking login status and returns null for a null collect.
     */
    fun collectDetailJson(collectModel: CollectModel?): JSONObject? {
        if (collectModel == null) return null

        try {
            val json = JSONObject()
            json.put("login_status", loginStatus())
            if (collectModel.user != null) {
                if (collectModel.user?.type != null) {
                    json.put("account_type", collectModel.user?.type?.name)
                    json.put("account_id", collectModel.user?.id.toString())
                }
            }

            json.put("colle_id", if (collectModel.id == null) "" else collectModel.id.toString())
            json.put("colle_category_id", if (collectModel.item == null) "" else collectModel.item?.categoryLv1Id.toString())
            return json
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }

        return null
    }

    private fun userJson(userModel: UserModel): JSONObject? {
        try {
            val json = JSONObject()
            json.put("login_status", loginStatus())
            // account_type needs login and a non-null type, but account_id below is written for
            // any user.
            if (loginStatus() == "on" && userModel.type != null) {
                json.put("account_type", userModel.type.name)
            }

            json.put("account_id", userModel.id.toString())
            return json
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }

        return null
    }

    fun trackItemDetailLike(isLike: Boolean, model: UserModel?) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "itemdetail"
        pvMapParams["pgn"] = "itemdetail_likelist"
        try {
            // A null model still gives cp with only login_status; account fields are added only
            // for a given user.
            val json = userJsonIfPresent(model)
            if (json != null) {
                pvMapParams["cp"] = json
            }

            putRefParams(
                pvMapParams, "itemdetail:itemdetail_likelist",
                if (isLike) "itemdetail:itemdetail_likelist.follow.user" else "itemdetail:itemdetail_likelist.unfollow.user"
            )
            // Sent under the event name user, and inside the try, so a NullPointerException thrown
            // while building the map skips sending.
            sendEvent("user", pvMapParams)
        } catch (e: NullPointerException) {
            Timber.d("RoomRatTracker", e.message)
        }

    }

    fun trackItemDetailCollection(isLike: Boolean, collectionModel: CollectionModel) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "itemdetail"
        pvMapParams["pgn"] = "itemdetail_collectionlist"
        try {
            // collectionJson returns null on failure, and then the event goes out without cp.
            val json = collectionJson(collectionModel)
            if (json != null) {
                pvMapParams["cp"] = json
            }

            putRefParams(
                pvMapParams, "itemdetail:itemdetail_collectionlist",
                if (isLike) "itemdetail:itemdetail_collectionlist.like.collection" else "itemdetail:itemdetail_collectionlist.unlike.collection"
            )
            sendEvent("collection", pvMapParams)
        } catch (e: NullPointerException) {
            Timber.d("RoomRatTracker", e.message)
        }

    }

    fun trackCoverImageSearchClick(isCustomImageArea: Boolean, collectModel: CollectModel?) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "search"
        pvMapParams["pgn"] = "search_editimage"
        // ref fields are put before cp is built, so they are present even if building cp fails.
        putRefParams(
            pvMapParams,
            "search:search_editimage",
            "search:search_editimage.search.image"
        )

        val main = JSONObject()
        try {
            main.put("login_status", loginStatus())
            // A null collect still gives all four keys, as empty strings, so the cp shape does not
            // depend on the input.
            if (collectModel != null) {
                main.put("colle_category_id", collectModel.item?.categoryLv1Id?.toString().orEmpty())
                main.put("colle_id", collectModel.id.toString())
                main.put("account_type", collectModel.user?.type?.name.orEmpty())
                main.put("account_id", collectModel.user?.id?.toString().orEmpty())
            } else {
                main.put("colle_category_id", "")
                main.put("colle_id", "")
                main.put("account_type", "")
                main.put("account_id", "")
            }
            // custom when the user chose an image area, default otherwise.
            main.put(
                "image_area",
                if (isCustomImageArea) "custom" else "default"
            )
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }

        pvMapParams["cp"] = main
        sendEvent("click", pvMapParams)
    }

    fun trackMyroomItemLike(pgn: String, isLike: Boolean, collectModel: CollectModel) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "myroom"
        pvMapParams["pgn"] = pgn
        // Logged-out users get only login_status plus the colle_id and colle_category_id fields in
        // cp.
        val json = collectJson(collectModel)
        if (json != null) {
            pvMapParams["cp"] = json
        }

        // The ref and target are built from pgn, e.g. pgn myroom_top with isLike true gives
        // myroom:myroom_top and myroom:myroom_top.like.item.
        putRefParams(
            pvMapParams, "myroom:$pgn",
            if (isLike) "myroom:$pgn.like.item" else "myroom:$pgn.unlike.item"
        )
        sendEvent("like", pvMapParams)
    }

    fun trackMyroomCollectionLike(
        pgn: String,
        isLike: Boolean,
        collectionModel: CollectionModel,
        isFinal: Boolean
    ) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "myroom"
        pvMapParams["pgn"] = pgn
        try {
            val json = JSONObject()
            // An exception anywhere below is only logged; cp is then missing, but the like event
            // is still sent with its ref fields.
            json.put("login_status", loginStatus())

            if (collectionModel.user != null) {
                if (collectionModel.user!!.type != null) {
                    json.put("account_type", collectionModel.user!!.type.name)
                    json.put("account_id", collectionModel.user!!.id.toString())
                }
            }

            json.put("collection_id", collectionModel.id.toString())

            // The category id is sent only when isFinal is true, and as an empty string when the
            // collection has no category.
            if (isFinal) {
                json.put("colle_category_id", if (collectionModel.category == null) "" else collectionModel.category!!.id.toString())
            }

            pvMapParams["cp"] = json
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }

        putRefParams(
            pvMapParams, "myroom:$pgn",
            if (isLike) "myroom:$pgn.like.collection" else "myroom:$pgn.unlike.collection"
        )
        sendEvent("like", pvMapParams)
    }

    fun trackMyroomFollow(pgn: String, isFollow: Boolean, model: UserModel) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "myroom"
        pvMapParams["pgn"] = pgn
        val json = userJson(model)
        if (json != null) {
            pvMapParams["cp"] = json
        }

        putRefParams(
            pvMapParams, "myroom:$pgn",
            if (isFollow) "myroom:$pgn.follow.user" else "myroom:$pgn.unfollow.user"
        )

        // Follow and unfollow on this path go out under the event name like, as in the other
        // myroom and discover follow methods.
        sendEvent("like", pvMapParams)
    }

    fun trackDiscoverCollectionLike(collectionModel: CollectionModel, isFollow: Boolean) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "discover"
        pvMapParams["pgn"] = "discover_collection"
        // Logged-in and logged-out users both get account fields here, because collectionJson does
        // not check login.
        val json = collectionJson(collectionModel)
        if (json != null) {
            pvMapParams["cp"] = json
        }
        putRefParams(
            pvMapParams, "discover:discover_collection",
            if (isFollow) "discover:discover_collection.like.collection" else "discover:discover_collection.unlike.collection"
        )

        sendEvent("like", pvMapParams)
    }

    fun trackDiscoverRankingItemLike(collectModel: CollectModel, isFollow: Boolean) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "discover"
        pvMapParams["pgn"] = "discover_ranking_item"
        // Uses collectJson, so account fields appear only when logged in.
        val json = collectJson(collectModel)
        if (json != null) {
            pvMapParams["cp"] = json
        }
        putRefParams(
            pvMapParams, "discover:discover_ranking_item",
            if (isFollow) "discover:discover_ranking_item.like.item" else "discover:discover_ranking_item.unlike.item"
        )
        sendEvent("like", pvMapParams)
    }

    fun trackDiscoverRankingUserFollow(userModel: UserModel, isFollow: Boolean) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "discover"
        pvMapParams["pgn"] = "discover_ranking_user"
        // account_id is always in cp when userJson succeeds; account_type only when logged in.
        val json = userJson(userModel)
        if (json != null) {
            pvMapParams["cp"] = json
        }

        putRefParams(
            pvMapParams, "discover:discover_ranking_user",
            if (isFollow) "discover:discover_ranking_user.follow.user" else "discover:discover_ranking_user.unfollow.user"
        )

        sendEvent("like", pvMapParams)
    }

    fun trackDiscoverRecommendationFollow(userModel: UserModel, isFollow: Boolean) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "discover"
        pvMapParams["pgn"] = "discover_recommendation"
        // Same cp and ref layout as trackDiscoverRankingUserFollow, but with the recommendation
        // page key.
        val json = userJson(userModel)
        if (json != null) {
            pvMapParams["cp"] = json
        }
        putRefParams(
            pvMapParams, "discover:discover_recommendation",
            if (isFollow) "discover:discover_recommendation.follow.user" else "discover:discover_recommendation.unfollow.user"
        )

        sendEvent("like", pvMapParams)
    }

    fun trackCollectionDetailLike(collectionModel: CollectionModel) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "collectiondetail"
        pvMapParams["pgn"] = "collectiondetail"
        try {
            val json = JSONObject()
            json.put("login_status", loginStatus())
            if (collectionModel.user != null) {
                if (collectionModel.user!!.type != null) {
                    json.put("account_type", collectionModel.user!!.type.name)
                    json.put("account_id", collectionModel.user!!.id.toString())
                }
            }

            json.put("collection_id", collectionModel.id.toString())
            // colle_category_id is always included here, unlike in trackMyroomCollectionLike where
            // it depends on isFinal.
            json.put("colle_category_id", if (collectionModel.category == null) "" else collectionModel.category!!.id.toString())

            pvMapParams["cp"] = json
        } catch (e: Exception) {
            Timber.d("RoomRatTracker", e.message)
        }

        // Like or unlike is chosen from the model's isLiked value at call time, not from a
        // parameter, so the target reflects whatever that field holds when this runs.
        putRefParams(
            pvMapParams, "collectiondetail:collectiondetail",
            if (collectionModel.isLiked) "collectiondetail:collectiondetail.like.collection" else "collectiondetail:collectiondetail.unlike.collection"
        )

        sendEvent("like", pvMapParams)
    }

    fun trackFeedCollectionLike(collectionModel: CollectionModel, isLike: Boolean) {
        val pvMapParams = HashMap<String, Any?>()
        pvMapParams["ssc"] = "feed"
        pvMapParams["pgn"] = "feed_collection"
        // The same collectionJson cp is used for discover and feed likes; only ssc, pgn and the
        // targets differ.
        val json = collectionJson(collectionModel)
        if (json != null) {
            pvMapParams["cp"] = json
        }

        putRefParams(
            pvMapParams, "feed:feed_collection",
            if (isLike) "feed:feed_collection.like.collection" else "feed:feed_collection.unlike.collection"
        )

        sendEvent("like", pvMapParams)
    }

    /**
     * Fills a builder instead of sending. A missing user or type gives an empty account_type, and
     * account_id is passed on as the user's id, which may be null.
     */
    fun fillUserParams(ratTrackerParam: RatTrackerParam, user: UserModel?) {
        ratTrackerParam.putStringIfPresent("login_status", loginStatus())
        ratTrackerParam.putString(
            "account_type",
            if (user?.type != null) user.type.name else ""
        )
        ratTrackerParam.putLong("account_id", user?.id)
    }

    fun fillCollectionParams(ratTrackerParam: RatTrackerParam, collection: CollectionModel) {
        // User fields are filled first, then the collection id.
        fillUserParams(ratTrackerParam, collection.user)
        ratTrackerParam.putLong("collection_id", collection.id)
    }

    fun fillCollectParams(ratTrackerParam: RatTrackerParam, collect: CollectModel) {
        fillUserParams(ratTrackerParam, collect.user)
        // colle_category_id is taken from the item's level-one category, which is null when there
        // is no item.
        ratTrackerParam.putLong("colle_id", collect.id)
        ratTrackerParam.putLong("colle_category_id", collect.item?.categoryLv1Id)
    }
}
