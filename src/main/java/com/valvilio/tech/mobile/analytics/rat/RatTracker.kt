/*
 * Builds JSON analytics payloads from events for a primary account and any configured duplicate
 * accounts, and hands them to an event delivery. accepts validates the primary account, runs
 * buildPayload for it, then runs trackForAccounts, which calls buildPayload again for each
 * duplicate account. buildPayload adds fields for the event name first, then session, device and
 * network fields, fills in account ids and serializes the map with Gson. Until the cookie fetch
 * started at construction calls back, payloads wait in pendingEvents under a shared lock and are
 * then sent in order. openUrl can switch the endpoint, replacing the delivery and the cookie
 * manager.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valvilio.tech.mobile.analytics.AnalyticsClient
import com.valvilio.tech.mobile.analytics.AnalyticsDatabase
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.Event
import com.valvilio.tech.mobile.analytics.EventSender
import com.valvilio.tech.mobile.analytics.HttpClient
import com.valvilio.tech.mobile.analytics.RatCookieManager
import com.valvilio.tech.mobile.analytics.RatTracker as BaseRatTracker
import com.valvilio.tech.mobile.analytics.SessionState
import com.valvilio.tech.mobile.analytics.rat.RatTrackerFactory.RatAccount
import unnamed.CellularInfo
import unnamed.DeepLinkInfo
import unnamed.DeviceInfo
import unnamed.EventDelivery
import unnamed.LocationData
import unnamed.PermissionStatusHelper
import unnamed.PrefsReader
import unnamed.RequestKey
import unnamed.SizeProvider
import unnamed.isAllNull
import unnamed.nullifyEmptyFields
import org.json.JSONObject
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Rat implementation of RatTracker
 */
