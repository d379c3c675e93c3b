/*
 * Static setters that fill the four API clients of a CollectRepositoryImpl. Each method is a
 * single field assignment, so they can run in any order, and a later call replaces the value.
 */
package com.valvilio.room.collect;

import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.CommentApi;
import com.valvilio.room.services.api.CouponApi;
import com.valvilio.room.services.api.LikeApi;

public final class CollectRepositoryImpl_MembersInjector {
  public static void injectCollectApi(CollectRepositoryImpl instance, CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectCommentApi(CollectRepositoryImpl instance, CommentApi commentApi) {
    instance.commentApi = commentApi;
  }

  public static void injectCouponApi(CollectRepositoryImpl instance, CouponApi couponApi) {
    instance.couponApi = couponApi;
  }

  public static void injectLikeApi(CollectRepositoryImpl instance, LikeApi likeApi) {
    instance.likeApi = likeApi;
  }
}
