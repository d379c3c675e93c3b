/*
 * Read-only source of settings: the whole list, one Setting by its key, or a SettingMenuModel by
 * menu key.
 */
package com.valvilio.room.settings.app_setting;

import com.valvilio.room.model.SettingMenuModel;

import java.util.List;

public interface SettingsRepository {
    List<Setting> getSettings();

    Setting getSetting(String settingKey);

    SettingMenuModel getSettingMenu(String menuKey);
}
