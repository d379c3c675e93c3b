package r10.one.auth.session

/**
 * How the app asks the user to prove presence (device credential or biometrics) when the stored
 * session's key needs it; true when the user did.
 */
fun interface UserPresenceMethod {
    suspend fun requestUserPresence(): Boolean
}
