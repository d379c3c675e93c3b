package com.valvilio.room.myroom.qrcode;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.Session;

import io.reactivex.Observable;

/**
 * sessionObservable is a stream of sessions, not a single value, and it is assigned without
 * subscribing.
 */
public final class QRCodePresenter_MembersInjector {
  public static void injectRatTracker(QRCodePresenter instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSessionObservable(QRCodePresenter instance,
      Observable<Session> sessionObservable) {
    instance.sessionObservable = sessionObservable;
  }
}
