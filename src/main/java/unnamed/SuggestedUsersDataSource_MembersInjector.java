package unnamed;

import com.valvilio.room.services.api.SuggestApi;

/**
 * Static setter for the field SuggestedUsersDataSource has injected. Each call overwrites any
 * earlier value, null included.
 */
public final class SuggestedUsersDataSource_MembersInjector {
  public static void injectSuggestApi(SuggestedUsersDataSource instance, SuggestApi suggestApi) {
    instance.suggestApi = suggestApi;
  }
}
