package com.valvilio.gap.ads.mission_core.data

/**
 * The signed-in member as the SDK knows it: points, unclaimed achievements and the achievements
 * reported in this session.
 */
class RakutenRewardUser {
    var point: Int = 0
    var unclaimed: Int = 0
    var signin: Boolean = false

    private var achievements: List<MissionAchievementData> = emptyList()

    val achievementList: List<MissionAchievementData>
        get() = achievements

    fun setAchievementList(list: List<MissionAchievementData>) {
        achievements = list.toList()
    }

    override fun toString(): String = "RakutenRewardUser(point=$point, unclaimed=$unclaimed, signin=$signin)"

    companion object {
        /** A signed-out user with nothing earned. */
        @JvmStatic
        fun createBlankUser(): RakutenRewardUser = RakutenRewardUser()
    }
}
