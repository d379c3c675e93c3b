package unnamed;

/**
 * Static setters for the fields RankingPagingSource has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class RankingPagingSource_MembersInjector {
  public static void injectRankingApi(RankingPagingSource instance, com.valvilio.room.services.api.RankingApi rankingApi) {
    instance.rankingApi = rankingApi;
  }
}
