package r10.one.auth

/**
 * The account that sign-in must use, sent as the OpenID login hint.
 */
data class ForceAccount(val loginHint: String)
