package unnamed

interface SettingsView : BaseView3 {
    fun init()
    /**
     * A null setting may be passed.
     */
    fun showSetting(setting: Setting?)
    fun hideLoading()
    fun showLoading()
}
