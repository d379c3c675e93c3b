package com.valvilio.room.settings.app_setting;

import android.content.res.Resources;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.StaticJsonApi;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.user.UserRepository;

/**
 * Static setters that each assign one presenter field with no check. The fields therefore must
 * stay visible within this package, and any dependency not injected stays null until first use.
 */
public final class SettingsPresenter_MembersInjector {
    public static void injectResources(SettingsPresenter instance, Resources resources) {
        instance.resources = resources;
    }

    public static void injectSsoManager(SettingsPresenter instance, SSOManager ssoManager) {
        instance.ssoManager = ssoManager;
    }

    public static void injectSessionService(SettingsPresenter instance, SessionService sessionService) {
        instance.sessionService = sessionService;
    }

    public static void injectRakutenSDKManager(SettingsPresenter instance, RakutenSDKManager rakutenSDKManager) {
        instance.rakutenSDKManager = rakutenSDKManager;
    }

    public static void injectUserRepository(SettingsPresenter instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectRoomRatTracker(SettingsPresenter instance, RoomRatTracker roomRatTracker) {
        instance.roomRatTracker = roomRatTracker;
    }

    public static void injectSharedPreferenceRepository(SettingsPresenter instance, SharedPreferenceRepository sharedPreferenceRepository) {
        instance.sharedPreferenceRepository = sharedPreferenceRepository;
    }

    public static void injectSettingsRepository(SettingsPresenter instance, SettingsRepository settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }

    public static void injectStaticJsonAPI(SettingsPresenter instance, StaticJsonApi staticJsonAPI) {
        instance.staticJsonAPI = staticJsonAPI;
    }
}
