/*
 * Builds the ordered rows of the app settings screen: section titles, icon menu entries with
 * localized titles from Resources, and a final logout row. Both dependencies are injected in init,
 * so they are ready before any method runs. Menu data kept in shared preferences under
 * "pref_key_pay_load" is read through getSettingMenu and decides whether the analysis row appears
 * and which titles the blog and guide rows show. getSetting builds that analysis row.
 */
package com.valvilio.room.settings.app_setting

import android.content.res.Resources

import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository
import com.valvilio.room.model.SettingMenuModel
import com.valvilio.room.utils.Validation

import javax.inject.Inject

class SettingsRepositoryImpl : SettingsRepository {

    @Inject
    lateinit var sharedPreferenceRepository: SharedPreferenceRepository

    @Inject
    lateinit var androidResource: Resources

    init {
        // Injection has to happen here, because reading either lateinit field before it is set
        // throws UninitializedPropertyAccessException.
        RoomApp.netComponent.inject(this)
    }

    /**
     * Looks up the entry stored under key within the "pref_key_pay_load" preference and converts
     * it to a SettingMenuModel; getSettings treats a null result as no stored entry.
     */
    override fun getSettingMenu(key: String): SettingMenuModel? {
        return sharedPreferenceRepository.getObject(
                "pref_key_pay_load", key, SettingMenuModel::class.java)
    }

    /**
     * Each call builds a new list, and the order of the adds is the display order: the account
     * section, with analysis between affiliate and block user, then the support section, then
     * logout last.
     */
    override fun getSettings(): List<Setting> {
        val settings = ArrayList<Setting>()
        // Account settings
        settings.add(Setting(
                title = androidResource.getString(R.string.settings_account_settings_section_title),
                settingDisplayType = SettingDisplayType.TITLE,
                settingType = SettingType.ACCOUNT_SETTING))
        settings.add(Setting(
                settingIcon = R.drawable.ic_person_black_24dp,
                title = androidResource.getString(R.string.settings_profile),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.PROFILE))
        settings.add(Setting(
                settingIcon = R.drawable.ic_my_qr_code,
                title = androidResource.getString(R.string.title_qr_code),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.QR_CODE))
        settings.add(Setting(
                settingIcon = R.drawable.ic_people_black_24dp,
                title = androidResource.getString(R.string.settings_sns_friend_list),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.FRIEND_LIST))
        settings.add(Setting(
                settingIcon = R.drawable.ic_notifications_black_24dp,
                title = androidResource.getString(R.string.settings_notifications),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.NOTIFICATION))
        settings.add(Setting(
                settingIcon = R.drawable.ic_affiliate,
                title = androidResource.getString(R.string.settings_affiliate),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.AFFILIATE))
        // The analysis entry is shown only when a title and a valid URL are stored
        val analysisSetting = getSettingMenu("setting_my_room_analysis_key")
        // The title check here is what makes the unwrap on the next line hold; for example, a
        // stored title "Analysis" with a URL that Validation.isWebUrl rejects leaves the row out.
        if (analysisSetting != null && !analysisSetting.title.isNullOrEmpty() && Validation.isWebUrl(analysisSetting.url)) {
            settings.add(getSetting(analysisSetting.title!!))
        }
        settings.add(Setting(
                settingIcon = R.drawable.ic_block_black_24dp,
                title = androidResource.getString(R.string.settings_block_user_list),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.BLOCK_USER))
        settings.add(Setting(
                settingIcon = R.drawable.ic_info_black_24dp,
                title = androidResource.getString(R.string.settings_my_rakuten),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.MY_RAKUTEN))
        // Support
        settings.add(Setting(
                title = androidResource.getString(R.string.settings_support_section_title),
                settingDisplayType = SettingDisplayType.TITLE,
                settingType = SettingType.SUPPORT))
        val blogSettingMenuModel = getSettingMenu("setting_blog_key")
        // A missing model turns blogSettingMenuModel?.title into null, which counts as empty, so
        // the resource string is used; a stored title such as "Blog news" replaces it.
        val blogTitle = if (blogSettingMenuModel?.title.isNullOrEmpty()) {
            androidResource.getString(R.string.settings_blog)
        } else {
            blogSettingMenuModel?.title!!
        }
        // Same rule as the blog title: a missing or empty stored title falls back to the string
        // resource.
        val guideSettingMenuModel = getSettingMenu("setting_guide_key")
        val guideTitle = if (guideSettingMenuModel?.title.isNullOrEmpty()) {
            androidResource.getString(R.string.settings_guide)
        } else {
            guideSettingMenuModel?.title!!
        }
        // The blog and guide rows come directly after the support title, ahead of help.
        settings.add(Setting(
                settingIcon = R.drawable.ic_art_black_24dp,
                title = blogTitle,
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.BLOG))
        settings.add(Setting(
                settingIcon = R.drawable.ic_info_outline_black_24dp,
                title = guideTitle,
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.GUIDE))
        settings.add(Setting(
                settingIcon = R.drawable.ic_help_outline_black_24dp,
                title = androidResource.getString(R.string.settings_help),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.HELP))
        settings.add(Setting(
                settingIcon = R.drawable.ic_description_black_24dp,
                title = androidResource.getString(R.string.settings_user_policy),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.USER_POLICY))
        settings.add(Setting(
                settingIcon = R.drawable.ic_privacy_tip_black_24dp,
                title = androidResource.getString(R.string.settings_privacy_policy),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.PRIVACY_POLICY))
        // Logout
        settings.add(Setting(
                settingIcon = R.drawable.ic_power_settings_new_black_24dp,
                title = androidResource.getString(R.string.settings_btn_logout),
                settingDisplayType = SettingDisplayType.MAIN_MENU,
                settingType = SettingType.LOGOUT))
        return settings
    }

    /**
     * Arguments are positional, so they bind in the order of Setting's primary constructor: icon,
     * title, display type, then type.
     */
    override fun getSetting(title: String): Setting {
        return Setting(
                R.drawable.ic_show_chart_black_24dp,
                title,
                SettingDisplayType.MAIN_MENU,
                SettingType.ANALYSIS)
    }

}
