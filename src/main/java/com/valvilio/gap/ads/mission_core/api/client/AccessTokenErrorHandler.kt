package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.logger.RewardSdkLog
import kotlin.coroutines.Continuation

/**
 * Error completion for the access-token request. Logs a warning with the
 * network error code/message, then delegates the failure to
 * [AuthClient.handleRequestError].
 */
internal class AccessTokenErrorHandler(
    private val authReporter: AuthClient,
    private val continuation: Continuation<String>,
) : (Response<*>?, Error) -> Unit {
    override fun invoke(response: Response<*>?, e: Error) {
        // A missing response is logged as code -1, for example "Network error: -1, exception: "
        // followed by the error message.
        RewardSdkLog.w(
            "Failed to get access token. Network error: " +
                (response?.code ?: -1) +
                ", exception: " +
                e.message
        )
        // This handler never resumes the continuation itself; that is left to handleRequestError
        // along with the error tag.
        authReporter.handleRequestError(
            "error-api-access-token",
            response,
            e,
            continuation,
        )
    }
}
