package unnamed;

import io.reactivex.Observable;

public final class AppDependencies_MembersInjector {
  public static void injectEnvironmentUtils(AppDependencies instance,
      ApiEnvGuard environmentUtils) {
    instance.environmentUtils = environmentUtils;
  }

  public static void injectAuthManager(AppDependencies instance, SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectLogoutHelper(AppDependencies instance, AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }

  public static void injectRoomRewardManager(AppDependencies instance,
      RewardManager roomRewardManager) {
    instance.roomRewardManager = roomRewardManager;
  }

  public static void injectAppUserObservable(AppDependencies instance,
      Observable<com.valvilio.room.services.sso.AppUser> appUserObservable) {
    instance.appUserObservable = appUserObservable;
  }
}
