package unnamed;

/**
 * Static setters for the members SearchResultPresenter has injected. Each call overwrites any
 * earlier value, null included.
 */
public final class SearchResultPresenter_MembersInjector {
  public static void injectContext(SearchResultPresenter instance, android.content.Context context) {
    instance.context = context;
  }

  public static void injectSearchApi(SearchResultPresenter instance, unnamed.RoomApiService searchApi) {
    instance.searchApi = searchApi;
  }

  public static void injectHelper(SearchResultPresenter instance, unnamed.SessionManager helper) {
    instance.helper = helper;
  }

  public static void injectUserSession(SearchResultPresenter instance, com.valvilio.room.services.sso.SessionService userSession) {
    instance.userSession = userSession;
  }

  public static void injectHistoryStorage(SearchResultPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository historyStorage) {
    instance.historyStorage = historyStorage;
  }

  public static void injectAnalytics(SearchResultPresenter instance, unnamed.RoomRatTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectFilterFactory(SearchResultPresenter instance, unnamed.FilterMenuFactory filterFactory) {
    instance.filterFactory = filterFactory;
  }

  public static void injectUserRepository(SearchResultPresenter instance, unnamed.UserRelationRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectEventTracker(SearchResultPresenter instance, unnamed.RewardManager eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectAbTest(SearchResultPresenter instance, unnamed.ConfigRepository abTest) {
    instance.abTest = abTest;
  }

  public static void injectTabSwitcher(SearchResultPresenter instance, unnamed.ScreenNavigator tabSwitcher) {
    instance.tabSwitcher = tabSwitcher;
  }
}
