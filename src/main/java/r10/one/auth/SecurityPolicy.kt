package r10.one.auth

/**
 * Security constraints that hold for the whole sign-in journey of a client.
 */
interface SecurityPolicy {
    /** Sessions are kept in memory only; for tests. */
    val persistenceDisabledForTesting: Boolean

    /** Seconds after a user presence check during which no new check is asked for. */
    val userPresenceGracePeriod: Int

    /** No user presence check (device credential or biometrics) is asked for. */
    val userPresenceDisabled: Boolean
}

class SecurityPolicyBuilder {
    private var userPresenceDisabled = false

    /** Sessions are used without asking the user to prove presence. */
    fun disableUserPresence() {
        userPresenceDisabled = true
    }

    // No grace period: while presence checks are enabled, each use asks for one.
    fun build(): SecurityPolicy = DefaultSecurityPolicy(
        persistenceDisabledForTesting = false,
        userPresenceGracePeriod = 0,
        userPresenceDisabled = userPresenceDisabled,
    )
}
