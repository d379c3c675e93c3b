package com.valvilio.room.collect.detail;

import com.valvilio.room.collect.CollectRepository;
import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.data.cache.AsyncCache;
import com.valvilio.room.services.push.appboy.AppboyService;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.Session;
import com.valvilio.room.utils.conf.ConfigRepository;

import io.reactivex.Observable;

/**
 * Static setters for the detail presenter. Several parameter names differ from their fields, such
 * as ratTracker to roomRatTracker and asyncCache to cache. Fields must stay non-private.
 */
public final class CollectDetailPresenter_MembersInjector {
  public static void injectCollectRepository(CollectDetailPresenter instance,
      CollectRepository collectRepository) {
    instance.collectRepository = collectRepository;
  }

  public static void injectResource(CollectDetailPresenter instance, AndroidResource resource) {
    instance.resource = resource;
  }

  public static void injectRatTracker(CollectDetailPresenter instance, RoomRatTracker ratTracker) {
    instance.roomRatTracker = ratTracker;
  }

  public static void injectAsyncCache(CollectDetailPresenter instance,
      AsyncCache<Object> asyncCache) {
    instance.cache = asyncCache;
  }

  public static void injectAppboy(CollectDetailPresenter instance, AppboyService appboy) {
    instance.appboyService = appboy;
  }

  public static void injectRakutenSdk(CollectDetailPresenter instance,
      RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void injectSsoManager(CollectDetailPresenter instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectConfig(CollectDetailPresenter instance,
      ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }

  /**
   * Stores the session Observable itself, not a current session.
   */
  public static void injectSessionObservable(CollectDetailPresenter instance,
      Observable<Session> sessionObservable) {
    instance.sessionObservable = sessionObservable;
  }
}
