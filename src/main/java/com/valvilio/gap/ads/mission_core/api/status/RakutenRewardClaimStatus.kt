package com.valvilio.gap.ads.mission_core.api.status

/**
 * State of an achieved mission's claim.
 */
enum class RakutenRewardClaimStatus {
    NOTYET,
    SUCCESS,
    FAIL
}
