package unnamed;

/**
 * Static setters for the fields SearchRepositoryImpl has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SearchRepositoryImpl_MembersInjector {
  public static void injectCollectApi(SearchRepositoryImpl instance, com.valvilio.room.services.api.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectCoordinateApi(SearchRepositoryImpl instance, unnamed.CoordinateApi2 coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectUserApi(SearchRepositoryImpl instance, com.valvilio.room.services.api.UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectFollowApi(SearchRepositoryImpl instance, unnamed.FollowApi followApi) {
    instance.followApi = followApi;
  }

  public static void injectLikeApi(SearchRepositoryImpl instance, com.valvilio.room.services.api.LikeApi likeApi) {
    instance.likeApi = likeApi;
  }

  public static void injectInterestApi(SearchRepositoryImpl instance, com.valvilio.room.services.api.InterestApi interestApi) {
    instance.interestApi = interestApi;
  }

  public static void injectSmartCouponApi(SearchRepositoryImpl instance, com.valvilio.room.services.api.SmartCouponApi smartCouponApi) {
    instance.smartCouponApi = smartCouponApi;
  }

  public static void injectShopApi(SearchRepositoryImpl instance, unnamed.ShopItemApi shopApi) {
    instance.shopApi = shopApi;
  }
}
