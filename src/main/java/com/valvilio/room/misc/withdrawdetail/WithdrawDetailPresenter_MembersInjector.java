package com.valvilio.room.misc.withdrawdetail;

import android.content.res.Resources;

import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SessionService;

/**
 * Writes straight into the presenter's fields, so those fields must stay non-private and in this
 * package.
 */
public final class WithdrawDetailPresenter_MembersInjector {
    public static void injectResources(WithdrawDetailPresenter instance,
            Resources resources) {
        instance.resources = resources;
    }

    public static void injectUserApi(WithdrawDetailPresenter instance, UserApi userApi) {
        instance.userApi = userApi;
    }

    /**
     * The method name says SdkManager but the field it sets is rakutenSDKManager.
     */
    public static void injectRakutenSDKManager(WithdrawDetailPresenter instance,
            RakutenSDKManager rakutenSDKManager) {
        instance.rakutenSDKManager = rakutenSDKManager;
    }

    public static void injectSessionService(WithdrawDetailPresenter instance,
            SessionService sessionService) {
        instance.sessionService = sessionService;
    }
}
