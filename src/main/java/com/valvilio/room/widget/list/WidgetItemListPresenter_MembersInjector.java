package com.valvilio.room.widget.list;

import com.valvilio.room.common.navigation.NavigationHelper;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.SSOManager;

/**
 * Each helper writes straight into a presenter field, so those fields must stay visible within
 * this package. injectRatTracker fills roomRatTracker.
 */
public final class WidgetItemListPresenter_MembersInjector {
    public static void injectSsoManager(WidgetItemListPresenter instance, SSOManager ssoManager) {
        instance.ssoManager = ssoManager;
    }

    public static void injectNavigationHelper(WidgetItemListPresenter instance, NavigationHelper navigationHelper) {
        instance.navigationHelper = navigationHelper;
    }

    public static void injectRatTracker(WidgetItemListPresenter instance, RoomRatTracker ratTracker) {
        instance.roomRatTracker = ratTracker;
    }
}
