package com.valvilio.gap.ads.mission_core.status

/**
 * Which kind of token the app gives the SDK: an ID (RID) token or the SDK's own sign-in token.
 */
enum class RakutenRewardTokentype {
    RID,
    RAKUTEN_AUTH
}
