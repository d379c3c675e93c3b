package unnamed;

import com.valvilio.room.services.api.RankingApi;

/**
 * Static setter for the field RankingPagingSource has injected. Each call overwrites any earlier
 * value, null included.
 */
public final class RankingPagingSource_MembersInjector {
  public static void injectRankingApi(RankingPagingSource instance, RankingApi rankingApi) {
    instance.rankingApi = rankingApi;
  }
}
