package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.valvilio.room.R
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.AuthModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.utils.NetworkUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import r10.one.auth.LegacyCredential
import r10.one.auth.SessionRequest
import r10.one.auth.SessionRequestBuilder
import r10.one.auth.compatibility.rem.reap
import r10.one.auth.idtoken.StandardClaim
import r10.one.auth.providers.TokenProvider
import r10.one.auth.session.MediationMode
import r10.one.auth.session.SessionMediationOptions
import r10.one.auth.session.sessionContainer

/**
 * Client facing interface for auth related functions
 * Handles,
 * - Verifying session
 * - Setting and binding new sessions
 * - Getting room user session (Using IdSdk session)
 * - Fetching another session (Using IdSdk session) for other sdks
 * - Logging out and invalidating session
 */
class AuthManager(
    private val context: Context,
    private val idSdk: AuthClientHolder,
    private val storage: SecureStorage,
    private val sessionService: SessionManager2,
    private val roomAuthApi: RoomAuthApi,
    dispatcher: CoroutineDispatcher,
    private val hasNetwork: () -> Boolean = { NetworkUtil.isNetworkAvailable(context) }
) : SessionManager {

    private var subject: String? = null
    private var activityRef: WeakReference<FragmentActivity>? = null
    private var mediationOptions: SessionMediationOptions? = null
    private var primaryTokenProvider: TokenProvider? = null
    private var secondaryTokenProvider: TokenProvider? = null
    private var endpointTokenProvider: TokenProvider? = null
    private var endpointTokenProviderEndpoint: String? = null
    // SupervisorJob keeps one failed launch from cancelling the others started here.
    private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())

    private val scopes: Set<String> = idSdk.getScopes()

    init {
        val user = storage.getUser()
        AppLoggerFactory.tag("AuthManager").debug("Fetching user data: $user")
        // 0L marks "no user". fetchUserData and isAuthenticated both treat 0 as absent.
        val userId = user?.id?.takeIf { user != null } ?: 0L
        val sessionData = AuthResult(
            userId = userId,
            userName = user?.username,
            isLoggedIn = user != null,
            user = user,
        )
        // Publishes the stored user so getSession answers before any network call. A missing user
        // still publishes a non-null session with userId 0.
        updateSession(sessionData)
    }

    /**
     * Returns cached TokenProvider for specified endpoint, creating it if necessary
     */
    fun getEndpointTokenProvider( tokenEndpoint: String): TokenProvider {
        // A provider is created after clearProviders or when tokenEndpoint differs from the
        // endpoint of the cached provider.
        if (endpointTokenProvider == null || endpointTokenProviderEndpoint != tokenEndpoint) {
            endpointTokenProvider = idSdk.createApicTokenProvider(tokenEndpoint)
            endpointTokenProviderEndpoint = tokenEndpoint
        }
        return endpointTokenProvider!!
    }


    companion object

    private fun reportException(e: Exception) {
        CrashReporter2.getInstance().recordException(e)
    }

    // Set only by bindIdSdkSessionProvider. Only the reference objects are checked, not whether
    // the activity is still alive.
    private val isBound: Boolean
        get() = activityRef != null && mediationOptions != null

    /**
     * Clears cached session state and stored user data
     */
    fun clearSession() {
        updateSession(null)
    }

    /**
     * Clears cached tokenProviders
     */
    fun clearProviders() {
        secondaryTokenProvider = null
        primaryTokenProvider = null
        endpointTokenProvider = null
    }

    /**
     * Returns cached TokenProvider, creating it if necessary
     */
    private fun getPrimaryTokenProvider(): TokenProvider {
        if (primaryTokenProvider == null) {
            primaryTokenProvider =
                idSdk.getExchangeTokenProvider()
        }
        return primaryTokenProvider!!
    }

    /**
     * Returns TokenProvider for room exchange, creating it if necessary
     */
    private fun getSecondaryTokenProvider(): TokenProvider {
        if (secondaryTokenProvider == null) {
            secondaryTokenProvider = idSdk.getRoomExchangeTokenProvider()
        }
        return secondaryTokenProvider!!
    }

    /**
     * Fetches additional user information after successful authentication.
     *
     * @param loginUserId User ID from authentication
     * @param accessToken Access token from authentication
     * @return UserModel object containing user information
     * @throws Exception if request fails
     */
    private suspend fun fetchUserData(loginUserId: Long?, accessToken: String?): UserModel? {
        // An explicit id wins over the session's. With neither (0L), no request is made and null
        // is returned.
        val currentUserId = loginUserId ?: getSession()?.userId ?: 0L
        if (currentUserId == 0L) {
            AppLoggerFactory.tag("AuthManager").debug("User ID is 0")
            return null
        }

        return try {
            // An empty or null token sends an empty header value, not "Bearer ".
            val authToken = if (accessToken != null && accessToken.isNotEmpty()) {
                "Bearer " + accessToken
            } else {
                ""
            }
            val response = roomAuthApi.getUser(
                token = authToken,
                userId = currentUserId
            )
            response.data
        } catch (e: Exception) {
            AppLoggerFactory.tag("AuthManager").error(e)
            reportException(e)
            // Rethrown so refreshRoomSession's catch reaches onError.
            throw e
        }
    }

    /**
     * Gets session token from id sdk
     * Requires successful login
     *
     * @return a [String] representing session token
     */
    private suspend fun fetchSessionToken(): String? {
        if (!isIdSdkLoggedIn() || !hasNetwork()) return null
        val tokenProvider = getSecondaryTokenProvider()
        // A failed artifact fetch gives null here instead of throwing.
        val noMediationToken = tokenProvider.artifact(SessionMediationOptions.NO_MEDIATION).getOrNull()
        return noMediationToken?.value
    }

    /**
     * Gets cookie from id sdk.
     *
     * @return a [String] representing a cookie.
     */
    private suspend fun fetchCookie(): String? {
        if (!isIdSdkLoggedIn() || !hasNetwork()) return null
        val cookieToken = idSdk.getCookieProvider()
        // Unlike the token fetches, a failure here throws. fetchAccessTokenAsync catches it,
        // reports it and passes it to onError.
        val noMediationToken = cookieToken.artifact(SessionMediationOptions.NO_MEDIATION).getOrThrow()
        return noMediationToken.value
    }

    /**
     * Request room session token using token exchange
     *
     * @param exchangeToken Token generated during token exchange
     * @return [ApiResponse] containing the [AuthModel] with user authentication information
     */
    private suspend fun exchangeToken(exchangeToken: String): ApiResponse<AuthModel> {
        return roomAuthApi.postAuthLoginWithRToken(
            request = mapOf(
                "subject_token" to exchangeToken
            ),
        )
    }

    override suspend fun validateSession(): Boolean {
        if (!isBound)
            return false

        // Checks if id sdk is authenticated, does not require network access check
        val session = idSdk.getSessionProvider().session(mediationOptions!!)
        // Holds null when the subject claim is missing or not a single value.
        subject = (session.idToken.claims[StandardClaim.SUBJECT.claimName] as? JsonPrimitive)?.content
        AppLoggerFactory.tag("AuthManager").debug(context.getString(R.string.user_is_authenticated))
        return true
    }

    override fun setSessionUserId(userId: String) {
        storage.setUserId(userId)
    }

    /**
     * Returns the scopes requested from the id sdk
     */
    override fun getUserIds(): Set<String> = scopes

    override suspend fun getAccessToken(): String? {
        if (!isIdSdkLoggedIn() || !hasNetwork())
            return null

        val tokenProvider = getPrimaryTokenProvider()
        val noMediationToken = tokenProvider.artifact(SessionMediationOptions.NO_MEDIATION).getOrNull()
        return noMediationToken?.value
    }

    override suspend fun loadLegacyCredential(context: Context): LegacyCredential? {
        return LegacyCredential.reap(context)
    }

    // Values for local session
    override fun hasSession(): Boolean {
        // True only when a user is stored, regardless of the id sdk state.
        return storage.getUser()?.run { true } ?: false
    }

    override fun getSession(): AuthResult? = sessionService.sessionState.value

    override fun updateSession(newSession: AuthResult?) {
        // Clear user data if session is null
        if (newSession == null) {
            // Stored user data is wiped before the null session is published.
            AppLoggerFactory.tag("AuthManager").debug("Clearing user data")
            storage.clear()
        }
        AppLoggerFactory.tag("AuthManager").debug("Updating session: $newSession")
        sessionService.setSession(newSession)
    }

    override fun getSessionUserId(): Long? = getSession()?.userId

    override fun getCurrentUser(): UserModel? {
        return getSession()?.user
    }

    override fun getCurrentUserId(): String? = subject

    // Negation of hasDifferentUserId: true unless storage reports a different id.
    override fun isCurrentUser(userId: String): Boolean = !storage.hasDifferentUserId(userId)

    override fun setCurrentUser(user: UserModel) = storage.saveUser(user)

    override suspend fun refreshRoomSession(onComplete: (AuthResult?) -> Unit, onError: (Exception) -> Unit) {
        val exchangeToken = fetchSessionToken()
        // A missing token means not logged in or offline. That is reported through
        // onComplete(null), not onError.
        if (exchangeToken.isNullOrEmpty()) {
            AppLoggerFactory.tag("AuthManager").debug("Exchange token is null or empty")
            onComplete(null)
            return
        }
        // isIdpActive stays false unless the exchange succeeds.
        var sessionData = AuthResult(isLoggedIn = false)
        try {
            val authModel = exchangeToken(exchangeToken)
            AppLoggerFactory.tag("AuthManager").debug("Login with exchange token Success")
            sessionData = sessionData.copy(
                userId = authModel.data.userId?.toLong() ?: 0L,
                userName = authModel.data.userName,
                isLoggedIn = true,
                accessToken = authModel.data.accessToken,
                refreshToken = authModel.data.refreshToken,
                expiresIn = authModel.data.expiresIn ?: 0L
            )
            // The session is published right after the exchange and before the user fetch, so the
            // new tokens stay in place even if fetching user data then fails and onError is
            // called.
            updateSession(sessionData)
        } catch (error: Exception) {
            AppLoggerFactory.tag("AuthManager").debug("Login with Exchange token Failed: $error")
            AnalyticsLogger.logLoginEventWithError(LoginEvent.FAIL_LOGIN, error)
            onError(error)
            return
        }

        // setting current user & user data
        try {
            val userData = fetchUserData(sessionData.userId, sessionData.accessToken)
            if (userData != null) {
                AppLoggerFactory.tag("AuthManager").debug("Got user data: $userData")
                storage.saveUser(userData)
                // Server user data replaces the id and name returned by the exchange.
                sessionData = sessionData.copy(
                    userId = userData.id,
                    userName = userData.fullname,
                    user = userData,
                )
            }
            updateSession(sessionData)
        } catch (error: Exception) {
            AppLoggerFactory.tag("AuthManager").debug("Failed to get user data: $error")
            onError(error)
            return
        }

        onComplete(sessionData)
    }

    override suspend fun refreshRoomSessionIfExpired(onComplete: (AuthResult?) -> Unit, onError: (Exception) -> Unit) {
        val session = getSession()
        // With no local session nothing is refreshed and onComplete gets null.
        if (session != null && session.isAlmostExpired) {
            AppLoggerFactory.tag("AuthManager").debug("Session is expiring within 60 seconds, refreshing...")
            refreshRoomSession(onComplete, onError)
        } else {
            AppLoggerFactory.tag("AuthManager").debug("Session is valid for ${session?.remainingSeconds ?: 0L} seconds.")
            onComplete(session)
        }
    }

    override suspend fun resetSession() {
        // Its result is ignored. It is called only to refresh subject. If it throws, the refresh
        // below does not run.
        isRoomSessionValid()
        val session = idSdk.getSessionProvider().session ?: return
        session.refresh()
    }

    override suspend fun isRoomSessionValid(): Boolean {
        val sessionProvider = idSdk.getSessionProvider()
        val result =
            sessionProvider.session(SessionMediationOptions(mode = MediationMode.NEVER))
        subject = (result.idToken.claims[StandardClaim.SUBJECT.claimName] as? JsonPrimitive)?.content
        return true
    }

    override suspend fun clearSessionData() {
        AppLoggerFactory.tag("AuthManager").debug(context.getString(R.string.session_invalidated))
        AnalyticsLogger.logLoginEvent(LoginEvent.INVALIDATE)
        // Local state is cleared first, so a failing invalidate still leaves it cleared.
        clearSession()
        try {
            idSdk.getSessionProvider().session?.invalidate()
        } catch (e: Exception) {
            reportException(e)
        }
        // As after logout: the cached providers ask the ended session's provider, and the next
        // sign-in binds a new one.
        clearProviders()
    }

    override fun fetchSession(
        onComplete: (AuthResult?) -> Unit,
        onError: (Exception) -> Unit
    ) {
        scope.launch {
            refreshRoomSessionIfExpired(onComplete, onError)
        }
    }

    /**
     * Fetches the Rz cookie asynchronously within coroutine context.
     *
     * @param scope The coroutine scope to launch the cookie fetch operation.
     * @param onError Callback to handle any exceptions that occur during the cookie fetch.
     * @param onComplete Callback to handle the retrieved cookie value.
     */
    override fun fetchAccessTokenAsync(
        scope: CoroutineScope,
        onError: (Exception) -> Unit,
        onComplete: (String?) -> Unit
    ) {
        // Runs in the caller's scope, so cancelling that scope cancels the fetch.
        scope.launch {
            try {
                val token = fetchCookie()
                AppLoggerFactory.tag("AuthManager").debug("Got Rz Cookie")
                onComplete(token)
            } catch (e: Exception) {
                AppLoggerFactory.tag("AuthManager").debug("Failed to get Rz Cookie $e")
                reportException(e)
                onError(e)
            }
        }
    }

    /**
     * Fetches token based on endpoint name
     * Requires successful login
     * @param tokenEndpoint The endpoint value specific to this API endpoint configured with the SDK
     * @return the token value, or null if not logged in, offline or the fetch failed
     */
    override suspend fun fetchTokenFromEndpoint(
        tokenEndpoint: String
    ): String? {
        if (!isIdSdkLoggedIn() || !hasNetwork()) return null
        return getEndpointTokenProvider(tokenEndpoint)
            .artifact(SessionMediationOptions.NO_MEDIATION).getOrNull()?.value
    }

    /**
     * Binds SessionProvider to FragmentActivity to avoid leaking Activity contexts
     * & recreate sessionProvider entry
     */
    override fun bindIdSdkSessionProvider(fragmentActivity: FragmentActivity, sessionRequest: SessionRequest?) {
        AppLoggerFactory.tag("AuthManager").debug("Binding session provider")
        activityRef = WeakReference(fragmentActivity)
        mediationOptions = SessionMediationOptions(
            mode = MediationMode.ALWAYS,
            callingActivity = fragmentActivity
        )
        try {
            // The default request asks for the scopes read from idSdk at construction.
            val sessionRequest = sessionRequest ?: SessionRequestBuilder().apply {
                scope = getUserIds()
            }.build()

            val authSession = sessionContainer(
                idSdk.getClient(),
                sessionRequest,
                null
            )

            // On failure the provider is not replaced, but activityRef and mediationOptions are
            // already set, so isBound is still true.
            idSdk.setSessionProvider(authSession)
            AppLoggerFactory.tag("AuthManager").debug("Session retrieved")
        } catch (e: Exception) {
            AppLoggerFactory.tag("AuthManager").error("Session retrieval failed $e")
            reportException(e)
        }
    }

    /**
     * Returns true if the id sdk is logged in and the local session user id is not 0
     */
    override fun isAuthenticated(): Boolean {
        // A null local session also passes the second check, because null is not equal to 0L, so
        // this is true whenever the id sdk session is valid and no local session has been set.
        return isIdSdkLoggedIn() && getSession()?.userId != 0L
    }

    /**
     * Checks if IDSDK is logged in
     * @return Boolean if IDSDK is logged in
     */
    override fun isIdSdkLoggedIn(): Boolean {
        // Checks if id sdk is active or logged in, does not require network access check
        return idSdk.getSessionProvider().session?.valid ?: false
    }

    /**
     * Runs pre-logout tasks, logs out of the id sdk session and clears providers and session
     */
    override suspend fun logout(performPreLogoutTasks: suspend () -> Unit) {
        AppLoggerFactory.tag("AuthManager").debug(context.getString(R.string.user_logged_out))
        AnalyticsLogger.logLoginEvent(LoginEvent.LOGOUT)
        try {
            // Call the provided pre-logout tasks, if any
            try {
                performPreLogoutTasks()
            } catch (e: Exception) {
                reportException(e)
            }
            // Providers are cleared only after logout, so the next getter call reads a fresh
            // provider from idSdk.
            idSdk.getSessionProvider().session?.logout()
            clearProviders()
            clearSession()
        } catch (e: Exception) {
            reportException(e)
        }
    }

    override fun notifyOnSessionReady(onComplete: () -> Unit) {
        scope.launch {
            clearSessionData()
            onComplete()
        }
    }
}
