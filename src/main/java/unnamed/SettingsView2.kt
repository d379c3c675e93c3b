package unnamed

/**
 * The debug settings screen as its presenter drives it.
 */
interface SettingsView2 : CoreView2 {
    /**
     * epocTime is the stored affiliate start date in milliseconds; 0 or less means none.
     */
    fun showDate(epocTime: Long)

    fun showBuildInfo(buildInfo: BuildInfo)

    fun showEnvironmentInfo(environmentInfo: EnvironmentInfo)

    fun showProxyConfigs(allProxy: List<ProxyConfig>, current: ProxyConfig)

    /**
     * A new proxy takes effect only after a restart, which this dialog offers.
     */
    fun showRestartDialog()
}
