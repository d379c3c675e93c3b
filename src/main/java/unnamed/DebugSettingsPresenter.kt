/*
 * Drives a debug settings screen from several injected collaborators. init fills the view from the
 * proxy manager and the settings store. updateDate turns a picked date into a timestamp, stores it
 * and shows it. selectProxy runs a fixed sequence in a coroutine on the presenter's scope. Every
 * lateinit field must be assigned before any of these methods run, or access throws
 * UninitializedPropertyAccessException.
 */
package unnamed

import java.util.Calendar

import kotlinx.coroutines.launch

class DebugSettingsPresenter(
  view: SettingsView2
) : ApiPresenter<SettingsView2>(view), SettingsPresenterContract {

  override fun updateDate(
    year: Int,
    month: Int,
    dayOfMonth: Int
  ) {

    // Calendar.MONTH is zero-based, so month must already be zero-based. Every time field is
    // zeroed, so the stored value is midnight of that day in the default time zone.
    Calendar.getInstance().also { cal ->
      cal.set(Calendar.YEAR, year)
      cal.set(Calendar.MONTH, month)
      cal.set(Calendar.DATE, dayOfMonth)
      cal.set(Calendar.HOUR_OF_DAY, 0)
      cal.set(Calendar.MINUTE, 0)
      cal.set(Calendar.SECOND, 0)
      cal.set(Calendar.MILLISECOND, 0)
    }.timeInMillis.also {
      debugSettingRepository.setAffiliateStartDate(it)
      view.showDate(it)
    }

  }

  /**
   * Accessing any of these lateinit fields before assignment throws.
   */
  lateinit var configurationManager: GatewayUrlResolver

  lateinit var proxyManager: ProxyManager

  lateinit var debugSettingRepository: AppConfigStore

  lateinit var pushService: PushRegistrar

  lateinit var authManager: AuthManager

  lateinit var cleanupManager: AppCleanupManager

  override fun init() {
    view.showProxyConfigs(proxyManager.proxies(), proxyManager.getProxyConfig())
    view.showEnvironmentInfo(debugSettingRepository.environmentInfo)
    view.showBuildInfo(debugSettingRepository.buildInfo)
    view.showDate(debugSettingRepository.affiliateStartDate)
  }

  override fun selectProxy(proxySelection: ProxyConfig) {
    // The steps run in order in one coroutine. If unregisterDevice throws, the proxy is not
    // changed and no restart dialog appears.
    scope.launch {
      pushService.unregisterDevice()
      proxyManager.select(proxySelection)
      view.showRestartDialog()
    }
  }

  override fun resetTutorialState() {
    debugSettingRepository.clearFirstLaunchFlags()
  }

  override fun onDestroy() {
    // The settings store holds nothing to release; the presenter's own calls are cancelled.
    super.onDestroy()
  }

}
