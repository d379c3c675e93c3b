package unnamed;

/**
 * Static setters for the fields UserRepositoryImpl has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class UserRepositoryImpl_MembersInjector {
  public static void injectUserApi(UserRepositoryImpl instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectAuthManager(UserRepositoryImpl instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectLogoutHelper(UserRepositoryImpl instance, unnamed.AppCleanupManager logoutHelper) {
    instance.logoutHelper = logoutHelper;
  }

  public static void injectSessionService(UserRepositoryImpl instance, unnamed.SessionManager2 sessionService) {
    instance.sessionService = sessionService;
  }
}
