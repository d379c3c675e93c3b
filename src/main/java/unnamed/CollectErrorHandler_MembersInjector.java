package unnamed;


/**
 * Static setters for the fields CollectErrorHandler has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CollectErrorHandler_MembersInjector {
  public static void injectAndroidResource(CollectErrorHandler instance, ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }
}
