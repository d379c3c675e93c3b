/*
 * An analytics client that filters tracked events by name, buffers them while startup identifiers
 * load, then builds a session snapshot for each event and offers it to every registered
 * EventFilter. Construction registers the lifecycle observer, creates a UUID, sets up the cookie
 * manager, starts the App Set ID lookup (which raises the initializing flag) and adds the tracker
 * made by RatTrackerFactory. When that lookup completes, with success or failure, finishInit runs
 * on the executor. It fetches the advertising ID, clears the flag, replays buffered events and
 * writes web cookies if web tracking is on. Callbacks and the disabled-event list live in the
 * companion and are shared by all instances.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.valvilio.tech.mobile.analytics.rat.RatTrackerFactory
import java.net.HttpCookie
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppSetIdClient
import unnamed.AppSetIdClientFactory
import unnamed.Analytics
import unnamed.EventFilter
import unnamed.IntentHelper
import unnamed.LocationHelper
import unnamed.RatIdentifierProvider
import unnamed.UrlOpener

/**
 * Each optional collaborator is used when passed and otherwise built from the context, so tests
 * can inject their own.
 */
class AnalyticsTracker(
    ctx: Context,
    webCookie: WebCookieStore? = null,
    cache: SettingsStore = SettingsStore.getInstance(ctx),
    executor: ExecutorService = Executors.newSingleThreadExecutor(),
    isTest: Boolean = false,
    appClient: AppSetIdClient? = null,
    actLifecycleObserver: ActivityLifecycleObserver? = null,
    locManager: LocationHelper? = null
) : AnalyticsClient() {

    constructor(ctx: Context, isTest: Boolean) : this(ctx, WebCookieStore(ctx), isTest = isTest)

    /**
     * Only the application context is kept, so the tracker does not hold on to the Context it was
     * given.
     */
    private val context = ctx.applicationContext

    private val cache: SettingsStore = cache
    private val executor: ExecutorService = executor
    private val appSetIdClient: AppSetIdClient? = appClient

    private val logger: Logger = Logger()
    private val trackers: MutableList<EventFilter> = mutableListOf()
    private val lifecycleObserver: ActivityLifecycleObserver = actLifecycleObserver
        ?: ActivityLifecycleObserver(context)
    /**
     * Created on first access, which happens only while building event data with location tracking
     * on.
     */
    private val locationManager: LocationHelper by lazy {
        locManager ?: LocationHelper(context)
    }

    private val cookieStore: WebCookieStore by lazy {
        webCookie ?: WebCookieStore(context)
    }

    /**
     * Assigned in init and by resetUuid, then sent as the username of each snapshot.
     */
    private var uuid: String = ""

    private val createdAt: Date = Date()

    private var trackLastKnownLocation: Boolean = true
    /**
     * Guarded by its own monitor in both processEvent and finishInit.
     */
    private val pendingEvents: MutableList<Event> = ArrayList(10)
    /**
     * True from fetchAppSetId until finishInit drains the buffer; while true, events are queued
     * instead of processed.
     */
    private val initializing: AtomicBoolean = AtomicBoolean(false)
    private val trackWeb: AtomicBoolean = AtomicBoolean(false)

    private var dispatcher: CoroutineContext = Dispatchers.IO
    private val ratCookieManager: RatCookieManager

    private var advertisingId: String? = null
    private var appSetId: String? = null
    /**
     * Stays null until resetSessionId is called, so snapshots carry a null screenName before that.
     */
    private var sessionId: String? = null

    @VisibleForTesting
    override fun logout() {
        // The cache is saved before the event is tracked, so the snapshot built for the event
        // reads the logged-out state.
        setLoginState(false)
        Event("_rem_logout", null).track()
    }

    @VisibleForTesting
    override fun onLoginFailure(error: Exception) {
        setLoginState(false)
        val params: HashMap<String, Any?> = HashMap()
        // localizedMessage may be null and is stored as is.
        params["idsdk_error"] = error.localizedMessage
        Event("_rem_login_failure", params).track()
    }

    @VisibleForTesting
    override fun onLogin(identifier: String) {
        setLoginState(true, identifier)
        Event("_rem_login", null).track()
    }

    override fun setRatCookiesGlobally(shouldSetRatCookiesGlobally: Boolean) {
        ratCookieManager.globalCookieConfig.setCookiesGlobally(shouldSetRatCookiesGlobally)
    }

    /**
     * Sets whether the WebView user agent is enabled.
     *
     * @param enabled indicates if the WebView user agent should be enabled.
     */
    override fun setWebViewUaEnabled(enabled: Boolean) {
        // This writes the companion flag, so it changes the setting for every instance.
        isWebViewUaEnabled = enabled
    }

    init {
        // Unconfined runs each launched coroutine on the calling thread until it first suspends,
        // and the queued "test" event is replayed once initialization finishes.
        if (isTest) {
            dispatcher = Dispatchers.Unconfined
            pendingEvents.add(Event("test", null))
        }
        lifecycleObserver.register(context)
        uuid = generateUuid()
        // This local value shadows the private fetchRatIdentifier function and comes from
        // RatIdentifierProvider instead.
        val fetchRatIdentifier = RatIdentifierProvider.getIdentifier(context)
        ratCookieManager = RatCookieManager.getInstance(context, fetchRatIdentifier)
        // Must run before any event can arrive, because it sets the initializing flag that makes
        // processEvent buffer.
        fetchAppSetId()
        val ratTrackerFactory = RatTrackerFactory()
        addTracker(ratTrackerFactory.create(context))
    }

    /**
     * Adds a [EventFilter] event handler to handle tracked events.
     *
     * @param tracker your custom event filter and handler implementation.
     */
    fun addTracker(tracker: EventFilter) {
        // Duplicates are detected by runtime class, so a second instance of an already added class
        // throws, including the class created in init.
        trackers.forEach { aTracker ->
            if (tracker.javaClass == aTracker.javaClass) {
                throw IllegalArgumentException("Tracker is already added.")
            }
        }
        trackers.add(tracker)
    }

    private fun fetchRatIdentifier(): String {
        return Analytics.getInstance().sdkVersion ?: ""
    }

    private fun setLoginState(
        isLoggedIn: Boolean,
        id: String? = null
    ) {
        // Login, logout and failure all clear the session, token, login type and scope; the user
        // id is null unless a login supplies one.
        cache.edit().setLoggedIn(isLoggedIn).setUserId(id).clearSession()
            .setToken(null)
            .setLoginType(null)
            .setScope(null).save()
    }

    override fun trackEvent(event: Event) {
        // Visits carrying a referral model are filtered as app links
        if (event.name == "_rem_visit") {
            // Example: a _rem_visit whose parameters contain ref_model is dropped when
            // _rem_applink is disabled, even if _rem_visit itself is enabled.
            val refModelAppLaunch = event.parameters.contains("ref_model")
            if (refModelAppLaunch && isEventDisabled("_rem_applink") ||
                !refModelAppLaunch && isEventDisabled(event.name)) {
                return
            }
        } else if (isEventDisabled(event.name)) {
            return
        }
        processEvent(event)
    }

    private fun isEventDisabled(eventName: String): Boolean {
        // When a handler is set, only its answer counts, and false disables. The list is consulted
        // only without a handler, so a handler returning true for "x" overrides "x" being listed.
        return trackEventHandler?.invoke(eventName) == false ||
                trackEventHandler == null && disabledEvents.contains(eventName)
    }

    @VisibleForTesting
    fun processEvent(event: Event) {
        // Checking the flag and adding under one lock stops finishInit from clearing the flag and
        // draining between the check and the add, which would strand the event.
        synchronized(pendingEvents) {
            if (initializing.get()) {
                pendingEvents.add(event)
                return
            }
        }
        // Every event gets its own coroutine, so on the IO dispatcher two events may reach the
        // trackers in either order.
        CoroutineScope(dispatcher).launch {
            val sessionState = buildEventData()
            logger.debug("⚙️ Processing event %s", event.name)

            val isProcessed = notifyTrackers(event, sessionState)
            if (!isProcessed) {
                logger.debug("No tracker processed event: %s", event.name)
            }
        }
    }

    override fun setTrackWeb(enabled: Boolean) {
        trackWeb.set(enabled)
        // While initializing, the cookies are not written here; finishInit writes them later if
        // web tracking is still on.
        if (trackWeb.get() && !initializing.get()) {
            cookieStore.setCookies(null, DeviceIdentifiers.deviceIdentifier(), advertisingId)
        } else if (!trackWeb.get()) {
            clearCookies()
        }
    }

    override fun setTrackLastKnownLocation(enabled: Boolean) {
        trackLastKnownLocation = enabled
    }

    override fun clearCookies() {
        cookieStore.cookies.forEach { cookie ->
            cookieStore.removeCookie(cookie.name)
        }
    }

    override fun getDeviceId(): String {
        return DeviceIdentifiers.deviceIdentifier()
    }

    private fun finishInit() {
        // A blocking call on the executor thread, made before the buffer is drained so replayed
        // events can carry the advertising ID.
        fetchAdvertisingId(context)
        synchronized(pendingEvents) {
            initializing.set(false)
            // Replay goes back through trackEvent, so filters apply again, and with the flag now
            // false the events are launched directly.
            processPendingEvents()
        }

        if (trackWeb.get()) {
            cookieStore.setCookies(null, DeviceIdentifiers.deviceIdentifier(), advertisingId)
        }
    }

    private fun createSessionId(): String {
        // Example: device id "abc" at 1000 ms gives "abc_1000".
        return "${getDeviceId()}${'_'}${System.currentTimeMillis()}"
    }

    private fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    override fun notifyWebUrl(url: String) {
        trackers.forEach { tracker ->
            if (tracker is UrlOpener) {
                // Only trackers that also implement UrlOpener receive the URL.
                tracker.openUrl(context, url)
            }
        }
    }

    override fun resetUuid() {
        uuid = generateUuid()
    }

    override fun resetSessionId() {
        sessionId = createSessionId()
    }

    override fun fetchCookies(
        onComplete: (HttpCookie) -> Unit,
        onExceptionOccurred: ((Exception) -> Unit)?
    ) {
        ratCookieManager.getRatCookies(onComplete, onExceptionOccurred)
    }

    private fun scheduleFinish() {
        // Moves finishInit off the thread that runs the App Set ID listener.
        executor.submit(Runnable { finishInit() })
    }

    private fun fetchAppSetId() {
        initializing.set(true)
        val client = appSetIdClient ?: AppSetIdClientFactory.getClient(context)
        client.getAppSetIdInfo().addOnCompleteListener {
            if (it.isSuccessful) {
                // Later sent as the pageTitle of each snapshot.
                appSetId = it.result.id
            } else {
                logger.error(it.exception, "Retrieving Google App Set ID failed")
                errorCallback?.invoke(AnalyticsException("Retrieving Google App Set ID failed", it.exception))
            }
            // Called on both outcomes, so initialization finishes even without an App Set ID.
            scheduleFinish()
        }
    }

    /**
     * Identifiers go into fields whose names differ: advertising ID to clientId, UUID to username,
     * device identifier to appVersion, App Set ID to pageTitle, SDK version to deviceModel and
     * session id to screenName.
     */
    private suspend fun buildEventData() = withContext(dispatcher) {
        val savedState = lifecycleObserver.savedState
        SessionState().apply {
            loginType = SessionState.LoginType.fromString(cache.loginType)
            scope = SessionState.EventScope.fromString(cache.scope)
            accountId = cache.accountId
            enabled = cache.enabled

            clientId = advertisingId
            username = uuid
            startTime = createdAt
            appVersion = DeviceIdentifiers.deviceIdentifier()
            pageTitle = appSetId

            // Location is attached only when tracking is enabled, permission is held and location
            // is on; otherwise it is null.
            location = if (trackLastKnownLocation && lifecycleObserver.hasLocationPermission() && locationManager.isLocationEnabled()) {
                locationManager.locationResult.location
            } else {
                null
            }

            deviceModel = fetchRatIdentifier()
            accessToken = savedState.accessToken
            retryCount = savedState.retryCount
            lastUpdated = savedState.lastUpdated
            creationTime = savedState.creationTime
            expiryTime = savedState.expiryTime

            activityRef = savedState.activityRef
            url = ""

            // Launched from another app through a MAIN intent
            var isExternal = false
            val activity = activityRef?.get()
            if (activity != null && activity.intent != null) {
                val intent = activity.intent
                val appScheme = lifecycleObserver.appScheme
                val intentDataScheme = IntentHelper.getScheme(intent)

                // Example: intent scheme "foo", app scheme "bar" and action MAIN gives "external";
                // an empty intent scheme always gives "internal".
                if (intentDataScheme.isNotEmpty() && appScheme != intentDataScheme && Intent.ACTION_MAIN == intent.action) {
                    isExternal = true
                }
            }

            screenName = sessionId
            url = if (isExternal) "external" else "internal"

            referrer = cache.referrer
        }
    }

    private fun processPendingEvents() {
        logger.debug("Processing %d Pending Events 🎉!", pendingEvents.size)
        try {
            // A throw while replaying stops the loop, and the remaining events are dropped because
            // the buffer is cleared anyway.
            pendingEvents.forEach { event -> trackEvent(event) }
        } catch (e: Exception) {
            logger.warn(e,
                "💥 %d pending events were dropped from processing. This should not happen, please report it to the analytics SDK team ", pendingEvents.size)
            errorCallback?.invoke(AnalyticsException("Pending ${pendingEvents.size} events were dropped from processing", e))
        }
        pendingEvents.clear()
    }

    companion object {
        /**
         * Shared by all instances and read from any thread without synchronization.
         */
        var errorCallback: ((Exception) -> Unit)? = null
        var trackEventHandler: ((String) -> Boolean)? = null
        internal val disabledEvents = ArrayList<String>()
        internal var isWebViewUaEnabled = true

        /**
         * User agent string built from the SDK name and version.
         *
         * @return The usable user agent string.
         */
        val appUserAgentString: String
            get() = "${Analytics.getInstance().sdkName}/${Analytics.getInstance().sdkVersion ?: ""}"

        /**
         * Sets the list of event names to disable events by name.
         */
        fun setDisabledEventList(events: List<String>) {
            // Replaces the whole list instead of appending to it.
            disabledEvents.clear()
            disabledEvents.addAll(events)
        }
    }

    private fun fetchAdvertisingId(context: Context) {
        try {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            // On failure advertisingId keeps its earlier value, which is null at first, so
            // snapshots send a null clientId.
            logger.error(e, "Retrieving Google advertising ID failed")
            errorCallback?.invoke(AnalyticsException("Retrieving Google advertising ID failed", e))
        }
    }

    private suspend fun notifyTrackers(event: Event, sessionState: SessionState) =
        withContext(dispatcher) {
            var processed = false
            // accepts is called on every tracker with no short-circuit, and the result is true if
            // any tracker accepted.
            trackers.forEach { tracker ->
                val isAccepted = tracker.accepts(event, sessionState)
                processed = processed || isAccepted
            }
            processed
        }
}
