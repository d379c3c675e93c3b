package com.valvilio.gap.ads.mission_core.api.status

/**
 * The SDK's API calls, as recorded when last called.
 */
enum class RakutenRewardAPI {
    MEMBERINFO,
    GETMISSIONLIST,
    GETMISSIONLISTLITE,
    GETMISSIONDETAILS,
    GETUNCLAIM,
    CLAIM,
    LOGACTION,
    POINTHISTORY,
    PROVIDE_CONSENT
}
