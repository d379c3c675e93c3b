/*
 * Static setters that each store one collaborator of a CollectDetailPresenter in a field. The
 * collaborators are a tracker, a session observable, repositories, a cache, Android resources,
 * session and SDK managers, a push service and a pin API. No setter checks for null or enforces an
 * order, so a repeated call replaces the earlier value.
 */
package com.valvilio.room.collect.detail;

public final class CollectDetailPresenter_MembersInjector {
  public static void injectRoomRatTracker(CollectDetailPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  /**
   * Stores the Session observable without subscribing to it.
   */
  public static void injectSessionObservable(CollectDetailPresenter instance, io.reactivex.Observable<com.valvilio.room.services.sso.Session> sessionObservable) {
    instance.sessionObservable = sessionObservable;
  }

  public static void injectCollectRepository(CollectDetailPresenter instance, com.valvilio.room.collect.CollectRepository collectRepository) {
    instance.collectRepository = collectRepository;
  }

  /**
   * The cache is typed AsyncCache<Object>, so it can hold any value type and readers must cast.
   */
  public static void injectCache(CollectDetailPresenter instance, com.valvilio.room.services.data.cache.AsyncCache<Object> cache) {
    instance.cache = cache;
  }

  public static void injectResource(CollectDetailPresenter instance, com.valvilio.room.common.mvp.core.AndroidResource resource) {
    instance.resource = resource;
  }

  public static void injectSsoManager(CollectDetailPresenter instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectRakutenSDKManager(CollectDetailPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void injectAppboyService(CollectDetailPresenter instance, com.valvilio.room.services.push.appboy.AppboyService appboyService) {
    instance.appboyService = appboyService;
  }

  public static void injectConfigRepository(CollectDetailPresenter instance, com.valvilio.room.utils.conf.ConfigRepository configRepository) {
    instance.configRepository = configRepository;
  }

  /**
   * CollectPinApi comes from the unnamed package, as do the tracker types.
   */
  public static void injectCollectPinApi(CollectDetailPresenter instance, unnamed.CollectPinApi collectPinApi) {
    instance.collectPinApi = collectPinApi;
  }
}
