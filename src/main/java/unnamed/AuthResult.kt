/*
 * Holds an authentication outcome: identity, login flag, tokens and user model.
 */
package unnamed

import com.valvilio.room.model.UserModel

data class AuthResult(
    val userId: Long = 0L,
    val userName: String? = "",
    val isLoggedIn: Boolean = false,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresIn: Long = 0L,
    val user: UserModel? = null
) {
    /**
     * Treats expiresIn as epoch seconds and recomputes on every read; the value goes negative once
     * that time has passed.
     */
    val remainingSeconds: Long
        get() = expiresIn - (System.currentTimeMillis() / 1000)
    
    /**
     * True below 60 seconds left, so also when already expired or when expiresIn is still the
     * default 0.
     */
    val isAlmostExpired: Boolean
        get() = remainingSeconds < 60

    override fun toString(): String {
        return "Session(userId=$userId, userName=$userName, isLoggedIn=$isLoggedIn, accessToken=$accessToken" +
                ", refreshToken=$refreshToken, expiresIn=$expiresIn, user=$user)"
    }
}
