package r10.one.auth

import kotlinx.serialization.Serializable

/**
 * A user id and password left by the login SDK used before this one, to be exchanged once for a
 * session. [reaped] is true when it was read from that SDK's store (see compatibility.rem.reap).
 */
@Serializable
class LegacyCredential(
    val userId: String,
    val password: String,
    val reaped: Boolean = false,
) {
    // The password never reaches logs.
    override fun toString(): String = "LegacyCredential(userId=$userId, reaped=$reaped)"

    /** Read from the old SDK's store: once a session exists, that store is cleared. */
    fun isMigrating(): Boolean = reaped

    companion object
}
