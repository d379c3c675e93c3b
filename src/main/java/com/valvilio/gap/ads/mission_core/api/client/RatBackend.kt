package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog

/**
 * Handlers of the SDK's fire-and-forget auth calls, whose answer nobody waits for.
 */
internal object RatBackend {
    private const val TAG = "RatBackend"

    /** Only logs that the call went through. */
    val successHandler: (Response<*>) -> Unit = { response ->
        RewardDebugLog.d(TAG, "request succeeded: ${response.request?.url} (${response.code})")
    }
}
