package unnamed

/**
 * What the debug settings screen asks of its presenter.
 */
interface SettingsPresenterContract : ActivityErrorHandler {
    fun init()

    fun selectProxy(proxyConfig: ProxyConfig)

    /**
     * month is zero-based, as the date picker gives it.
     */
    fun updateDate(year: Int, month: Int, dayOfMonth: Int)

    /**
     * Clears the first-launch flags, so the tutorials show again.
     */
    fun resetTutorialState()
}
