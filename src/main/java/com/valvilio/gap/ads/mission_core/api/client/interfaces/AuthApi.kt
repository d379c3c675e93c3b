package com.valvilio.gap.ads.mission_core.api.client.interfaces

/**
 * The SDK's own sign-in calls that need no answer.
 */
interface AuthApi {
    /** Revokes [refreshToken] on the server. */
    fun logout(refreshToken: String)
}
