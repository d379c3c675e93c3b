/*
 * Logs each error as a warning under the MemberInfoClient tag, then passes the response and the
 * error to the listener if one was given.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.common.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.service.impl.MemberInfoErrorListener

internal class MemberInfoErrorAdapter(
    private val onError: MemberInfoErrorListener?
) : (Response<*>?, Error) -> Unit {
    override fun invoke(response: Response<*>?, e: Error) {
        RewardDebugLog.w("MemberInfoClient", "Error", e)
        onError?.invoke(response, e)
    }
}
