/*
 * Logs a debug line under the MemberInfoClient tag for each success, then passes the response to
 * the listener if one was given.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.impl.MemberInfoSuccessListener

internal class MemberInfoSuccessAdapter(
    private val onSuccess: MemberInfoSuccessListener?
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        RewardDebugLog.d("MemberInfoClient", "Success")
        onSuccess?.invoke(response)
    }
}
