package unnamed;

/**
 * Static setters for the members DebugSettingsPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class DebugSettingsPresenter_MembersInjector {
  public static void injectConfigurationManager(DebugSettingsPresenter instance, unnamed.GatewayUrlResolver configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectProxyManager(DebugSettingsPresenter instance, unnamed.ProxyManager proxyManager) {
    instance.proxyManager = proxyManager;
  }

  public static void injectAuthManager(DebugSettingsPresenter instance, unnamed.AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectCleanupManager(DebugSettingsPresenter instance, unnamed.AppCleanupManager cleanupManager) {
    instance.cleanupManager = cleanupManager;
  }

  public static void injectDebugSettingRepository(DebugSettingsPresenter instance, unnamed.AppConfigStore debugSettingRepository) {
    instance.debugSettingRepository = debugSettingRepository;
  }

  public static void injectPushService(DebugSettingsPresenter instance, unnamed.PushRegistrar pushService) {
    instance.pushService = pushService;
  }
}
