package unnamed;


/**
 * Static setters for the fields UiMessenger has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class UiMessenger_MembersInjector {
  public static void injectAndroidResource(UiMessenger instance, ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectComponent(UiMessenger instance, SessionManager component) {
    instance.component = component;
  }
}
