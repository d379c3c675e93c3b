package unnamed;

/**
 * Static setters for the fields SettingsPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SettingsPresenter_MembersInjector {
  public static void injectUserRepository(SettingsPresenter instance, unnamed.UserRelationRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAuthManager(SettingsPresenter instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectRoomRatTracker(SettingsPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectResources(SettingsPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectSharedPreferenceRepository(SettingsPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectSettingsRepository(SettingsPresenter instance, unnamed.SettingMenuSource settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  public static void injectStaticJsonAPI(SettingsPresenter instance, unnamed.InfoMessageApi staticJsonAPI) {
    instance.staticJsonAPI = staticJsonAPI;
  }

  public static void injectSessionService(SettingsPresenter instance, unnamed.SessionManager2 sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectRewardManager(SettingsPresenter instance, unnamed.RewardManager rewardManager) {
    instance.rewardManager = rewardManager;
  }

  public static void injectLogoutHelper(SettingsPresenter instance, unnamed.AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }

  public static void injectRoomLogoutApi(SettingsPresenter instance, unnamed.AuthApi roomLogoutApi) {
    instance.roomLogoutApi = roomLogoutApi;
  }

  public static void injectPushService(SettingsPresenter instance, unnamed.PushRegistrar pushService) {
    instance.pushService = pushService;
  }
}
