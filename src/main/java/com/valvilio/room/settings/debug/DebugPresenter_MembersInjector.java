package com.valvilio.room.settings.debug;

import com.valvilio.room.services.push.PushService;

public final class DebugPresenter_MembersInjector {
    /**
     * Both setters must run before the presenter is used, since its methods dereference these
     * fields without checks.
     */
    public static void injectSettingRepository(DebugPresenter instance, DebugSettingRepository settingRepository) {
        instance.settingRepository = settingRepository;
    }

    public static void injectPushService(DebugPresenter instance, PushService pushService) {
        instance.pushService = pushService;
    }
}
