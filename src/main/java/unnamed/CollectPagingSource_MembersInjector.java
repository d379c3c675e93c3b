package unnamed;

import com.valvilio.room.services.api.SuggestApi;

/**
 * Static setters for the fields CollectPagingSource has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CollectPagingSource_MembersInjector {
  public static void injectSuggestApi(CollectPagingSource instance, SuggestApi suggestApi) {
    instance.suggestApi = suggestApi;
  }
}
