/*
 * Static setters that store each dependency straight into a MainFeedFragment field with no checks,
 * so a null argument leaves that field null; the fields hold nothing until these run, so they must
 * be called before the fragment reads them.
 */
package com.valvilio.room.myfeed;

import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.sso.RakutenSDKManager;

public final class MainFeedFragment_MembersInjector {

    public static void injectAndroidResource(MainFeedFragment instance, AndroidResource androidResource) {
        instance.androidResource = androidResource;
    }

    public static void injectSharedPreferenceRepository(MainFeedFragment instance,
                                                        SharedPreferenceRepository sharedPreferenceRepository) {
        instance.sharedPreferenceRepository = sharedPreferenceRepository;
    }

    public static void injectRakutenSDKManager(MainFeedFragment instance, RakutenSDKManager rakutenSDKManager) {
        instance.rakutenSDKManager = rakutenSDKManager;
    }
}
