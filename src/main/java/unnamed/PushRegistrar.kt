/*
 * Keeps this device's push registration in line with the login session: the init collector
 * registers on login and deregisters otherwise. Every push call first turns the session access
 * token into a push access token through a suspend bridge over the callback-based push manager. It
 * does nothing when no token is obtained. The public wrappers launch this work in the injected
 * scope and report through the caller's callbacks.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.valvilio.room.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PushRegistrar(
    private val context: Context,
    private val authManager: SessionManager,
    private val pushManager: PnpPushManager,
    private val configurationManager: GatewayUrlResolver,
    sessionService: SessionManager2,
    private val scope: CoroutineScope
) {
    init {
        // collectLatest cancels the work for a state still running when a newer one arrives, and a
        // null state counts as logged out.
        scope.launch {
            sessionService.sessionState
                .collectLatest { state ->
                    if (state?.isLoggedIn == true) {
                        registerDeviceNow()
                    } else {
                        unregisterDevice()
                    }
                }
        }
    }

    /**
     * suspendCoroutine suspends until one push-manager callback resumes it. The error path logs
     * and resumes with null, so callers treat a failed exchange like a missing session. A second
     * resume would throw IllegalStateException.
     */
    private suspend fun exchangeForAccessToken(exchangeToken: String): String? =
        suspendCoroutine { cont ->

            val clientSecret = if (configurationManager.isIntranetGateway()) {
                "YOUR_INTRANET_CLIENT_SECRET"
            } else {
                "YOUR_CLIENT_SECRET"
            }

            val apiParameters = PushApiParameters(
                exchangeToken = exchangeToken,
                clientId = "YOUR_CLIENT_ID",
                clientSecret = clientSecret
            )

            pushManager.fetchAccessTokenAsync(
                apiParameters,
                { token ->
                    cont.resume(token)
                },
                { error ->
                    AppLogger.error(error, "PNP fetchAccessToken error")
                    cont.resume(null)
                }
            )
        }

    private var deviceId: String? = null

    /**
     * The ANDROID_ID is read once and cached, but a null result is not cached, so the next call
     * queries it again.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String? {
        if (deviceId == null) {
            deviceId =
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        return deviceId
    }

    /**
     * Without a session access token this returns null and makes no push request.
     */
    private suspend fun fetchAccessToken(): String? {
        val accessCode = authManager.getAccessToken() ?: return null
        return exchangeForAccessToken(accessCode)
    }

    fun registerWithAuth(onSuccess: (Map<String, AccessDecision>) -> Unit, onError: (Exception) -> Unit) {
        scope.launch {
            // When no token is obtained, neither onSuccess nor onError runs.
            fetchAccessToken()?.let { token ->
                pushManager.getPushFilters(token, onSuccess, onError)
            }
        }
    }

    fun syncDenyTypes(
        denyTypes: Map<String, AccessDecision>,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        scope.launch {
            fetchAccessToken()?.let { token ->
                pushManager.registerWithFilter(
                    token,
                    denyTypes,
                    onSuccess,
                    onError
                )
            }
        }
    }

    fun registerDevice() {
        scope.launch { registerDeviceNow() }
    }

    private suspend fun registerDeviceNow() {
        run {
            fetchAccessToken()?.let { token ->
                pushManager.registerUser(
                    token,
                    getDeviceId(),
                    null,
                    {
                        AppLogger.debug("PNP register success, device id = %s", it)
                        val registrationNotification =
                            Intent("com.valvilio.room.DEVICE_REGISTERED_TO_GCM")
                        registrationNotification.putExtra("registration_id", it)
                        registrationNotification.setPackage(context.packageName)
                        context.sendBroadcast(registrationNotification)
                    },
                    {
                        AppLogger.error(it, "PNP register error")
                    }
                )
            }
        }
    }

    /**
     * Name and description both use app_name. The channel ID string identifies the channel: the
     * one the app's push notifications are posted to (ProvidedInstance).
     */
    fun createNotificationChannel() {
        // The safe cast and safe call skip channel creation if the service is not a
        // NotificationManager.
        val notificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        val channelName = context.getString(R.string.app_name)
        val channelDescription = context.getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Creating a channel with an ID that already exists does not add a second channel, so
        // repeated calls keep a single one.
        val channel = NotificationChannel("room_notificationfacebool_channel", channelName, importance)
        channel.description = channelDescription
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * Suspends for the token exchange; the success or failure of the deregistration is only
     * logged.
     */
    suspend fun unregisterDevice() {
        fetchAccessToken()?.let { token ->
            pushManager.deregisterDevice(
                token,
                { AppLogger.debug("PNP unregister success") }, { AppLogger.debug("PNP unregister failed") })
        }
    }
}
