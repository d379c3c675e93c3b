/*
 * Static setters that write the presenter's SSOManager, NavigationHelper and RoomRatTracker
 * straight into its fields. Each call overwrites the field, and the three calls are independent of
 * each other.
 */
package com.valvilio.room.widget.list;

public final class WidgetItemListPresenter_MembersInjector {
  public static void injectSsoManager(WidgetItemListPresenter instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectNavigationHelper(WidgetItemListPresenter instance, com.valvilio.room.common.navigation.NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void injectRoomRatTracker(WidgetItemListPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
