package com.valvilio.gap.ads.mission_core.data

/** Points earned in one month; [pointdate] is the month as yyyyMM. */
data class RakutenRewardPoint(val point: Int, val pointdate: String)

/** The user's point history, a month per entry, in the order the server gave. */
data class RakutenRewardPointHistory(val history: List<RakutenRewardPoint>)
