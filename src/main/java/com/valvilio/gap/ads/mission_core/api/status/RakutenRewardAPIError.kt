package com.valvilio.gap.ads.mission_core.api.status

/**
 * Why an SDK call failed, as handed to the app's error callbacks.
 */
enum class RakutenRewardAPIError {
    SDKNOTACTIVE,
    TOKENEMPTY,
    TOKENEXPIRE,
    APPCODEINVLID,
    USER_NOT_CONSENT,
    INVALIDREQUEST,
    MISSION_REACHED_CAP,
    NETWORKERROR,
    UNKNOWN
}
