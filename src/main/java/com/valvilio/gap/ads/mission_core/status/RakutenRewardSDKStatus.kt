package com.valvilio.gap.ads.mission_core.status

/**
 * Session state of the SDK: ONLINE once member info came back, OFFLINE before or after a network
 * failure, and the states that need the app to act (new token, consent, app code).
 */
enum class RakutenRewardSDKStatus {
    ONLINE,
    OFFLINE,
    TOKENEXPIRED,
    APPCODEINVALID,
    USER_NOT_CONSENT
}
