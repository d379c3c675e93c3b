package unnamed;


/**
 * Static setters for the fields UiMessagePresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class UiMessagePresenter_MembersInjector {
  public static void injectAndroidResource(UiMessagePresenter instance, ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectProcessManager(UiMessagePresenter instance, SessionManager processManager) {
    instance.processManager = processManager;
  }
}
