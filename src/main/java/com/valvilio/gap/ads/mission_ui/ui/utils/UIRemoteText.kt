/*
 * Holds the string keys that pick UI text out of a map of remote text, grouped by the screen or
 * tab that shows it. In UiExt, setPointLabel passes COMMON_POINT and COMMON_POINT_SINGULAR to that
 * map's getString. Lookups go by each constant's string value, not its name: renaming a constant
 * leaves them as they are, but editing a value changes which entry is read.
 */
package com.valvilio.gap.ads.mission_ui.ui.utils

object UIRemoteText {
    // general
    const val SPS_MISSION = "sps_mission"
    const val COMMON_POINT = "common_point"
    /**
     * setPointLabel picks this key only when the point count is exactly 1; for 0, 2 or a negative
     * count it picks COMMON_POINT.
     */
    const val COMMON_POINT_SINGULAR = "common_point_singular"
    const val COMMON_RAKUTEN_POINT = "common_rakuten_point"

    // Tab Names
    const val PORTAL_TAB_HOME = "portal_tab_home"
    /**
     * The value is the singular "portal_tab_mission" while the name is plural, and the value is
     * what the lookup uses.
     */
    const val PORTAL_TAB_MISSIONS = "portal_tab_mission"
    const val PORTAL_TAB_UNCLAIMED = "portal_tab_unclaimed"
    /**
     * Here too the value ends in "others" while the name ends in OTHER.
     */
    const val PORTAL_TAB_OTHER = "portal_tab_others"

    // Home tab
    const val PORTAL_CLAIM_POINT_BANNER = "portal_claim_points_banner"
    const val PORTAL_MONTHLY_POINTS = "portal_monthly_points"

    // Missions tab
    const val PORTAL_MISSION_ERROR = "portal_mission_connection_error"
    const val PORTAL_MISSION_EMPTY = "portal_mission_no_missions"
    const val PORTAL_MISSION_CHALLENGE = "portal_mission_challenge"
    const val PORTAL_MISSION_ACHIEVED = "portal_mission_achieved"
    const val PORTAL_MISSION_DESC = "portal_mission_description"
    const val PORTAL_MISSION_OTHER_CONDITION = "portal_mission_other_conditions"

    // Claimable tab
    const val PORTAL_UNCLAIMED_ERROR = "portal_unclaimed_connection_error"
    const val PORTAL_UNCLAIMED_EMPTY = "portal_unclaimed_no_unclaim"
    const val PORTAL_UNCLAIMED_DESC = "portal_unclaimed_description"
    const val PORTAL_UNCLAIMED_ACHIEVED_DATE = "portal_unclaimed_achieved_date"
    const val PORTAL_UNCLAIMED_CLAIM = "portal_unclaimed_claim_button"
    const val PORTAL_UNCLAIMED_SORT_NEW = "portal_unclaimed_sort_new"
    const val PORTAL_UNCLAIMED_SORT_OLD = "portal_unclaimed_sort_old"
    /**
     * Listed with the claimable tab keys, but its value uses the "portal_other" prefix.
     */
    const val PORTAL_NOTIFICATION_UNCLAIM = "portal_other_unclaim_notification"

    // Others tab
    const val PORTAL_OTHER_POINT_HISTORY = "portal_other_point_history"
    const val PORTAL_OTHER_LOGOUT = "portal_other_logout"
    const val PORTAL_OTHER_HELP = "portal_other_help"
    const val PORTAL_OTHER_NOTIFICATION = "portal_other_notification"
    const val PORTAL_OTHER_PRIVACY_POLICY = "portal_other_privacy_policy"
    const val PORTAL_OTHER_PRESENTED_BY = "portal_other_presented_by"
    const val PORTAL_OTHER_TOS = "portal_other_tos"
    const val PORTAL_LOGOUT_LOADING = "portal_logout_loading"
    const val PORTAL_LOGOUT_FAILED = "portal_logout_failed"

    // Point History
    const val PORTAL_HISTORY_EMPTY = "portal_point_history_no_history"
    const val PORTAL_HISTORY_ERROR = "portal_point_history_error"
    const val PORTAL_HISTORY_CURRENT_MONTH = "portal_point_history_current_month"
    const val PORTAL_HISTORY_TOP_DESC = "portal_point_history_description_top"
    const val PORTAL_HISTORY_LABEL = "portal_point_history_description"
}
