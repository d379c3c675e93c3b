package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.valvilio.tech.mobile.push.PushDeviceTarget
import com.valvilio.tech.mobile.push.PushManager
import com.valvilio.tech.mobile.push.model.RegistrationModel
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Callable
import java.util.concurrent.Future

/**
 * Holds push registration state in app-private SharedPreferences. initialize must run before any
 * pref, token or context method, because context, firebaseMessaging and pnpCache are lateinit.
 */
abstract class PushManagerBase {

  protected lateinit var context: Context
  private lateinit var firebaseMessaging: FirebaseMessaging
  private lateinit var pnpCache: SharedPreferences
  private var clientId: String? = null
  private var optimizeRegRequests = true

  // true while a token fetch from FCM is in progress
  private var tokenFetchInProgress = false

  // cache a copy of last registration request
  var registrationModel: RegistrationModel? = null

  private val logger = TagLogger(PushManager::class.java.simpleName)

  abstract fun configure(pnpClientSecret: String, domain: String)

  /**
   * Registers the userId, token or other registration options with the PNP backend callee.
   * @param token FCM token used for the registration
   * @param userId to be mapped to the registration
   * @param options a set of key-value pairs to be saved with the registration info
   */
  abstract fun registerUser(
    token: String,
    userId: String?,
    options: Map<String, Any>?,
    listener: ((String) -> Unit)?,
    errorListener: ((Exception) -> Unit)?
  ): Future<String>

  /**
   * Unregisters the given token from the PNP backend callee.
   * @param token FCM token to be unregistered
   */
  abstract fun unregisterToken(
    token: String,
    listener: ((String) -> Unit)?,
    errorListener: ((Exception) -> Unit)?
  ): Future<String>

  fun callerLocation(): Boolean {
    return NotificationManagerCompat.from(context).areNotificationsEnabled()
  }

  /**
   * Fetch the current FCM token and save it to the cache.
   * */
  fun fetchFcmToken() {
    // Lets only one FCM token fetch run at a time. onTokenFetchComplete clears the flag whether
    // the fetch succeeded or failed.
    if (tokenFetchInProgress) return
    tokenFetchInProgress = true
    firebaseMessaging.token
      .addOnSuccessListener(this::saveFcmToken)
      .addOnCompleteListener(this::onTokenFetchComplete)
  }

  /**
   * Flag to optimize registering/unregistering of the tokens to PNP.
   * @return true if register/unregister requests should be optimized.
   */
  fun isRegReqOptimizative(): Boolean {
    return optimizeRegRequests
  }

  /**
   * Initializes PushManager instance
   * @param ctx to be used by the SDK instance
   * @param firebaseMessaging FCM client
   */
  fun initialize(
    ctx: Context,
    firebaseMessaging: FirebaseMessaging,
    clientId: String
  ) {
    context = ctx
    pnpCache = context.getSharedPreferences("${context.packageName}.push", Context.MODE_PRIVATE)
    this.firebaseMessaging = firebaseMessaging
    this.clientId = clientId

    // Keeps the default of true unless a value was stored, since getBooleanPref returns false for
    // a missing key.
    if (hasPref("is_optimize_reg_requests")) {
      optimizeRegRequests = getBooleanPref("is_optimize_reg_requests")
    }
  }

  abstract fun registerWithFilter(
    token: String,
    pushFilter: Map<String, AccessDecision>,
    listener: (() -> Unit)?,
    errorListener: ((Exception) -> Unit)?
  ): Future<Void?>

  abstract fun deregisterDevice(
    token: String,
    listener: (() -> Unit)?,
    errorListener: ((Exception) -> Unit)?
  ): Future<Void?>

  fun setBooleanPref(key: String, value: Boolean) {
    pnpCache.edit().putBoolean(key, value).apply()
  }

  /**
   * Checks whether the user id and the current token match the last registration.
   */
  fun isAlreadyRegistered(
    userId: String?,
    currentFcmToken: String,
    registeredFcmToken: String?
  ): Boolean {
    // The stored token is compared with hashToken(current), so it must be saved in the same form,
    // hashed only when rat.is_hash_enabled is set. TextUtils.equals treats two nulls as equal.
    return TextUtils.equals(userId, getStringPref("fcm.last_registered_user_id"))
        && TextUtils.equals(registeredFcmToken, hashToken(currentFcmToken))
  }

