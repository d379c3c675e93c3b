package unnamed;

/**
 * Static setters for the fields DiscoverTopRepository2 has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class DiscoverTopRepository2_MembersInjector {
  public static void injectDiscoverApi(DiscoverTopRepository2 instance, com.valvilio.room.services.api.DiscoverApi discoverApi) {
    instance.discoverApi = discoverApi;
  }

  public static void injectStaticJsonApi(DiscoverTopRepository2 instance, unnamed.InfoMessageApi staticJsonApi) {
    instance.staticJsonApi = staticJsonApi;
  }
}
