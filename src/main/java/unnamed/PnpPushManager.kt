/*
 * Registers and unregisters this device's FCM token with the PnP push backend and keeps the
 * registration state in shared preferences. registerUser caches the request and calls
 * registerDevice on a worker through PushMetaUtil.submitAsync, and saveRegistrationToken then
 * stores a hash of the token, a previous device id and the user id. deregisterDevice and
 * autoUnregister go through unregisterFcmToken and then clearRegistrationState. The cached
 * RegistrationModel lets autoRegister and autoUnregister replay the last request with its access
 * token. Every API client comes from buildRegisterRequest, which picks the RAE or APIC domain from
 * clientType and sends the memberType chosen by fetchAccessTokenAsync.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.google.firebase.messaging.FirebaseMessaging
import com.valvilio.tech.mobile.push.PushAnalytics
import com.valvilio.tech.mobile.push.PushDeviceTarget
import com.valvilio.tech.mobile.push.PushManager
import com.valvilio.tech.mobile.push.model.RegistrationModel
import java.util.concurrent.Future
import okhttp3.OkHttpClient

/**
 * Push manager that registers devices at PnP (Push-N-Play),
 * including automatic registration and unregistration.
 */
class PnpPushManager @VisibleForTesting internal constructor(
    context: Context,
    firebaseMessaging: FirebaseMessaging,
    pnpClientId: String,
    pnpClientSecret: String,
    raeDomain: String,
    apicDomain: String,
    pushDeviceTarget: PushDeviceTarget,
    okHttpClient: OkHttpClient
) : PushManagerBase() {
    /**
     * Constructor.
     *
     * @param context android context.
     * @param pnpClientId identifier for Push-N-Play app.
     * @param pnpClientSecret secret key from Push-N-Play app.
     * @param raeDomain domain used when the client type is RAE.
     * @param apicDomain domain used when the client type is APIC.
     * @param firebaseInstanceId firebase messaging instance.
     * @param pushDeviceTarget supplied device target.
     * @param okHttpClient HTTP client used for the API calls.
     */
    constructor(
        context: Context,
        pnpClientId: String,
        pnpClientSecret: String,
        raeDomain: String,
        apicDomain: String,
        firebaseInstanceId: FirebaseMessaging,
        pushDeviceTarget: PushDeviceTarget,
        okHttpClient: OkHttpClient
    ) : this(
        context, firebaseInstanceId, pnpClientId, pnpClientSecret,
        raeDomain, apicDomain, pushDeviceTarget, okHttpClient
    )

    private val logger = TagLogger(PushManager::class.java.simpleName)
    /**
     * Sent only on APIC requests; it stays NON_MEMBER until fetchAccessTokenAsync receives an
     * exchange token.
     */
    private var memberType: MemberType = MemberType.NON_MEMBER
    /**
     * Only the exact value "rae" selects the RAE domain; any other value selects APIC in
     * buildRegisterRequest and configure.
     */
    private var clientType: String = "rae"

    /**
     * Property initializers and init blocks run in declaration order, so the base is initialized
     * here before the second init block reads preferences through it.
     */
    init {
        super.initialize(context, firebaseMessaging, pnpClientId)
        super.fetchFcmToken()
    }

    private val pnpClientId = pnpClientId
    private var pnpClientSecret = pnpClientSecret
    private var raeDomain = raeDomain
    private var apicDomain = apicDomain
    private val pushDeviceTarget = pushDeviceTarget
    private val okHttpClient = okHttpClient
    /**
     * Set only by setRegistering and by registerUser around its async work; callers read it
     * through isRegistering.
     */
    private var isRegistering = false
    private var isUnregistering = false
    /**
     * Holds the last header sent to the exchange token endpoint, which is either the raw exchange
     * token or a Basic credential.
     */
    private var authHeader: String? = null

    /**
     * Restores a client type saved by setClientType, so the choice survives a new instance; a
     * blank stored value keeps the default "rae".
     */
    init {
        if (hasPref("client_type")) {
            val clientType = getStringPref("client_type")
            if (!clientType.isNullOrBlank()) {
                this.clientType = clientType
            }
        }
        checkDeviceRegistration(pushDeviceTarget)
        logger.debug("Instantiated")
    }

    /**
     * Returns false when nothing is stored; otherwise compares the stored value with hashToken of
     * the current FCM token, so a refreshed token reads as not registered.
     */
    fun isRegisteredWithPnp(): Boolean {
        return getStringPref("fcm.last_registered_token").isNullOrBlank().not() &&
                TextUtils.equals(
                    getStringPref("fcm.last_registered_token"), hashToken(
                        currentFcmToken
                    )
                )
    }

    fun isRegistering(): Boolean {
        return isRegistering
    }

    fun isUnregistering(): Boolean {
        return isUnregistering
    }

    /**
     * The flags are plain fields with no locking, so their values are only as fresh as the last
     * setter call.
     */
    fun setRegistering(value: Boolean) {
        isRegistering = value
    }

    /**
     * Persisted so the second init block can restore it; call this before configure, which routes
     * the new domain by the current clientType.
     */
    fun setClientType(client: String) {
        this.clientType = client
        setStringPref("client_type", client)
    }

    fun setUnregistering(value: Boolean) {
        isUnregistering = value
    }

    /**
     * result is the FCM token returned by registerDevice. Storing its hash is what
     * isRegisteredWithPnp and unregisterFcmToken later compare against.
     */
    fun saveRegistrationToken(result: String, userId: String?) {
        setStringPref("fcm.last_registered_token", HashUtil.hash(result))
        setStringPref("fcm.previous_device_id", computeDigest(result))
        setBooleanPref("rat.is_hash_enabled", true)
        setStringPref("fcm.last_registered_user_id", userId)
    }

    /**
     * Besides clearing the stored token, user id and device id, this marks the state as known, so
     * resolveFcmToken will not force an unregistration when no token is stored.
     */
    fun clearRegistrationState() {
        setStringPref("fcm.last_registered_token", null)
        setStringPref("fcm.last_registered_user_id", null)
        setStringPref("fcm.previous_device_id", null)
        setBooleanPref("rat.is_hash_enabled", true)
        // Any non-null string counts here, because resolveFcmToken only tests this pref for null.
        setStringPref("fcm.did_unregister_once", "yes")
    }

    /**
     * Persists the request so autoRegister and autoUnregister can rebuild it later through
     * ensureRegistrationModel; the log masks the access token.
     */
    @WorkerThread
    fun cacheRequest(accessToken: String, userId: String?, options: Map<String, Any>?) {
        logger.debug("${Thread.currentThread()} : cacheRequest() called with: accessToken = ***, userId = $userId, options = $options ")

        logger.debug("registrationModel = $registrationModel")

        // Captures the FCM token current at call time, so a replay reuses the access token, user
        // and options but reads a fresh FCM token.
        registrationModel = RegistrationModel(
            accessToken, pnpClientId, pnpClientSecret, userId,
            currentFcmToken, options
        )

        logger.debug("registrationModel = $registrationModel")

        registrationModel?.let { it ->
            RegistrationCache.saveModel(context, it)
        }
    }

    /**
     * Does nothing when no model exists in memory or in the cache; in that case the listener is
     * never invoked.
     */
    fun autoUnregister(listener: ((Boolean, Exception?) -> Unit)? = null) {
        if (ensureRegistrationModel()) {
            registrationModel?.let { model ->
                logger.debug("${Thread.currentThread()} : Trying to Auto Unregister...")
                // The work block returns null for Void?, so onSuccess needs no result;
                // registration state is cleared only after the API call succeeds.
                PushMetaUtil.submitAsync({
                    unregisterFcmToken(model.getAccessToken())
                }, onSuccess = {
                    PushAnalytics.trackAutoRegister(
                        "_rem_push_auto_unregister",
                        currentFcmToken, pnpClientId
                    )
                    clearRegistrationState()
                    listener?.invoke(true, null)
                    logger.debug("Auto unregister succeed.")
                }, onError = { e ->
                    logger.error(e, "Auto unregister failed.")
                    listener?.invoke(false, e)
                })
            }
        }
    }

    /**
     * Dropping the in-memory model makes the next ensureRegistrationModel reload from
     * RegistrationCache after the access token there is updated.
     */
    fun unregisterLocalToken(accessToken: String) {
        registrationModel = null
        RegistrationCache.updateAccessToken(context, accessToken)
    }

    /**
     * On success the listener is called only after fetchPushTypeAndSendEvent finishes, and that
     * method reports true even if the push type lookup fails.
     */
    fun autoRegister(listener: ((Boolean, Exception?) -> Unit)) {
        if (ensureRegistrationModel()) {
            registrationModel?.let { model ->
                logger.debug("${Thread.currentThread()} : Trying to Auto Register...")
                PushMetaUtil.submitAsync({
                    registerDevice(model.getAccessToken(), model.getUserIdentifier(), model.getOptions())
                }, onSuccess = { token ->
                    saveRegistrationToken(token, model.getUserIdentifier())
                    fetchPushTypeAndSendEvent(model.getAccessToken(), listener)
                }, onError = { e ->
                    logger.error(e, "Auto register failed.")
                    val fcmToken = getStringPref("fcm.current_token")
                    if (fcmToken.isNullOrBlank()) {
                        // Requests a new FCM token only when none is stored, so a failure caused
                        // by a missing token can succeed on a later retry.
                        fetchFcmToken()
                    }
                    listener(false, e)
                })
            }
        }
    }

    /**
     * Calls the unregister API only when the current token's hash matches the resolved previous
     * token; otherwise it only logs.
     */
    @WorkerThread
    private fun unregisterFcmToken(accessToken: String): Void? {
        val currentToken = currentFcmToken
        // Stored null with an unknown unregistration history resolves to hashToken of the current
        // token, so the comparison below matches and an unregister call is forced.
        val previousToken = resolveFcmToken(
            getStringPref(
                "fcm.last_registered_token"
            ), currentToken
        )

        if (TextUtils.equals(hashToken(currentToken), previousToken)) {
            logger.debug("Unregistering FCM token $currentToken")
            buildRegisterRequest(okHttpClient, currentToken, accessToken, null).unregister()
        } else {
            logger.debug("Not registered")
        }
        // Returns null so the method can serve as a Void? task for submitAsync.
        return null
    }

    /**
     * Returns the FCM token that was registered, or that was already registered, which callers
     * pass to saveRegistrationToken.
     */
    @WorkerThread
    private fun registerDevice(
        accessToken: String,
        userIdentifier: String?,
        options: Map<String, Any>?
    ): String {
        val currentToken = currentFcmToken
        val previousToken = getStringPref("fcm.last_registered_token")
        // When the opt-in check is enabled and callerLocation() is false, an existing registration
        // is removed in the background and the call always fails, so onError runs instead of
        // saving a token.
        if (isNotificationSettingCheckEnabled() && !callerLocation()) {
            if (isAlreadyRegistered(userIdentifier, currentToken, previousToken)) {
                autoUnregister()
            }
            throw IllegalStateException("App Notifications are blocked from Settings.")
        }
        // Nothing to do if this token and user are already registered
        if (isAlreadyRegistered(userIdentifier, currentToken, previousToken)) {
            logger.debug(
                "${Thread.currentThread()} : Device is already registered, " +
                        "so no further action is required"
            )
            return currentToken
        }
        // Options and the stored RAT cookie are turned into tag JSON by the device target; a
        // previous device id is added only when a token hash is stored.
        val params = RegisterDeviceParam.builder().apply {
            setOptions(
                pushDeviceTarget.buildSetTagsJson(
                    options,
                    getStringPref("rat.last_registered_rp_cookie")
                )
            )
            if (previousToken != null) setPreviousDeviceId(getPreviousDeviceId(previousToken))
        }.build()
        // Proceed to call register API
        buildRegisterRequest(okHttpClient, currentToken, accessToken, userIdentifier).submitRequest(
            params
        )
        logger.debug("Proceed to call register API...")
        return currentToken
    }

    /**
     * Apps opt in with the manifest meta-data flag; without it registration ignores the
     * notification setting.
     */
    private fun isNotificationSettingCheckEnabled(): Boolean =
        PushMetaUtil.readMetaBoolean(context, "com.valvilio.tech.mobile.push.NotificationSettingCheck")

    /**
     * deviceId receives the FCM token from every caller in this class, and token receives the
     * access token.
     */
    fun buildRegisterRequest(
        httpClient: OkHttpClient,
        deviceId: String,
        token: String,
        userId: String?
    ): ApiClient2 {
        return if (clientType == "rae") {
            ApiClient2.builder()
                .setOkHttpClient(httpClient)
                .setDomain(raeDomain)
                .setClientId(pnpClientId)
                .setClientSecret(pnpClientSecret)
                .setDeviceId(deviceId)
                .setAccessToken(token)
                .setUserId(userId)
                .setClientType("rae")
                .build()
        } else {
            // Only the APIC branch sends memberType, so the value from the last
            // fetchAccessTokenAsync affects APIC calls only.
            ApiClient2.builder()
                .setOkHttpClient(httpClient)
                .setDomain(apicDomain)
                .setClientId(pnpClientId)
                .setClientSecret(pnpClientSecret)
                .setDeviceId(deviceId)
                .setAccessToken(token)
                .setUserId(userId)
                .setClientType("apic")
                .setMemberType(memberType)
                .build()
        }
    }

    /**
     * Always uses the APIC domain, whatever clientType is set.
     */
    fun buildExchangeTokenRequest(exchangeToken: String?, memberType: MemberType): ExchangeTokenClient {
        return ExchangeTokenClient.builder()
            .setClient(okHttpClient)
            .setDomain(apicDomain)
            .setExchangeToken(exchangeToken)
            .setMemberType(memberType)
            .build()
    }

    /**
     * Chooses the member type on the calling thread, then fetches the access token on a worker.
     * Example: a null exchange token yields NON_MEMBER, a Basic header and a result of "Bearer "
     * plus the token; a non-null one yields MEMBER and the token with no prefix.
     */
    fun fetchAccessTokenAsync(
        pushAPIParameters: PushApiParameters,
        onSuccess: ((String) -> Unit)?,
        errorListener: ((Exception) -> Unit)?
    ): Future<String> {
        authHeader = pushAPIParameters.exchangeToken
        if (authHeader == null) {
            memberType = MemberType.NON_MEMBER
            authHeader =
                "Basic " + encodeBasicAuth(
                    pushAPIParameters.clientId,
                    pushAPIParameters.clientSecret
                )
        } else {
            memberType = MemberType.MEMBER
        }

        // The worker reads the authHeader and memberType fields when it runs, not the values
        // captured at call time.
        return PushMetaUtil.submitAsync({
            val accessToken = buildExchangeTokenRequest(authHeader, memberType).fetchAccessToken()
            if (memberType == MemberType.MEMBER) accessToken else "Bearer $accessToken"
        }, onSuccess = { token ->
            logger.debug("Successfully fetch access token.")
            onSuccess?.invoke(token)
        }, onError = { e ->
            handleError(e, "Failed to fetch access token.", errorListener)
        })
    }

    /**
     * Joins the two values as "clientId:clientSecret"; a null value becomes the text "null"
     * through string templates.
     */
    fun encodeBasicAuth(clientId: String?, clientSecret: String?): String {
        val credential = "$clientId:$clientSecret"
        // URL_SAFE replaces '+' and '/' with '-' and '_', NO_PADDING drops trailing '=', and
        // NO_WRAP keeps the result on one line.
        return Base64.encodeToString(
            HashUtil.toBytes(
                credential
            ), Base64.URL_SAFE.or(Base64.NO_PADDING).or(Base64.NO_WRAP)
        )
    }

    /**
     * Calls the listener with success in both branches; a failed profile lookup only sends an
     * empty push type with the event.
     */
    fun fetchPushTypeAndSendEvent(
        token: String,
        listener: ((Boolean, Exception?) -> Unit)
    ) {
        PushMetaUtil.submitAsync({
            val request = buildRegisterRequest(
                okHttpClient, currentFcmToken, token,
                getStringPref("fcm.last_registered_user_id")
            )
            request.getUserProfile().jsonBody.getString("pushtype")
        }, onSuccess = { type ->
            sendAutoRegisterEvent(type, listener)
        }, onError = {
            sendAutoRegisterEvent("", listener)
        })
    }

    /**
     * Reports the event against the FCM token current at send time, which may differ from the one
     * just registered if it has since changed.
     */
    fun sendAutoRegisterEvent(
        pushType: String,
        listener: ((Boolean, Exception?) -> Unit)
    ) {
        val currentToken = currentFcmToken
        PushAnalytics.trackAutoRegister("_rem_push_auto_register", currentToken, pnpClientId, pushType)
        logger.debug("Auto registered, pushtype sent with event = $pushType")
        listener(true, null)
    }

    /**
     * isRegistering is set before the task is queued and cleared in both callbacks. The request is
     * cached before registering, so autoRegister can replay it even if this attempt fails.
     */
    override fun registerUser(token: String, userIdentifier: String?, options: Map<String, Any>?, onSuccess: ((String) -> Unit)?, errorListener: ((Exception) -> Unit)?): Future<String> {
        logger.debug("${Thread.currentThread()} : Registering device at PNP...")
        setRegistering(true)
        return PushMetaUtil.submitAsync({
            cacheRequest(token, userIdentifier, options)
            registerDevice(token, userIdentifier, options)
        }, onSuccess = { result ->
            saveRegistrationToken(result, userIdentifier)
            logger.debug("${Thread.currentThread()} : Device has registered at PNP.")
            setRegistering(false)
            onSuccess?.invoke(result)
        }, onError = { e ->
            handleError(e, "Failed to register device at PNP.", errorListener)
            setRegistering(false)

            val fcmToken = getStringPref("fcm.current_token")
            if (fcmToken.isNullOrBlank()) {
                fetchFcmToken()
            }
        })
    }

    /**
     * The cache is cleared before the unregister call, so it stays cleared even when the call
     * fails; registration state and the model are reset only on success.
     */
    override fun deregisterDevice(token: String, onSuccess: (() -> Unit)?, errorListener: ((Exception) -> Unit)?): Future<Void?> {
        logger.debug("${Thread.currentThread()} : Unregistering device from PNP...")
        isUnregistering = true
        return PushMetaUtil.submitAsync({
            RegistrationCache.clearCache(context)
            unregisterFcmToken(token)
        }, onSuccess = {
            clearRegistrationState()
            registrationModel = null
            logger.debug("${Thread.currentThread()} : Unregistered from PNP.")
            setUnregistering(false)
            onSuccess?.invoke()
        }, onError = { e ->
            handleError(e, "Failed to unregister from PNP.", errorListener)
            setUnregistering(false)
        })
    }

    /**
     * Delegates to registerUser with no user id and no options, so the device is registered
     * without a user and its listener receives the FCM token.
     */
    override fun unregisterToken(token: String, listener: ((String) -> Unit)?, errorListener: ((Exception) -> Unit)?): Future<String> {
        return registerUser(token, null, null, listener, errorListener)
    }

    /**
     * Sends the filter under the last registered user id; the block returns null to fit the Void?
     * result.
     */
    override fun registerWithFilter(token: String, pushFilter: Map<String, AccessDecision>, onSuccess: (() -> Unit)?, errorListener: ((Exception) -> Unit)?): Future<Void?> {
        return PushMetaUtil.submitAsync({
            logger.debug("Setting deny types.")
            val request = buildRegisterRequest(
                okHttpClient, currentFcmToken, token,
                getStringPref("fcm.last_registered_user_id")
            )
            request.updatePushFilter(pushFilter)
            null
        }, onSuccess = {
            logger.debug("Successfully set deny types.")
            onSuccess?.invoke()
        }, onError = { e ->
            handleError(e, "Failed to set deny types.", errorListener)
        })
    }

    /**
     * Reads the deny type map from the user profile fetched with the last registered user id.
     */
    override fun getPushFilters(token: String, onSuccess: ((Map<String, AccessDecision>) -> Unit)?, errorListener: ((Exception) -> Unit)?): Future<Map<String, AccessDecision>> {
        return PushMetaUtil.submitAsync({
            logger.debug("Getting deny types.")
            val request = buildRegisterRequest(
                okHttpClient, currentFcmToken, token,
                getStringPref("fcm.last_registered_user_id")
            )
            request.getUserProfile().denyTypeMap
        }, onSuccess = {
            logger.debug("Successfully get deny types.")
            onSuccess?.invoke(it)
        }, onError = { e ->
            handleError(e, "Failed to get deny types.", errorListener)
        })
    }

    /**
     * Only one domain changes per call, chosen by the current clientType; the client secret always
     * changes.
     */
    override fun configure(pnpClientSecret: String, domain: String) {
        this.pnpClientSecret = pnpClientSecret
        if (clientType == "rae") {
            raeDomain = domain
        } else {
            apicDomain = domain
        }
    }

    /**
     * Loads from RegistrationCache only when no model is held in memory; returns false when
     * neither source has one.
     */
    fun ensureRegistrationModel(): Boolean {
        logger.debug("${Thread.currentThread()} : RegisterParamsInCache: $registrationModel")
        if (registrationModel == null) {
            registrationModel = RegistrationCache.getCachedModel(context)
        }
        logger.debug("${Thread.currentThread()} : RegisterParamsInCache: $registrationModel")
        return registrationModel != null
    }

    /**
     * Returns the stored token hash when present; otherwise decides from the
     * "fcm.did_unregister_once" pref whether to force an unregistration.
     */
    private fun resolveFcmToken(previousStoredToken: String?, currentToken: String): String? {
        var result = previousStoredToken
        var didUnregisterOnce: String? = null
        var legacyDidUnregisterOnce: Boolean? = null
        try {
            try {
                // This pref can hold a string or, in older data, a boolean, so a
                // ClassCastException falls back to reading it as a boolean.
                didUnregisterOnce = getStringPref("fcm.did_unregister_once")
            } catch (e: ClassCastException) {
                // Value was not a string: read it as a boolean
                legacyDidUnregisterOnce = getBooleanPref("fcm.did_unregister_once")
            }
        } catch (e: Throwable) {
            // Any other failure while reading the pref is rethrown to the caller.
            if (result == null) {
                logger.debug("Current registration state is unknown: forcing un-registration")
                hashToken(currentToken)
            }
            throw e
        }
        // Unknown previous registration state: request unregistration
        val isStateUnknown = legacyDidUnregisterOnce?.not() ?: (didUnregisterOnce == null)
        // Known states: a legacy true or any string value. Unknown states: a legacy false or a
        // missing pref. Only an unknown state with no stored hash substitutes hashToken of the
        // current token.
        if (isStateUnknown && result == null) {
            logger.debug("Current registration state is unknown: forcing un-registration")
            result = hashToken(currentToken)
        }

        return result
    }

    /**
     * Each failure is logged, passed to the global PushManager.errorCallback wrapped in a
     * PnpException, and then passed unwrapped to the caller's listener.
     */
    fun handleError(exception: Exception, message: String, listener: ((Exception) -> Unit)?) {
        logger.error(exception, message)
        PushManager.errorCallback?.invoke(
            PushManager.PnpException(message, exception)
        )
        listener?.invoke(exception)
    }
}
