/*
 * Drives the launch-time login decision and publishes each outcome as a LoginResult on authState.
 * startSessionCheck asks SessionManager whether the room session is valid. If that call throws, it
 * falls back to a stored legacy credential, which can open the reap dialog. A positive result goes
 * to onSessionValidated, which turns a room session refresh into LoginSuccess or LoginNone and
 * separately caches the Rz cookie. refreshLoginState reaches the same validation step through
 * validateSession, and server errors from the base view model end in LoginNone.
 */
package unnamed

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvilio.room.legacy.services.api.ApiError
import com.valvilio.room.login.LoginResult
import com.valvilio.room.login.LoginResult.LoginNone
import com.valvilio.room.login.LoginResult.LoginSuccess
import com.valvilio.room.login.LoginResult.OpenReapDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import r10.one.auth.LegacyCredential

/**
 * Handles all the session logic.
 */
class BaseLaunchViewModel(
    private val context: Context,
    private val authManager: SessionManager,
    private val logoutHelper: AppCleanupManager,
    private val roomRatTracker: RoomRatTracker
) : BaseViewModel2() {

    /**
     * Only this class writes it; outside code observes it through getAuthState as read-only
     * LiveData.
     */
    private val authState = MutableLiveData<LoginResult>()
    private var legacySessionFound = false
    /**
     * Holds the last non-null cookie from fetchAccessTokenAsync and stays null until one arrives.
     */
    private var rzCookie: String? = null

    fun getAuthState(): LiveData<LoginResult> = authState
    fun getRzCookie(): String? = rzCookie

    /**
     * Check legacy credentials and attempt login if found
     */
    @VisibleForTesting
    fun checkLegacyCredentials(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                // A thrown exception is handled the same as a missing credential: the catch below
                // emits OpenReapDialog(null) and reports false.
                val legacyCredential = authManager.loadLegacyCredential(context)
                AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("Legacy credential: $legacyCredential")
                legacySessionFound = legacyCredential != null
                if (legacyCredential != null) {
                    // loginWithLegacyCredential reports completion itself, so this branch does not
                    // call onComplete.
                    loginWithLegacyCredential(legacyCredential, onComplete)
                } else {
                    authState.value = OpenReapDialog(null)
                    onComplete(false)
                }
            } catch (e: Exception) {
                AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("No legacy credential found $e")
                authState.value = OpenReapDialog(null)
                onComplete(false)
            }
        }
    }

    /**
     * Clear the session for a 401 Error
     */
    override fun handleServerError(
        error: ApiError,
        throwable: Throwable,
        requestCode: Int
    ) {
        // Only a 401 wipes the stored session and runs app cleanup; other codes go to the base
        // class handling.
        if (error.code == 401) {
            AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("401 Error: Token exception")
            viewModelScope.launch {
                authManager.clearSessionData()
                logoutHelper.cleanup()
            }
        } else {
            super.handleServerError(error, throwable, requestCode)
        }
        // This is set for every error code, so any server error routed here leaves the state at
        // LoginNone.
        authState.value = LoginNone
    }

    /**
     * Refresh the room session and the Rz cookie once the session is known to be valid
     */
    @VisibleForTesting
    fun onSessionValidated(isValidSession: Boolean) {
        // A false result skips both the session refresh and the cookie fetch below.
        if (!isValidSession) {
            AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("Session is null")
            authState.value = LoginNone
            return
        }

        // The refresh and the cookie fetch run independently, so the cookie may be stored before
        // or after authState changes.
        viewModelScope.launch {
            authManager.refreshRoomSession(
                { authResult -> onRoomSessionRefreshed(this, authResult) },
                { exception -> onRoomSessionRefreshFailed(exception) }
            )
        }

        // The first callback's value is ignored; only the cookie callback is used.
        authManager.fetchAccessTokenAsync(viewModelScope, { _ -> }) { cookie ->
            storeRzCookie(cookie)
        }
    }

    private fun onRoomSessionRefreshed(
        scope: CoroutineScope,
        authResult: AuthResult?
    ) {
        val accessToken = authResult?.accessToken
        // LoginSuccess needs both a result and its access token, so a result with a null token is
        // handled like no result.
        if (authResult == null || accessToken == null) {
            authState.value = LoginNone
        } else {
            authState.value =
                LoginSuccess(accessToken, authResult)
            AnalyticsLogger.logLoginEvent(
                LoginEvent.LOGIN
            )
        }
    }

    private fun onRoomSessionRefreshFailed(exception: Exception) {
        AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("Failed to refresh room session ${exception}")
        roomRatTracker.trackLoginError(exception)
        // Passes request code 0 to the base class's two-argument handleServerError before setting
        // LoginNone.
        handleServerError(exception, 0)
        authState.value = LoginNone
    }

    private fun storeRzCookie(cookie: String?) {
        // A null cookie keeps any previously stored value instead of clearing it.
        if (cookie == null) {
            AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("Rz Cookie is null")
            return
        }
        rzCookie = cookie
    }

    /**
     * Set the session user id and open the reap dialog for the credential's user,
     * unless it has already been shown for this user
     */
    @VisibleForTesting
    fun loginWithLegacyCredential(legacyCredential: LegacyCredential, onComplete: (Boolean) -> Unit) {
        val userId = legacyCredential.userId
        // When isCurrentUser returns true, the session user id is set, the dialog gets the
        // credential and completion is true. Otherwise the dialog opens with null and completion
        // is false.
        if (authManager.isCurrentUser(userId)) {
            authManager.setSessionUserId(userId)
            authState.value = OpenReapDialog(legacyCredential)
            onComplete(true)
        } else {
            AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("Already shown reap dialog for this user")
            authState.value = OpenReapDialog(null)
            onComplete(false)
        }
    }

    /**
     * Check ID SDK session, falling back to legacy credentials on failure
     */
    fun checkIdSdkSession(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                // A normal result, true or false, goes straight to onComplete; the legacy fallback
                // runs only when this call throws.
                val idSdkSession = authManager.isRoomSessionValid()
                onComplete(idSdkSession)
            } catch (e: Exception) {
                AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("Failed to login with ID SDK $e")
                AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("Checking legacy credentials")
                // Through notifyNoSession, only a false legacy result reaches onComplete; a true
                // one is not passed on.
                checkLegacyCredentials { hasSession -> notifyNoSession(onComplete, hasSession) }
            }
        }
    }

    private fun notifyNoSession(onComplete: (Boolean) -> Unit, hasSession: Boolean) {
        if (!hasSession) {
            AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("Proceeding with no user session")
            onComplete(false)
        }
    }

    fun startSessionCheck() {
        // Example: isRoomSessionValid throws and no legacy credential exists, so authState gets
        // OpenReapDialog(null), and then onSessionValidated(false) moves it to LoginNone.
        checkIdSdkSession { hasSession -> onSessionValidated(hasSession) }
    }

    fun refreshLoginState() {
        viewModelScope.launch {
            try {
                // Unlike checkIdSdkSession, a failure here has no legacy fallback; it is tracked
                // and ends in LoginNone.
                val session = authManager.validateSession()
                onSessionValidated(session)
            } catch (e: Exception) {
                AppLoggerFactory.tag("Auth-BaseLaunchViewModel").log("Failed to login with legacy credential $e")
                roomRatTracker.trackLoginError(e)
                authState.value = LoginNone
            }
        }
    }

    companion object
}
