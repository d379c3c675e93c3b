package com.valvilio.room.discover;

import android.util.DisplayMetrics;

import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.CollectApi;
import com.valvilio.room.services.api.CollectionApi;
import com.valvilio.room.services.api.CoordinateApi;
import com.valvilio.room.services.api.DiscoverApi;
import com.valvilio.room.services.api.FollowApi;
import com.valvilio.room.services.api.LikeApi;
import com.valvilio.room.services.api.RankingApi;
import com.valvilio.room.services.api.SuggestApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.data.cache.AsyncCache;
import com.valvilio.room.services.sso.RakutenSDKManager;

import java.util.Set;

import retrofit2.Call;

/**
 * Each method assigns one DiscoverFragment field directly, so those fields must stay non-private
 * and visible to this package.
 */
public final class DiscoverFragment_MembersInjector {
  public static void injectDisplayMetrics(DiscoverFragment instance, DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectAndroidResource(DiscoverFragment instance, AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectSharedPreferenceRepository(DiscoverFragment instance, SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectRoomRatTracker(DiscoverFragment instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectCollectApi(DiscoverFragment instance, com.valvilio.room.services.api.CollectApi collectApi) {
    instance.collectApi = collectApi;
  }

  public static void injectCollectionApi(DiscoverFragment instance, CollectionApi collectionApi) {
    instance.collectionApi = collectionApi;
  }

  public static void injectCoordinateApi(DiscoverFragment instance, CoordinateApi coordinateApi) {
    instance.coordinateApi = coordinateApi;
  }

  public static void injectDiscoverApi(DiscoverFragment instance, DiscoverApi discoverApi) {
    instance.discoverApi = discoverApi;
  }

  public static void injectFollowApi(DiscoverFragment instance, FollowApi followApi) {
    instance.followApi = followApi;
  }

  public static void injectLikeApi(DiscoverFragment instance, LikeApi likeApi) {
    instance.likeApi = likeApi;
  }

  public static void injectRankingApi(DiscoverFragment instance, RankingApi rankingApi) {
    instance.rankingApi = rankingApi;
  }

  public static void injectSuggestApi(DiscoverFragment instance, SuggestApi suggestApi) {
    instance.suggestApi = suggestApi;
  }

  public static void injectUserApi(DiscoverFragment instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  /**
   * The fragment keeps this exact cache instance; nothing is copied.
   */
  public static void injectAsyncCache(DiscoverFragment instance, AsyncCache<Object> asyncCache) {
    instance.asyncCache = asyncCache;
  }

  public static void injectRakutenSDKManager(DiscoverFragment instance,
      RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  /**
   * The fragment holds the same Set instance passed here, so anything added to it is visible
   * wherever that set is shared.
   */
  public static void injectCalls(DiscoverFragment instance, Set<Call> calls) {
    instance.calls = calls;
  }
}
