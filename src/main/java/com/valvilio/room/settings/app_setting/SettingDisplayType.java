/*
 * Two-constant enum, TITLE and MAIN_MENU, naming the ways a settings entry can be displayed.
 */
package com.valvilio.room.settings.app_setting;

public enum SettingDisplayType {
    TITLE,
    MAIN_MENU
}
