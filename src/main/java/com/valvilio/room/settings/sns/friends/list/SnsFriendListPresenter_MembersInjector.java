/*
 * Static setters that assign SnsFriendListPresenter's injected members directly: a session
 * Observable, the SDK manager, Android Resources and the tracker. Each call overwrites the field,
 * null included.
 */
package com.valvilio.room.settings.sns.friends.list;

public final class SnsFriendListPresenter_MembersInjector {
  /**
   * The session arrives as an Observable stream rather than a Session value, so the presenter must
   * subscribe to get one.
   */
  public static void injectSession(SnsFriendListPresenter instance, io.reactivex.Observable<com.valvilio.room.services.sso.Session> session) {
    instance.session = session;
  }

  public static void injectRakutenSDKManager(SnsFriendListPresenter instance, com.valvilio.room.services.sso.RakutenSDKManager rakutenSDKManager) {
    instance.rakutenSDKManager = rakutenSDKManager;
  }

  public static void injectResources(SnsFriendListPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectRoomRatTracker(SnsFriendListPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
