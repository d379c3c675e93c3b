package unnamed;

/**
 * Static setters for the fields WithdrawPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class WithdrawPresenter_MembersInjector {
  public static void injectUserApi(WithdrawPresenter instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSessionService(WithdrawPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectAuthManager(WithdrawPresenter instance, unnamed.AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectLogoutHelper(WithdrawPresenter instance, unnamed.AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }

  public static void injectResource(WithdrawPresenter instance, android.content.res.Resources resource) {
    instance.resource = resource;
  }
}
