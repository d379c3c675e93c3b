package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.impl.MissionListCallback

/**
 * A function object that can be passed wherever a response callback is expected. It logs a success
 * line and then forwards the response to the wrapped callback, or only logs when that callback is
 * null.
 */
class MissionListPassThroughOnSuccess(private val onSuccess: MissionListCallback?) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        RewardDebugLog.d("MissionListClient", "Success")
        onSuccess?.invoke(response)
    }
}
