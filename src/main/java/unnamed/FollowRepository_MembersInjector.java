package unnamed;

/**
 * Static setters for the fields FollowRepository has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class FollowRepository_MembersInjector {
  public static void injectFollowApi(FollowRepository instance, unnamed.FollowApi followApi) {
    instance.followApi = followApi;
  }
}
