package com.valvilio.room.notification.item.news;

import com.valvilio.room.common.navigation.NavigationHelper;
import unnamed.RoomRatTracker;

/**
 * Static setters for the fields NewsItemPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class NewsItemPresenter_MembersInjector {
  public static void injectRoomRatTracker(NewsItemPresenter instance, RoomRatTracker roomRatTracker) {
    instance.setRoomRatTracker(roomRatTracker);
  }

  public static void injectNavigationHelper(NewsItemPresenter instance, NavigationHelper navigationHelper) {
    instance.setNavigationHelper(navigationHelper);
  }
}
