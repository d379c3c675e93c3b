/*
 * Requests consent and passes the Failed error or the Success data to the matching callback. If
 * that callback is null, the outcome is ignored and nothing else is reported.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.modules.coroutine.ConsentProvider

internal suspend fun ConsentProvider.notifyConsent(onFailure: RewardAPIErrorCallback?,
                                                   onSuccess: RewardResultCallback?){
    val result = requestConsent()
    when(result){
        is Failed -> {
            onFailure?.invoke(result.error)
        }

        is Success -> {
            onSuccess?.invoke(result.data)
        }
    }
}
