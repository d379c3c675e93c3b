package com.valvilio.room.common.mvp.core;

import com.valvilio.room.services.sso.RakutenSDKManager;

/**
 * Static setters that write dependencies straight into CoreEventHandler's package-visible fields.
 */
public final class CoreEventHandler_MembersInjector {

    public static void injectSdkManager(CoreEventHandler coreEventHandler, RakutenSDKManager sdkManager) {
        coreEventHandler.rakutenSDKManager = sdkManager;
    }

    public static void injectResource(CoreEventHandler coreEventHandler, AndroidResource androidResource) {
        coreEventHandler.androidResource = androidResource;
    }

}
