/*
 * Two static setters that store an AndroidResource and an SSOManager in MainFeedRepositoryImpl's
 * fields; neither checks for null, and the fields stay empty until both run.
 */
package com.valvilio.room.myfeed;

import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.services.sso.SSOManager;

public final class MainFeedRepositoryImpl_MembersInjector {

    public static void injectAndroidResource(MainFeedRepositoryImpl instance, AndroidResource androidResource) {
        instance.androidResource = androidResource;
    }

    public static void injectSsoManager(MainFeedRepositoryImpl instance, SSOManager ssoManager) {
        instance.ssoManager = ssoManager;
    }
}
