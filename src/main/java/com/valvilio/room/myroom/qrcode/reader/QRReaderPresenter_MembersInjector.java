package com.valvilio.room.myroom.qrcode.reader;

import android.content.res.Resources;

import com.valvilio.room.common.navigation.NavigationHelper;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.SessionService;

/**
 * Each call overwrites one non-private field, so the fields must stay package-visible. Values are
 * unset until these run after construction.
 */
public final class QRReaderPresenter_MembersInjector {
  public static void injectResources(QRReaderPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectNavigationHelper(QRReaderPresenter instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectRatTracker(QRReaderPresenter instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  /**
   * The session service is set only here.
   */
  public static void injectSessionService(QRReaderPresenter instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
