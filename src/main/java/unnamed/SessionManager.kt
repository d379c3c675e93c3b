/*
 * Declares how the app validates, refreshes and clears a session, reads access tokens, tracks the
 * current user and its ids, and logs out. Some operations suspend. Others report through
 * onComplete and onError callbacks. fetchAccessTokenAsync instead takes a CoroutineScope in which
 * the caller wants the work launched.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.valvilio.room.model.UserModel
import kotlinx.coroutines.CoroutineScope
import r10.one.auth.LegacyCredential
import r10.one.auth.SessionRequest

interface SessionManager {
    @Throws(Exception::class)
    suspend fun validateSession(): Boolean
    fun getSession(): AuthResult?
    fun updateSession(newSession: AuthResult?)
    /**
     * onComplete defaults to a no-op, so a caller may pass only onError; refreshRoomSession shares
     * this signature.
     */
    suspend fun refreshRoomSessionIfExpired(
        onComplete: (AuthResult?) -> Unit = { }, onError: (Exception) -> Unit)

    suspend fun refreshRoomSession(onComplete: (AuthResult?) -> Unit = { }, onError: (Exception) -> Unit)

    suspend fun fetchTokenFromEndpoint(tokenEndpoint: String): String?

    suspend fun clearSessionData()
    suspend fun resetSession()

    @Throws(Exception::class)
    fun isAuthenticated(): Boolean

    /**
     * Unlike the refresh methods, fetchSession does not suspend and has no default for onComplete.
     */
    fun fetchSession(onComplete: (AuthResult?) -> Unit, onError: (Exception) -> Unit)

    suspend fun isRoomSessionValid(): Boolean

    fun hasSession(): Boolean

    fun fetchAccessTokenAsync(
        scope: CoroutineScope,
        onError: (Exception) -> Unit, onComplete: (String?) -> Unit)

    /**
     * sessionRequest may be left out, in which case null is passed.
     */
    fun bindIdSdkSessionProvider(fragmentActivity: FragmentActivity, sessionRequest: SessionRequest? = null)

    fun isIdSdkLoggedIn(): Boolean

    fun getCurrentUserId(): String?

    fun isCurrentUser(userId: String): Boolean

    fun notifyOnSessionReady(onComplete: () -> Unit)

    /**
     * performPreLogoutTasks is itself a suspend lambda, so it may call other suspend functions.
     */
    suspend fun logout(performPreLogoutTasks: suspend () -> Unit)

    fun setCurrentUser(user: UserModel)

    fun getCurrentUser(): UserModel?

    fun setSessionUserId(userId: String)

    fun getUserIds(): Set<String>

    /**
     * The session user id is read back as a nullable Long, while setSessionUserId takes a String.
     */
    fun getSessionUserId(): Long?

    @Throws(Exception::class)
    suspend fun loadLegacyCredential(context: Context): LegacyCredential?

    suspend fun getAccessToken(): String?
}
