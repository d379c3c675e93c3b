package unnamed

/**
 * An installation id together with its auth token.
 */
public data class FirebaseInstallationId(val fid: String?, val authToken: String?)