  /**
   * Creates a digest of the boxed message.
   * @param registeredFcmToken
   * @return digest message or null if the algorithm is not found
   */
  fun computeDigest(
    registeredFcmToken: String,
    algo: String = "SHA-256"
  ): String? {
    try {
      // Changing this format changes every digest derived from it.
      val boxedMessage = "$clientId@android:$registeredFcmToken"
      val messageDigest = MessageDigest.getInstance(algo)
        .digest(HashUtil.toBytes(boxedMessage))
      // URL-safe with no line breaks or '=' padding. A 32-byte SHA-256 digest becomes 43
      // characters.
      return Base64.encodeToString(messageDigest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    } catch (e: NoSuchAlgorithmException) {
      return null
    }
  }

  fun getBooleanPref(key: String): Boolean {
    return pnpCache.getBoolean(key, false)
  }

  fun getStringPref(key: String): String? {
    return pnpCache.getString(key, null)
  }

  fun setStringPref(key: String, value: String?) {
    // Passing null removes the key, so getStringPref then returns null.
    pnpCache.edit()?.putString(key, value)?.apply()
  }

  fun hasPref(key: String): Boolean {
    return pnpCache.contains(key)
  }

  /**
   * Get current active FCM token from cache.
   */
  val currentFcmToken: String
    get() = getStringPref("fcm.current_token") ?: ""

  /**
   * Save the current FCM token to the cache.
   */
  fun saveFcmToken(fcmToken: String) = setStringPref("fcm.current_token", fcmToken)

  /**
   * Registered as a complete listener, so it runs on both success and failure.
   */
  private fun onTokenFetchComplete(task: Task<String>) {
    tokenFetchInProgress = false
  }

  fun hashToken(token: String): String {
    // The same setting decides whether getPreviousDeviceId reads a stored id or computes a digest.
    return if (getBooleanPref("rat.is_hash_enabled")) {
      HashUtil.hash(token)
    } else {
      token
    }
  }

  fun getPreviousDeviceId(registeredFcmToken: String): String? {
    // With hashing enabled the id comes from the cache; otherwise it is derived from the token.
    return if (getBooleanPref("rat.is_hash_enabled")) {
      getStringPref("fcm.previous_device_id")
    } else {
      computeDigest(registeredFcmToken)
    }
  }

  /**
   * Fetches the rp_cookie value through the given target and caches it.
   * Note that the current token will be unregistered if it is still
   * registered and no rp_cookie value was returned.
   */
  fun checkDeviceRegistration(pushDeviceTarget: PushDeviceTarget) {
    pushDeviceTarget.setCookieFetchListener(object : PushDeviceTarget.CookieFetchListener {
      override fun onRpCookieFetched(rpCookie: String?) {
        // The cache and unregister work run via submitAsync, not in the fetch callback itself.
        PushMetaUtil
          .submitAsync(Callable<Unit> {
            val fcmToken = currentFcmToken
            // A null cookie is stored too, overwriting any earlier value.
            setStringPref("rat.last_registered_rp_cookie", rpCookie)
            // Un-register the token when no rp_cookie was returned
            if (isAlreadyRegistered(getStringPref("fcm.last_registered_user_id"),
                fcmToken,
                getStringPref("fcm.last_registered_token")) && null == rpCookie) {
              unregisterToken(fcmToken, null, null)
            }
          },
            // Fetch cycle is completed.
            onSuccess = { logger.debug("Successfully checked device registration") },
            onError = { logger.error(it, "Error while checking registration") })
      }
    })

    pushDeviceTarget.fetchRpCookie()
  }

  abstract fun getPushFilters(
    token: String,
    listener: ((Map<String, AccessDecision>) -> Unit)?,
    errorListener: ((Exception) -> Unit)?
  ): Future<Map<String, AccessDecision>>

}
