/*
 * Drives a sign-in flow and exposes its outcome as LiveData login states plus error dialogs.
 * initiateLogin returns at once if authManager already reports authentication. Otherwise it
 * validates the ID SDK session when needed, then requests the Rz cookie and refreshes the session,
 * turning the refreshed AuthResult into LoginSuccess or LoginError. Failures are tracked with
 * roomRatTracker and routed either into loginState or into serverErrorDialog through the
 * overridden error handlers. A 430 server error branches into sign-up, which marks the session as
 * not logged in and emits OpenRegistration with the returned R token.
 */
package com.valvilio.room.login

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvilio.room.R
import com.valvilio.room.legacy.services.api.ApiError
import kotlinx.coroutines.launch
import r10.one.auth.MediationRequiredError
import r10.one.auth.NetworkError
import r10.one.auth.RequestDeniedError
import r10.one.auth.RequestError
import r10.one.auth.UserCancelledError
import unnamed.AnalyticsLogger
import unnamed.AppCleanupManager
import unnamed.AuthManager
import unnamed.AuthResult
import unnamed.BaseViewModel2
import unnamed.Logger2
import unnamed.LoginEvent
import unnamed.RoomRatTracker

class LoginViewModel(
    private val authManager: AuthManager,
    private val logoutHelper: AppCleanupManager,
    private val roomRatTracker: RoomRatTracker
) : BaseViewModel2() {

    /**
     * Stays null until the cookie callback in startRakutenLogin runs, and is set to null again if
     * that callback delivers null; it is read only through getRzCookieValue.
     */
    private var rzCookie: String? = null
    /**
     * Starts as LoginNone. Every write in this class uses value rather than postValue, so each of
     * those writes must happen on the main thread.
     */
    private val loginState = MutableLiveData<LoginResult>(LoginResult.LoginNone)
    /**
     * Holds the last AuthResult from a session refresh, or the not-logged-in result written before
     * sign-up. It is stored even when its access token is null.
     */
    private var tokenInfo: AuthResult? = null

    var loginEnabled = true

    private fun startRakutenLogin() {
        // The cookie arrives only through onComplete, so a caller cannot rely on rzCookie being
        // set when this method returns.
        authManager.fetchAccessTokenAsync(
            scope = viewModelScope,
            // The session manager may report a failure without an exception; only real ones are tracked.
            onError = { ex -> ex?.let { roomRatTracker.trackLoginError(it) } },
            onComplete = { cookie ->
                if (cookie == null) {
                    Logger2.tag(TAG).debug("Rz Cookie is null")
                }
                rzCookie = cookie
            }
        )
    }

    @VisibleForTesting
    fun fetchAccessToken() {
        viewModelScope.launch {
            authManager.refreshRoomSession(
                onComplete = { authResult ->
                    tokenInfo = authResult
                    val accessToken = tokenInfo?.accessToken
                    if (accessToken != null) {
                        Logger2.tag(TAG).debug("Login with access token success")
                        loginState.value = LoginResult.LoginSuccess(accessToken, authResult)
                        AnalyticsLogger.logLoginEvent(LoginEvent.LOGIN)
                    } else {
                        Logger2.tag(TAG).debug("Access token is null")
                        roomRatTracker.trackLoginError(Exception("Access token is null"))
                        loginState.value = LoginResult.LoginError(Exception("Access token is null"))
                    }
                },
                onError = { e ->
                    // A failure reported without an exception still goes through the error handling.
                    val error = e ?: Exception("Session refresh failed")
                    Logger2.tag(TAG).error(error)
                    roomRatTracker.trackLoginError(error)
                    handleServerError(error, 0)
                }
            )
        }
    }

    fun getLoginStateData(): LiveData<LoginResult> = loginState

    fun getRzCookieValue(): String? = rzCookie

    override fun handleBadRequestException(error: ApiError, throwable: Throwable, requestCode: Int) {
        val errorCode = error.messageCode
        // Matching is by substring, so codes such as "R2001" or "XR300" also select the common
        // error. A null code, or any other code, falls through to the old-password message.
        if (errorCode != null && (errorCode.contains("R200") || errorCode.contains("R300"))) {
            serverErrorDialog.postValue(Pair(R.string.error_common, SERVER_ERROR_REQUEST_CODE))
        } else {
            serverErrorDialog.postValue(
                Pair(
                    R.string.login_error_rakuten_user_password_old,
                    SERVER_ERROR_REQUEST_CODE
                )
            )
        }
    }

    override fun handleServerError(error: ApiError, throwable: Throwable, requestCode: Int) {
        // Codes not listed here are passed unchanged to the base class handler.
        when (error.code) {
            // Account pending deletion
            405 -> {
                // The dialog is set only after clearSessionData and cleanup have both returned
                // inside the coroutine, so it appears with the session already cleared. Code 406
                // follows the same order with a different message.
                viewModelScope.launch {
                    authManager.clearSessionData()
                    logoutHelper.cleanup()
                    serverErrorDialog.value = Pair(
                        R.string.login_error_pending_account_deletion_message,
                        SERVER_ERROR_REQUEST_CODE
                    )
                }
            }

            // Banned user
            406 -> {
                viewModelScope.launch {
                    authManager.clearSessionData()
                    logoutHelper.cleanup()
                    serverErrorDialog.value = Pair(
                        R.string.login_error_banned_user_message,
                        SERVER_ERROR_REQUEST_CODE
                    )
                }
            }

            // Not registered yet: sign up with the returned R token
            430 -> {
                // If the data object or its token is missing, signUpWithToken logs and returns, so
                // the user gets neither a dialog nor a state change.
                signUpWithToken(error.data?.accessToken)
            }

            else -> {
                super.handleServerError(error, throwable, requestCode)
            }
        }
    }

    fun initiateLogin() {
        Logger2.tag(TAG).debug("Initiate login")
        // An already-authenticated user gets no state update, and loginState keeps its current
        // value.
        if (authManager.isAuthenticated()) {
            Logger2.tag(TAG).debug("Already logged in")
            return
        }
        viewModelScope.launch {
            val isIdSdkLoggedIn = authManager.isIdSdkLoggedIn()
            // Both branches end in startRakutenLogin and then fetchAccessToken. Nothing here waits
            // for the cookie before the session refresh starts.
            if (isIdSdkLoggedIn) {
                Logger2.tag(TAG).debug("Login with ROOM")
                startRakutenLogin()
                fetchAccessToken()
            } else {
                Logger2.tag(TAG).debug("Login with ID SDK")
                loginWithIdSdk(
                    onComplete = { isLoggedIn ->
                        if (isLoggedIn) {
                            Logger2.tag(TAG).debug("Logged in with ID SDK")
                            startRakutenLogin()
                            fetchAccessToken()
                        } else {
                            Logger2.tag(TAG).debug("Failed to login with ID SDK")
                            // A false result from validateSession counts as a failure here rather
                            // than a cancel. It never reaches onLoginError, so no dialog is shown,
                            // only LoginError.
                            roomRatTracker.trackLoginError(Exception("Failed to login with ID SDK"))
                            loginState.value = LoginResult.LoginError(Exception("Failed to login with ID SDK"))
                        }
                    },
                    onError = ::onLoginError
                )
            }
        }
    }

    @VisibleForTesting
    suspend fun loginWithIdSdk(
        onComplete: (isIdSdkLoggedIn: Boolean) -> Unit,
        onError: (Exception) -> Unit
    ) {
        // The four catch blocks differ only in their log text, and each hands the error to
        // onError. An exception of any other type is not caught here and escapes into the
        // coroutine launched by initiateLogin.
        try {
            val isLoggedIn = authManager.validateSession()
            onComplete(isLoggedIn)
        } catch (e: NetworkError) {
            Logger2.tag(TAG).debug("[NetworkError]: ${e.message}")
            onError(e)
        } catch (e: MediationRequiredError) {
            Logger2.tag(TAG).debug("[MediationRequiredError]: User not authenticated ${e.message}")
            onError(e)
        } catch (e: RequestError) {
            Logger2.tag(TAG).debug("[RequestError]: ${e.message}")
            onError(e)
        } catch (e: r10.one.auth.Error) {
            Logger2.tag(TAG).debug(e.message.toString())
            onError(e)
        }
    }

    @VisibleForTesting
    fun onLoginError(ex: Exception) {
        Logger2.tag(TAG).debug("On login error: $ex")
        roomRatTracker.trackLoginError(ex)
        // A user cancel or a denied request emits CloseLogin without a dialog. Any other error
        // leaves loginState unchanged and posts the generic failure dialog.
        when (ex) {
            is UserCancelledError, is RequestDeniedError -> {
                loginState.value = LoginResult.CloseLogin
            }

            else -> {
                serverErrorDialog.postValue(
                    Pair(
                        R.string.login_failure_popup_message,
                        SERVER_ERROR_REQUEST_CODE
                    )
                )
            }
        }
    }

    fun logoutAndThen(onComplete: () -> Unit) {
        viewModelScope.launch {
            // onComplete runs once refreshRoomSessionIfExpired returns. The error callback only
            // logs, tracks and routes the error, so an error reported through it does not stop
            // onComplete.
            authManager.refreshRoomSessionIfExpired(onError = { e ->
                val error = e ?: Exception("Session refresh failed")
                Logger2.tag(TAG).error(error)
                roomRatTracker.trackLoginError(error)
                handleServerError(error, 0)
            })
            onComplete()
        }
    }

    @VisibleForTesting
    fun signUpWithToken(rToken: String?) {
        // With a null token nothing is launched, and neither the session nor loginState changes.
        if (rToken == null) {
            Logger2.tag(TAG).debug("R token is null")
            return
        }
        viewModelScope.launch {
            try {
                // tokenInfo is replaced before updateSession runs. If the update throws, tokenInfo
                // still holds the not-logged-in result while the error goes through tracking, the
                // FAIL_SIGN_UP analytics event and handleServerError.
                tokenInfo = AuthResult(isLoggedIn = false)
                authManager.updateSession(tokenInfo)
                Logger2.tag(TAG).debug("Sign up with R token success")
                loginState.value = LoginResult.OpenRegistration(rToken)
                Logger2.tag(TAG).debug("Open registration")
            } catch (e: Exception) {
                Logger2.tag(TAG).error(e)
                roomRatTracker.trackLoginError(e)
                AnalyticsLogger.logLoginEventWithError(LoginEvent.FAIL_SIGN_UP, e)
                handleServerError(e, 0)
            }
        }
    }

    companion object {
        private const val TAG = "LoginViewModel"
        /**
         * Every dialog this class posts itself carries this request code.
         */
        private const val SERVER_ERROR_REQUEST_CODE = 1002
    }
}
