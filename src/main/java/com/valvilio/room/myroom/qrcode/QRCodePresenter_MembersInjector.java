/*
 * Static setters that store a session observable and a tracker into QRCodePresenter fields. The
 * observable is assigned as given and not subscribed here.
 */
package com.valvilio.room.myroom.qrcode;

public final class QRCodePresenter_MembersInjector {
  public static void injectSessionObservable(QRCodePresenter instance, io.reactivex.Observable<com.valvilio.room.services.sso.Session> sessionObservable) {
    instance.sessionObservable = sessionObservable;
  }

  public static void injectRoomRatTracker(QRCodePresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
