package com.valvilio.room.services.deeplink;

import com.valvilio.room.services.sso.SSOManager;

public final class IchibaDeepLinkService_MembersInjector {
    /**
     * Writes the field directly, so ssoManager must stay visible to this package; call this before
     * the service first reads ssoManager.
     */
    public static void injectSsoManager(IchibaDeepLinkService ichibaDeepLinkService, SSOManager ssoManager) {
        ichibaDeepLinkService.ssoManager = ssoManager;
    }
}
