/*
 * One settings row: an optional icon, a title, a layout kind and an action kind.
 */
package com.valvilio.room.settings.app_setting

import androidx.annotation.DrawableRes

data class Setting(
    @DrawableRes
    val settingIcon: Int? = null,
    val title: String,
    val settingDisplayType: SettingDisplayType,
    val settingType: SettingType
)
