package com.valvilio.room.settings.notification;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.push.PushService;
import com.valvilio.room.services.sso.SessionService;

/**
 * Sets the presenter's fields after it has been constructed, so they are still unset inside its
 * constructor. The fields must not be private because they are written directly.
 */
public final class NotificationSettingsPresenter_MembersInjector {
    public static void injectRatTracker(NotificationSettingsPresenter notificationSettingsPresenter, RoomRatTracker roomRatTracker) {
        // Each setter overwrites the field with no null check.
        notificationSettingsPresenter.ratTracker = roomRatTracker;
    }

    public static void injectUserApi(NotificationSettingsPresenter notificationSettingsPresenter, UserApi userApi) {
        notificationSettingsPresenter.userApi = userApi;
    }

    public static void injectPushService(NotificationSettingsPresenter notificationSettingsPresenter, PushService pushService) {
        notificationSettingsPresenter.pushService = pushService;
    }

    public static void injectSessionService(NotificationSettingsPresenter notificationSettingsPresenter, SessionService sessionService) {
        notificationSettingsPresenter.sessionService = sessionService;
    }
}
