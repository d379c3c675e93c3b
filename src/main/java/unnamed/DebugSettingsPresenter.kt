package unnamed

import java.util.Calendar

import kotlinx.coroutines.launch

class DebugSettingsPresenter(
  view: DebugSettingsView
) : ApiPresenter<DebugSettingsView>(view), SettingsPresenterContract {

  override fun onDateSet(
    year: Int,
    month: Int,
    dayOfMonth: Int
  ) {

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
      attachedView.showAffiliateStartDate(it)
    }

  }

  lateinit var configurationManager: ConfigurationManager

  lateinit var proxyManager: ProxyManager

  lateinit var debugSettingRepository: AppConfigStore

  lateinit var pushService: PushService

  lateinit var authManager: AuthManager

  lateinit var cleanupManager: AppCleanupManager

  override fun init() {
    attachedView.showProxies(proxyManager.proxies(), proxyManager.selectedProxy())
    attachedView.showEnvironment(debugSettingRepository.environment())
    attachedView.showFeatureFlags(debugSettingRepository.featureFlags())
    attachedView.showAffiliateStartDate(debugSettingRepository.affiliateStartDate())
  }

  override fun onProxySelected(proxySelection: ProxyConfig) {
    scope.launch {
      pushService.unregisterDevice()
      proxyManager.select(proxySelection)
      attachedView.onProxyChanged()
    }
  }

  override fun onDestroy() {
    debugSettingRepository.release()
  }

}
