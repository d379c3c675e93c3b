package unnamed;

/**
 * Static setters for the fields SuggestedUsersDataSource has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SuggestedUsersDataSource_MembersInjector {
  public static void injectSuggestApi(SuggestedUsersDataSource instance, com.valvilio.room.services.api.SuggestApi suggestApi) {
    instance.suggestApi = suggestApi;
  }
}
