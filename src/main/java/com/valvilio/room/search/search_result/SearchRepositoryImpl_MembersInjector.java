/*
 * Static setters that each write one API client into the search repository implementation's field
 * by plain assignment. None checks for null, and each touches its own field, so call order does
 * not matter.
 */
package com.valvilio.room.search.search_result;

import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.FollowApi;
import com.valvilio.room.services.api.InterestApi;
import com.valvilio.room.services.api.LikeApi;
import com.valvilio.room.services.api.ShopApi;
import com.valvilio.room.services.api.SmartCouponApi;
import com.valvilio.room.services.api.UserApi;

public final class SearchRepositoryImpl_MembersInjector {
  /**
   * Calling a setter again replaces the earlier client, so only the last value is kept.
   */
  public static void injectCollectApi(SearchRepositoryImpl instance, CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectFollowApi(SearchRepositoryImpl instance, FollowApi followApi) {
    instance.followApi = followApi;
  }

  public static void injectInterestApi(SearchRepositoryImpl instance, InterestApi interestApi) {
    instance.interestApi = interestApi;
  }

  public static void injectLikeApi(SearchRepositoryImpl instance, LikeApi likeApi) {
    instance.likeApi = likeApi;
  }

  public static void injectShopApi(SearchRepositoryImpl instance, ShopApi shopApi) {
    instance.shopApi = shopApi;
  }

  public static void injectSmartCouponApi(SearchRepositoryImpl instance,
      SmartCouponApi smartCouponApi) {
    instance.smartCouponApi = smartCouponApi;
  }

  public static void injectUserApi(SearchRepositoryImpl instance, UserApi userApi) {
    instance.userApi = userApi;
  }
}
