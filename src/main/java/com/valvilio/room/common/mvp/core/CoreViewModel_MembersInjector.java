package com.valvilio.room.common.mvp.core;

import com.valvilio.room.services.sso.SSOManager;

public final class CoreViewModel_MembersInjector  {

    /**
     * Writes the SSO manager directly into the view model's package-visible field.
     */
    public static void injectSsoManager(CoreViewModel viewModel, SSOManager ssoManager) {
        viewModel.ssoManager = ssoManager;
    }

}
