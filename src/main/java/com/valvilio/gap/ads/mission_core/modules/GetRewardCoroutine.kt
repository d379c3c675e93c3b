/*
 * Runs the repository's retry handler from attempt 0 and passes the failure error or success data
 * to the matching callback. If that callback is null, the result is dropped.
 */
package com.valvilio.gap.ads.mission_core.modules

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.Success

internal suspend fun RewardRepository.fetchReward(
    onFailure: RewardAPIErrorCallback?,
    onSuccess: RewardResultCallback?,
) {
    val result = retryHandler.execute(0)
    when (result) {
        is Failed -> {
            onFailure?.invoke(result.error)
        }
        is Success -> {
            onSuccess?.invoke(result.data)
        }
    }
}
