package com.valvilio.room.collect.complete;

import android.content.res.Resources;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.CollectionApi;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.social.SnsShareService;

/**
 * Five methods take the same SnsShareService type, so each binding goes to the field chosen by the
 * method name.
 */
public final class CollectCompletePresenter_MembersInjector {
  public static void injectResources(CollectCompletePresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectRoomRatTracker(CollectCompletePresenter instance,
      RoomRatTracker roomRatTracker) {
    instance.ratTracker = roomRatTracker;
  }

  public static void injectCollectionApi(CollectCompletePresenter instance,
      CollectionApi collectionApi) {
    instance.collectionApi = collectionApi;
  }

  public static void injectUserApi(CollectCompletePresenter instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectSnsShareService(CollectCompletePresenter instance,
      SnsShareService snsShareService) {
    // The unnumbered method fills twitterShareService and the numbered ones fill the others;
    // swapping bindings swaps which platform each field uses.
    instance.twitterShareService = snsShareService;
  }

  public static void injectSnsShareServiceTwo(CollectCompletePresenter instance,
      SnsShareService snsShareService) {
    instance.instagramShareService = snsShareService;
  }

  public static void injectSnsShareServiceThree(CollectCompletePresenter instance,
      SnsShareService snsShareService) {
    instance.lineShareService = snsShareService;
  }

  public static void injectSnsShareServiceFour(CollectCompletePresenter instance,
      SnsShareService snsShareService) {
    instance.facebookShareService = snsShareService;
  }

  public static void injectSnsShareServiceFive(CollectCompletePresenter instance,
      SnsShareService snsShareService) {
    // Arguments are not checked, so a null is stored unchanged.
    instance.viberShareService = snsShareService;
  }
}
