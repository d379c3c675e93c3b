/*
 * Describes the four Mission portal tabs as fixed objects, each holding its position, a title key,
 * selected and normal drawable ids, and a factory for its fragment. The companion gives enum-like
 * lookup: values() in index order, valueOf by object name, and getTab by index. getDefaultIcon
 * shows the tab at index 0 as selected before the user picks one.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.valvilio.gap.ads.mission_ui.R

/**
 * This class defines the different tabs in the Mission portal,
 * including their titles and corresponding fragments.
 */

sealed class PortalTab(val index:Int, val titleKey:String, @DrawableRes val selectedIcon:Int, @DrawableRes val normalIcon:Int) {
    object HOME: PortalTab(0, "portal_tab_home", R.drawable.rakutenreward_missiontab_home_selected, R.drawable.rakutenreward_missiontab_home) {
        override fun getFragment(): RakutenRewardHomeFragment {
            return RakutenRewardHomeFragment()
        }
    }
    object MISSIONS: PortalTab(1, "portal_tab_mission", R.drawable.rakutenreward_missiontab_missionlist_selected, R.drawable.rakutenreward_missiontab_missionlist) {

        override fun getFragment(): RakutenRewardMissionFragment {
            return RakutenRewardMissionFragment()
        }
    }
    object UNCLAIM: PortalTab(2, "portal_tab_unclaimed", R.drawable.rakutenreward_missiontab_unclaimed_selected, R.drawable.rakutenreward_missiontab_unclaimed) {
        override fun getFragment(): RakutenRewardUnclaimFragment {
            return RakutenRewardUnclaimFragment()
        }
    }
    object MORE: PortalTab(3, "portal_tab_others", R.drawable.rakutenreward_missiontab_more_selected, R.drawable.rakutenreward_missiontab_more) {
        override fun getFragment(): RakutenRewardMoreFragment {
            return RakutenRewardMoreFragment()
        }
    }

    /**
     * Each subclass builds a new fragment on every call, so a caller that wants to reuse a tab's
     * fragment must keep the instance itself.
     */
    abstract fun getFragment(): Fragment

    fun getDefaultIcon() = if (index == 0) selectedIcon else normalIcon

    companion object {

        /**
         * Built on first use, in the same order as indices 0 to 3. values() returns this same
         * array each time, so changing its contents changes later lookups.
         */
        private val portalTabs by lazy { arrayOf(HOME, MISSIONS, UNCLAIM, MORE) }

        fun values(): Array<PortalTab> = portalTabs

        /**
         * Only the exact, case-sensitive object names match; a titleKey such as "portal_tab_home"
         * throws IllegalArgumentException.
         */
        fun valueOf(value: String): PortalTab = when (value) {
            "HOME" -> HOME
            "MISSIONS" -> MISSIONS
            "UNCLAIM" -> UNCLAIM
            "MORE" -> MORE
            else -> throw IllegalArgumentException("No object com.valvilio.gap.ads.mission_ui.ui.fragment.tab.PortalTab.$value")
        }

        /**
         * A linear scan of values(): for example, getTab(2) returns UNCLAIM, and any index outside
         * 0 to 3 returns null.
         */
        fun getTab(index: Int): PortalTab? {
            val iterator = values().iterator()
            while (iterator.hasNext()) {
                val rewardPortalTab: PortalTab = iterator.next()
                if (rewardPortalTab.index == index) {
                    return rewardPortalTab
                }
            }
            return null
        }
    }
}
