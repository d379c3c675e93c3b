package com.valvilio.gap.ads.mission_core.data

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPI

/** The last SDK call that failed, with the parameters it was made with. */
data class RakutenRewardAPILastCalled(
    val method: RakutenRewardAPI,
    val params: Map<String, Any>
)
