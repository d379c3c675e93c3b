package unnamed;

/**
 * Static setters for the fields CoordinateViewModelPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateViewModelPresenter_MembersInjector {
  public static void injectRepository(CoordinateViewModelPresenter instance, unnamed.ItemRepository repository) {
    instance.repository = repository;
  }

  public static void injectAuthManager(CoordinateViewModelPresenter instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }
}
