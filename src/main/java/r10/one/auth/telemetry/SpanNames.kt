package r10.one.auth.telemetry

/**
 * Names of the spans the SDK records; toString() gives the span name.
 */
enum class SpanNames(private val spanName: String) {
    APIC_ACCESS_TOKEN("apicAccessToken"),
    ARTIFACTS_LOW_LEVEL("artifacts"),
    AUTHORIZE("authorize"),
    AUTHORIZE_MEDIATION("authorizeMediation"),
    DISCOVERY_CONFIGURATION("discoveryConfiguration"),
    ENCRYPT_CREDENTIAL("encryptCredential"),
    FRESH_ARTIFACT("freshArtifact"),
    INVALIDATE("invalidate"),
    NETWORK_REVOKE_TOKEN("networkRevokeToken"),
    OBTAIN_SESSION_HIGH_LEVEL("obtainSession"),
    OBTAIN_WITH_MEDIATION("obtainWithMediation"),
    OPENID_CONFIGURATION("openidConfiguration"),
    PENDING_SESSION("pendingSession"),
    REFRESH("refresh"),
    REFRESH_IF_NEEDED("refreshIfNeeded"),
    REFRESH_IN_BACKGROUND("refreshInBackground"),
    REM_RETRIEVE_CREDENTIALS("remRetrieveCredentials"),
    REVOKE("revoke"),
    SESSION("session"),
    SESSION_ACTUALIZE("sessionActualize"),
    SESSION_HIGH_LEVEL("sessionHighLevel"),
    SESSION_WITH_MEDIATION("sessionWithMediation"),
    TOKENS("tokens");

    override fun toString(): String = spanName
}
