package unnamed

data class Setting(
    val settingIcon: Int?,
    val title: String,
    val settingDisplayType: Screen,
    val settingType: SettingType,
    var badgeCount: Int = 0
)
