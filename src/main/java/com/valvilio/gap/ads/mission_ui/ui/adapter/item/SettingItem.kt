/*
 * Pairs a setting type, which carries its title key, with its starting on/off state.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter.item

data class SettingItem(
    val type: SettingType,
    val initialState: Boolean
) {
    enum class SettingType(val titleKey: String) {
        POINT_NOTIFICATION("portal_other_unclaim_notification")
    }
}
