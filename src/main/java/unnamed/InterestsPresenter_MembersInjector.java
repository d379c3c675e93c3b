package unnamed;

/**
 * Static setters for the members InterestsPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class InterestsPresenter_MembersInjector {
  public static void injectUserSession(InterestsPresenter instance, unnamed.SessionManager userSession) {
    instance.userSession = userSession;
  }

  public static void injectNavigator(InterestsPresenter instance, unnamed.RoomRatTracker navigator) {
    instance.navigator = navigator;
  }

  public static void injectSelectionHelper(InterestsPresenter instance, unnamed.BrazeService selectionHelper) {
    instance.selectionHelper = selectionHelper;
  }

  public static void injectApiService(InterestsPresenter instance, com.valvilio.room.services.api.InterestApi apiService) {
    instance.apiService = apiService;
  }
}
