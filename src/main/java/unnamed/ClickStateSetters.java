/*
 * Static helpers that each write one collaborator into a field of a UserRepositoryImpl, assigning
 * the argument as given without checks.
 */
package unnamed;

public final class ClickStateSetters {
  public static void setAuthManager(
      UserRepositoryImpl clickStateManagerImpl, SessionManager authManager) {
    clickStateManagerImpl.authManager = authManager;
  }

  /**
   * Writes the AppCleanupManager to the logoutHelper field.
   */
  public static void setListener(
      UserRepositoryImpl clickStateManagerImpl, AppCleanupManager logoutHelper) {
    clickStateManagerImpl.logoutHelper = logoutHelper;
  }

  /**
   * Writes the SessionManager2 to the sessionService field.
   */
  public static void setCallback(
      UserRepositoryImpl clickStateManagerImpl, SessionManager2 sessionService) {
    clickStateManagerImpl.sessionService = sessionService;
  }

  public static void setHandler(
      UserRepositoryImpl clickStateManagerImpl, UserApi userApi) {
    clickStateManagerImpl.userApi = userApi;
  }
}
