/*
 * Holds the settings screen title and its row list; assigning settings sends a property-change
 * notification.
 */
package com.valvilio.room.settings.app_setting

import com.valvilio.room.common.mvp.core.CoreViewModel

/**
 * ViewModel holding the list of settings.
 */
class SettingsViewModel : CoreViewModel() {
    var title: String? = null

    var settings: List<Setting> = ArrayList()
        set(value) {
            field = value
            notifyPropertyChanged(60)
        }
}
