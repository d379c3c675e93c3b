/*
 * Static setters that assign resources, two trackers, a navigation helper and a session service
 * into QRReaderPresenter fields, one field per call.
 */
package com.valvilio.room.myroom.qrcode.reader;

public final class QRReaderPresenter_MembersInjector {
  public static void injectResources(QRReaderPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectRoomRatTracker(QRReaderPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  /**
   * This has the same type as roomRatTracker but its own field, so the two may hold different
   * instances.
   */
  public static void injectNavigationTracker(QRReaderPresenter instance, unnamed.RoomRatTracker navigationTracker) {
    instance.navigationTracker = navigationTracker;
  }

  public static void injectNavigationHelper(QRReaderPresenter instance, com.valvilio.room.common.navigation.NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectSessionService(QRReaderPresenter instance, com.valvilio.room.services.sso.SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
