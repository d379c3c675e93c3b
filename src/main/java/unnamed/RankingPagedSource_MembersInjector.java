package unnamed;

import com.valvilio.room.services.api.RankingApi;

/**
 * Static setters for the fields RankingPagedSource has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class RankingPagedSource_MembersInjector {
  public static void injectRankingApi(RankingPagedSource instance, RankingApi rankingApi) {
    instance.rankingApi = rankingApi;
  }
}
