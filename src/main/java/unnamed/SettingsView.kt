package unnamed

interface SettingsView : BaseView3 {
    fun init()
    /**
     * A null setting may be passed.
     */
    fun showSetting(setting: Setting?)
    fun showLoading()
    /**
     * Signs out once the user has confirmed the logout dialog.
     */
    fun logout()
}
