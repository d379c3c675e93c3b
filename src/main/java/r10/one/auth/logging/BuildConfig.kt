package r10.one.auth.logging

/** Build constants of the SDK's logging. */
internal object BuildConfig {
    /**
     * The analytics account the SDK's span events are sent to: the account the app's manifest
     * configures (com.valvilio.tech.mobile.analytics.RATAccountId), as this build has no other.
     */
    const val RAT_IDSDK_ID: Int = 1133
}