class RatTracker(
    config: RatConfig,
    eventDelivery: EventDelivery,
    private val device: DeviceInfo,
    private val staticInfo: AnalyticsDebugSettings,
    private var rpCookieFetcher: RatCookieManager,
    private val cellular: CellularInfo,
    isTest: Boolean = false
) : BaseRatTracker(eventDelivery) {

    /**
     * Read on each buildPayload call; when true, an "mno" map with battery, baseband, up to two
     * SIM cell entries and Wi-Fi details is added. It stays off until
     * enableMnoParamsTracking(true) is called.
     */
    private var trackMnoParams = false
    /**
     * When true, the session's clientId is also sent as "cka"; the deviceid_list entry is written
     * either way.
     */
    private var trackAdvertisingIdentifier = true

    /**
     * openUrl compares against this so the delivery and cookie manager are rebuilt only when the
     * address actually changes.
     */
    private var endpointUrl: String = config.url

    private var primaryAccount: RatAccount = config.primaryAccount
    /**
     * Each entry gets its own copy of an event through trackForAccounts, unless the handler or the
     * account's nonDuplicatedEvents list skips it.
     */
    private var duplicateAccounts: List<RatAccount> = config.duplicateAccounts

    private var gson: Gson

    /**
     * Page name of the last visit that had no deep link; it is sent as "ref" on the next such
     * visit and then replaced, so it carries state across calls.
     */
    private val previousPage = AtomicReference<String>()

    /**
     * Payloads built while the cookie fetch is running. The list is synchronized, but adding and
     * flushing also happen inside synchronized(pendingEvents), so checking queueing and adding
     * stay one step.
     */
    private val pendingEvents: MutableCollection<String> = mutableListOf<String>()
        .let { Collections.synchronizedList(it) }
    /**
     * Set in init before the cookie fetch starts and cleared by either fetch callback;
     * buildPayload reads it under the pendingEvents lock.
     */
    private val queueing = AtomicBoolean(false)

    /**
     * Builds the device, debug settings, cookie manager and cellular helpers from the context; the
     * cookie manager is bound to config.url, the same address that starts as endpointUrl.
     */
    constructor(
        context: Context,
        config: RatConfig,
        eventDelivery: EventDelivery
    ) : this(
        config,
        eventDelivery,
        DeviceInfo(context),
        AnalyticsDebugSettings.create(context),
        RatCookieManager.getInstance(
            context,
            config.url
        ),
        CellularInfo(context)
    )

    /**
     * If the primary account's ids are not above zero, nothing is sent for any account. Both
     * results are computed before they are combined, so duplicate accounts are still tried when
     * the primary payload fails; the result is true only if all of them succeed.
     */
    override fun accepts(event: Event, metaData: SessionState): Boolean {
        val isPrimaryAccountValid = isValidAccount(primaryAccount)
        if (!isPrimaryAccountValid) return false

        // Passing true keeps caller-supplied acc and aid on "rat." events and allows the extra
        // deeplink payload.
        val buildPrimaryPayload = buildPayload(event, metaData, primaryAccount, true)
        val trackForAccounts = trackForAccounts(event, metaData)
        return buildPrimaryPayload && trackForAccounts
    }

    override fun openUrl(context: Context, url: String) {
        // An empty url falls back to the endpoint stored in the preference file named after the
        // package name plus PREF_FILE.
        val address = url.ifEmpty {
            PrefsReader.getPreference(
                context,
                "${context.packageName}.$PREF_FILE",
                PREF_ENDPOINT,
                EMPTY_STRING
            ).toString()
        }

        if (endpointUrl != address) {
            endpointUrl = address
            eventDelivery.clear()
            // The old delivery's schedulingStrategy is carried over, so the current delivery must
            // be an EventSender, or the cast throws. The new sender gets its own database queue, a
            // ten-thread pool and an HTTP client for the new address.
            eventDelivery = EventSender.create(
                AnalyticsDatabase.create(
                    context, QUEUE_FILE
                ), Executors.newFixedThreadPool(10),
                HttpClient.create(
                    address,
                    false, -1
                ),
                (eventDelivery as EventSender).schedulingStrategy, context
            )
            // The init flush callbacks still hold the delivery that existed at construction, not
            // the sender created above.
            rpCookieFetcher = RatCookieManager.getInstance(
                context,
                address
            )
        }
    }

    override fun getSdkVersion(): String {
        return staticInfo.guid
    }

    override fun enableAdvertisingIdentifierTracking(enabled: Boolean) {
        trackAdvertisingIdentifier = enabled
    }

    override fun enableMnoParamsTracking(enabled: Boolean) {
        trackMnoParams = enabled
    }

    /**
     * Writes eleven keys prefixed with the SIM slot; prefix "sim1" gives "sim1_mcc",
     * "sim1_cell_id" and so on, and "_cgi" comes from buildKey().
     */
    private fun addCellData(map: HashMap<String, Any?>, prefix: String, cellData: RequestKey) {
        map["${prefix}_mcc"] = cellData.platform
        map["${prefix}_mnc"] = cellData.build
        map["${prefix}_pcell_id"] = cellData.major
        map["${prefix}_cell_id"] = cellData.timestamp
        map["${prefix}_loc_id"] = cellData.sequence
        map["${prefix}_cgi"] = cellData.buildKey()
        map["${prefix}_signal_pow"] = cellData.width
        map["${prefix}_signal_qual"] = cellData.height
        map["${prefix}_ecno"] = cellData.retryCount
        map["${prefix}_rssi"] = cellData.limit
        map["${prefix}_sinr"] = cellData.offset
    }

    /**
     * Always holds three entries; advertising_id is included whether or not
     * trackAdvertisingIdentifier is set.
     */
    private fun buildDeviceIds(advertisingIdentifier: String): Map<String, String> {
        val deviceIds = HashMap<String, String>()

        deviceIds["advertising_id"] = advertisingIdentifier
        deviceIds["android_id"] = staticInfo.androidId
        deviceIds["guid"] = staticInfo.guid

        return deviceIds
    }

    /**
     * Returns the value as a Long, or null when it is missing or unusable. A numeric String is
     * parsed as Int and written back, so "42" becomes 42 in the map and 42L is returned. "abc", or
     * a String beyond Int range such as "3000000000", is reported through errorCallback, logged
     * and gives null. Any other type is only logged and gives null.
     */
    private fun parseLongParam(jsonMap: MutableMap<String, Any?>, key: String) = jsonMap[key]?.let {
        when (it) {
            is Int -> it.toLong()
            is Long -> it
            is String -> try {
                val i = it.toInt()
                jsonMap[key] = i
                i.toLong()
            } catch (e: NumberFormatException) {
                AnalyticsClient.errorCallback?.invoke(
                    AnalyticsException(
                        "Values set for $key is an invalid number format", e
                    )
                )
                logger.warn("The key \"$key\" was set to an invalid value of \"$it\". It must be a value which can be converted to an integer.")
                null
            }
            else -> {
                logger.warn("The value for key \"$key\" is an invalid type. It must be an integer, long,or a String which can be converted to an integer.")
                null
            }
        }
    }

    /**
     * Both ids must be above zero, so an accountId of 0 makes the whole account invalid.
     */
    private fun isValidAccount(account: RatAccount) =
        isValidAccountId(account.accountId.toLong()) && isValidApplicationId(account.applicationId.toLong())

    private fun isValidAccountId(accountId: Long?) = accountId != null && accountId > 0

    private fun isValidApplicationId(applicationId: Long?) =
        applicationId != null && applicationId > 0

    /**
     * Returns false without sending when the event name has no handling, a "loc" event has no
     * LocationData, or serializing or sending throws. Event fields go in first and common fields
     * after, so common keys such as "ltm" or "ua" overwrite same-named parameters copied from
     * "rat." or "_rem_end_session" events. "acc", "aid", "userid", "easyid" and "loc" keep any
     * value already present.
     */
    private fun buildPayload(
        event: Event,
        metaData: SessionState,
        ratAccount: RatAccount,
        shouldDuplicate: Boolean = false
    ): Boolean {
        val map = HashMap<String, Any?>()

        // Replaced below for "_rem_visit" and "rat." events.
        map["etype"] = event.name

        var deepLinkInfo: DeepLinkInfo? = null

        when (event.name) {
            "_rem_discover_discoverpage_tap", "_rem_discover_discoverpreview_tap" ->
                if (event.parameters.containsKey("prApp"))
                    map["cp"] = HashMap<String, Any?>().apply {
                        put(
                            "prApp",
                            event.parameters["prApp"]
                        )
                    }

            "_rem_discover_discoverpage_redirect", "_rem_discover_discoverpreview_redirect" ->
                map["cp"] = HashMap<String, Any?>().apply {
                    if (event.parameters.containsKey("prApp"))
                        put(
                            "prApp",
                            event.parameters["prApp"]
                        )
                    if (event.parameters.containsKey("prStoreUrl"))
                        put(
                            "prStoreUrl",
                            event.parameters["prStoreUrl"]
                        )
                }

            "_rem_init_launch", "_rem_discover_discoverpage_visit", "_rem_discover_discoverpreview_visit", "_rem_discover_discoverpreview_showmore" -> {
                // No payload required
            }

            "_rem_install" -> map["cp"] = HashMap<String, Any?>().apply {
                put("app_info", staticInfo.appInfo)
                // Merged after app_info, so an extra param with that key overwrites it.
                putAll(staticInfo.extraParams)
            }

            "_rem_visit" -> {
                map["etype"] = "pv"
                // A DeepLinkInfo under "ref_model" marks an external entry; without one the visit
                // is recorded as an internal page view.
                deepLinkInfo =
                    event.parameters["ref_model"] as DeepLinkInfo?
                if (deepLinkInfo == null) {
                    // page_id wins; otherwise the current activity's class name is used, and pgn
                    // stays null if neither exists.
                    var pageName =
                        event.parameters["page_id"] as String?
                    val activity = metaData.activityRef?.get()
                    if (pageName == null && activity != null) {
                        pageName = activity.javaClass.name
                    }
                    map["pgn"] = pageName
                    val refString = previousPage.get()
                    if (refString != null) {
                        map["ref"] = refString
                    }
                    // Stored even when null, so the next internal visit then sends no "ref".
                    previousPage.set(pageName)
                    map["cp"] = HashMap<String, Any?>().apply {
                        put("ref_type", metaData.url)
                        if (activity != null && activity.title != null) {
                            put("title", activity.title)
                        }
                    }
                } else {
                    // The referring package becomes "ref". Empty link or component strings are
                    // left out, and custom parameters are merged last, so they can overwrite
                    // ref_type, ref_link and ref_comp.
                    map["ref"] = deepLinkInfo.packageName
                    map["cp"] = HashMap<String, Any?>().apply {
                        put("ref_type", "external")
                        if (deepLinkInfo.link.isNotEmpty()) put("ref_link", deepLinkInfo.link)
                        if (deepLinkInfo.component.isNotEmpty()) put(
                            "ref_comp",
                            deepLinkInfo.component
                        )
                        deepLinkInfo.customParams?.let { putAll(it) }
                    }
                }
            }

            "_rem_login" -> if (metaData.loginType != null) {
                map["cp"] = HashMap<String, Any?>().apply {
                    put("login_method", metaData.loginType.toString())
                }
            }

            "_rem_launch" -> map["cp"] = HashMap<String, Any?>().apply {
                // One Date serves both day counts, so they are measured to the same instant.
                val currentDate = Date()
                put(
                    "days_since_first_use",
                    PermissionStatusHelper.daysBetween(metaData.lastUpdated, currentDate)
                )
                put(
                    "days_since_last_use",
                    PermissionStatusHelper.daysBetween(metaData.creationTime, currentDate)
                )
            }

            "_rem_logout" -> if (metaData.scope != null) {
                map["cp"] = HashMap<String, Any?>().apply {
                    put("logout_method", metaData.scope.toString())
                }
            }

            "_rem_iam_impressions" -> map["cp"] =
                HashMap<String, Any?>().apply {
                    put(
                        "impressions",
                        event.parameters["impressions"]
                    )
                    put(
                        "campaign_id",
                        event.parameters["campaign_id"]
                    )
                    put(
                        "subscription_id",
                        event.parameters["subscription_id"]
                    )
                }

            "_rem_update" -> map["cp"] = HashMap<String, Any?>().apply {
                put(
                    "previous_version",
                    metaData.accessToken
                )
                put(
                    "launches_since_last_upgrade",
                    metaData.retryCount
                )
                put(
                    "days_since_last_upgrade",
                    PermissionStatusHelper.daysBetween(metaData.expiryTime, Date())
                )
                putAll(staticInfo.extraParams)
            }

            "_rem_end_session" -> map.putAll(event.parameters)

            "loc" -> {
                // Events without a LocationData under "loc" are rejected.
                val loc = event.parameters["loc"] as LocationData?
                    ?: return false
                map["isaction"] = loc.action

                // Empty fields are nulled first; if every field is then null, action_params is
                // sent as null rather than as an empty object.
                loc.actionParams.nullifyEmptyFields().let { params ->
                    map["action_params"] =
                        if (params.isAllNull()) null else params
                }

                // Clearing these on the event's own object keeps them out of the serialized "loc",
                // since they are already sent as top-level fields.
                loc.action = null
                loc.actionParams = null
                map["loc"] = loc
            }

            else -> if (event.name.startsWith("rat.")) {
                // replace removes every "rat." occurrence, so "rat.click" gives "click".
                map.remove("etype")
                map["etype"] = event.name.replace("rat.", "")
                // Drop the account and application ids unless duplicating
                val params = if (!shouldDuplicate) {
                    // On duplicate-account calls shouldDuplicate is false, so removing acc and aid
                    // lets the checks further down fill in that account's ids.
                    event.parameters.filter { it.key != "acc" && it.key != "aid" }
                } else {
                    event.parameters
                }
                map.putAll(params)
            } else if (event.name.startsWith("_rem_push_")) {
                // A copy is used, so removing tracking_id leaves the event's own parameters
                // unchanged.
                map["cp"] = event.parameters.toMutableMap().also { e ->
                    if (e.containsKey("tracking_id")) {
                        e.keys.remove("tracking_id")
                    }
                }
            } else if (event.name.isNotEmpty() && event.name[0] == '_') {
                // Other events starting with "_" pass their parameters as "cp" only when there are
                // any; names that match no rule return false.
                if (event.parameters.isNotEmpty()) {
                    map["cp"] = event.parameters
                }
            } else {
                return false
            }
        }

        // dateFormat is shared through staticInfo, so formatting happens under its lock.
        synchronized(staticInfo.dateFormat) {
            map["ltm"] = staticInfo.dateFormat.format(metaData.startTime)
        }
        map["cks"] = metaData.username
        map["ckp"] = metaData.appVersion
        map["gas"] = metaData.pageTitle

        map["app_ver"] = metaData.deviceModel
        map["deviceid_list"] = buildDeviceIds(metaData.clientId)
        map["ua"] = "${staticInfo.appName}/${metaData.deviceModel}"
        val loc = metaData.location
        // A location set by a "loc" event is kept; otherwise the session location, if there is
        // one, is converted.
        if (map["loc"] == null && loc != null) {
            map["loc"] = LocationData.fromLocation(loc, null, null)
        }

        if (trackAdvertisingIdentifier) {
            map["cka"] = metaData.clientId
        }

        if (metaData.accountId != null && map["userid"] == null) {
            map["userid"] = metaData.accountId
        }

        // A battery level of -1.0 is treated as unknown and sent as EMPTY_STRING; any other Double
        // is sent as text, so 0.85 becomes "0.85".
        map["mbat"] =
            device.batteryLevel.takeUnless { it == -1.0 }?.toString() ?: EMPTY_STRING

        map["tzo"] = device.timezone
        map["res"] = device.resolution
        map["mos"] = device.os
        map["mori"] = device.orientation
        map["dln"] = device.locale
        map["model"] = device.model
        map["powerstatus"] = if (device.isCharging) 1 else 0
        map["online"] = device.isOnline
        map["mcn"] = device.carrierName
        map["mcnd"] = device.carrierNameDisplay

        // -1 means no network type and becomes EMPTY_STRING; other values stay Int.
        map["mnetw"] =
            device.networkType.takeUnless { it == -1 } ?: EMPTY_STRING

        map["mnetwd"] =
            device.networkTypeDetail.takeUnless { it == -1 } ?: EMPTY_STRING

        // Converts milliseconds to whole seconds by integer division, so 1234567 gives 1234.
        map["ts1"] = event.time / 1000

        map["app_name"] = staticInfo.appName
        map["ver"] = REM_LIB_VERSION

        // An acc that is absent, unparsable or not above zero is replaced by the account's id; for
        // example "0" parses to 0 and is replaced.
        if (!isValidAccountId(parseLongParam(map, "acc"))) {
            map["acc"] = ratAccount.accountId
        }

        if (!isValidApplicationId(parseLongParam(map, "aid"))) {
            map["aid"] = ratAccount.applicationId
        }

        metaData.referrer?.let {
            // Only a non-empty referrer is sent, and it never overwrites an easyid already in the
            // parameters.
            if (it.isNotEmpty() && map[EASY_IDENTIFIER] == null) {
                map[EASY_IDENTIFIER] = metaData.referrer
            }
        }

        if (trackMnoParams) {
            map["mno"] = HashMap<String, Any?>().apply {
                this["device_mbat_volt"] = device.batteryVoltage
                this["device_mbat_temp"] = device.batteryTemperature
                this["device_baseband"] = device.baseband

                // Only the first two entries are used.
                val cellDataList = cellular.cellData
                cellDataList.getOrNull(0)?.let { c ->
                    addCellData(this, "sim1", c)
                }
                cellDataList.getOrNull(1)?.let { c ->
                    addCellData(this, "sim2", c)
                }

                device.wifiInfo?.let { w ->
                    this["wifi_ssid"] = w.ssid
                    this["wifi_rssi"] = w.channel
                    this["wifi_standard"] = w.wifiStandard
                }
            }
        }

        device.isRoaming?.let {
            map["isroam"] = it
        }
        device.simCarrierId?.let {
            map["simcid"] = it.toInt()
        }
        device.simCarrierName?.let {
            map["simcn"] = it
        }
        device.simOperatorName?.let {
            map["simopn"] = it
        }
        device.simOperator?.let {
            map["simop"] = it
        }
        device.networkOperatorName?.let {
            map["netopn"] = it
        }
        device.networkOperator?.let {
            map["netop"] = it
        }

        metaData.screenName?.takeIf { it.isNotEmpty() }?.let {
            map["pgid"] = it
        }

        try {
            val json = gson.toJson(map)
            // For a deep-link visit on the primary call, the same map is changed into a "deeplink"
            // event with the deep link's acc and aid and serialized again, giving a second payload
            // after the first.
            val duplicateJson = if (deepLinkInfo != null && shouldDuplicate) {
                with(map) {
                    put("etype", "deeplink")
                    put("acc", deepLinkInfo.accountId)
                    put("aid", deepLinkInfo.appId)
                }
                gson.toJson(map)
            } else null

            // Queue the events until the cookie fetch has finished
            synchronized(pendingEvents) {
                // The check and the add or send share the lock used by the init callbacks. A
                // payload therefore cannot land in pendingEvents after the flush has emptied it,
                // and queued payloads stay ahead of new ones.
                if (queueing.get()) {
                    pendingEvents.add(json)
                    if (duplicateJson != null) pendingEvents.add(duplicateJson)
                } else {
                    eventDelivery.sendPayload(json)
                    if (duplicateJson != null) eventDelivery.sendPayload(duplicateJson)
                }
            }
            return true
        } catch (e: Exception) {
            // Any exception from serializing or sending ends up here; if it comes from the second
            // send, the first payload has already gone out.
            AnalyticsClient.errorCallback?.invoke(
                AnalyticsException(
                    "The ${event.name} event is discarded due to unexpected payload creation issue.", e
                )
            )
            logger.error(
                e,
                "The ${event.name} event is discarded due to unexpected payload creation issue."
            )
            return false
        }
    }

    /**
     * Runs for every duplicate account even after one fails, and returns true for an empty list.
     * An invalid account counts as a failure. When trackEventHandler is set, it decides for each
     * account, and false skips the account but still counts as tracked. Without a handler, names
     * in nonDuplicatedEvents are skipped the same way. Otherwise the payload is built with
     * shouldDuplicate false.
     */
    private fun trackForAccounts(event: Event, metaData: SessionState): Boolean {
        var allTracked = true
        duplicateAccounts.forEach { account ->
            val tracked = if (!isValidAccount(account)) {
                false
            } else if (trackEventHandler != null) {
                trackEventHandler!!.invoke(event.name, account.accountId)
                    .let { isOK ->
                        if (isOK) {
                            buildPayload(event, metaData, account)
                        } else {
                            true
                        }
                    }
            } else {
                if (account.nonDuplicatedEvents.contains(event.name)) true
                else buildPayload(event, metaData, account)
            }
            if (!tracked) allTracked = false
        }
        return allTracked
    }

    data class RatConfig(
        val url: String,
        val primaryAccount: RatAccount,
        val duplicateAccounts: List<RatAccount>
    )

    /**
     * Events built before the cookie fetch finishes are held in pendingEvents. Queueing is
     * switched on here and switched off by either fetch callback. Both callbacks also flush the
     * held events in order.
     */
    init {
        /**
         * The custom adapter controls how JSONObject values in the map are written; with HTML
         * escaping disabled, characters such as < and & stay unescaped in payloads.
         */
        gson = GsonBuilder()
            .registerTypeAdapter(JSONObject::class.java, JsonObjectSerializer())
            .disableHtmlEscaping()
            .create()
        /**
         * In test mode a marker payload is queued, so the flush path has something to send.
         */
        if (isTest) {
            pendingEvents.add("test")
        }
        /**
         * Set before fetchCookies, so any payload built before a callback runs is queued instead
         * of sent.
         */
        queueing.set(true)
        /**
         * Captures the delivery that exists now; flushes go to it even if openUrl has replaced
         * eventDelivery since.
         */
        val pk: EventDelivery = eventDelivery
        rpCookieFetcher.fetchCookies({
            synchronized(pendingEvents) {
                queueing.set(false)
                // Removes the size-zero SCHEDULING_STRATEGY from the delivery once queueing ends.
                pk.removeStrategy(SCHEDULING_STRATEGY)
                try {
                    pendingEvents.forEach { pk.sendPayload(it) }
                } catch (e: Exception) {
                    // A failed send stops the loop; the count logged is the whole queue, and the
                    // queue is cleared below either way.
                    logger.warn(
                        e, "\uD83D\uDCA5 %d pending events were dropped from " +
                                "processing. This should not happen, please report it to the analytics SDK" +
                                " team ", pendingEvents.size
                    )
                    AnalyticsClient.errorCallback?.invoke(
                        AnalyticsException(
                            "${pendingEvents.size} pending events were dropped from processing", e
                        )
                    )
                }
                pendingEvents.clear()
            }
        }, {
            // Runs the same unlock, strategy removal and ordered flush as the first callback.
            synchronized(pendingEvents) {
                queueing.set(false)
                pk.removeStrategy(SCHEDULING_STRATEGY)
                pendingEvents.forEach { pk.sendPayload(it) }
                pendingEvents.clear()
            }
        })
    }

    companion object {
        /**
         * Sent as "ver" in every payload.
         */
        private const val REM_LIB_VERSION = "11.2.0"

        private const val PREF_FILE = "rat.endpoint"

        private const val PREF_ENDPOINT = "default_endpoint"

        /**
         * Database name used when openUrl creates a new sender.
         */
        private const val QUEUE_FILE = "database_analytics"
        private const val EMPTY_STRING = ""
        /**
         * Payload key for the session referrer.
         */
        private const val EASY_IDENTIFIER = "easyid"

        /**
         * Shared by all tracker instances.
         */
        private val logger = RatLogger()

        /**
         * Removed from the delivery by both cookie callbacks when queueing ends.
         */
        val SCHEDULING_STRATEGY: SizeProvider = object : SizeProvider {
            override val size = 0
        }

        /**
         * Handler for filtering events for sending to Duplicate Accounts.
         */
        internal var trackEventHandler: (
            (String, Int) -> Boolean)? =
            null
    }
}
