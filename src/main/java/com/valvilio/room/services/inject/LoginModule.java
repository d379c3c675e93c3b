/*
 * Configures the login manager with a started Volley queue and one cookie-based auth provider,
 * then returns the static instance. It also wraps collaborators into an SDK manager and an
 * SSOManager.
 */
package com.valvilio.room.services.inject;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valvilio.room.services.sso.AccessTokenStorage;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.SessionService;
import com.valvilio.room.utils.conf.BuildConfigurationManager;

import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.auth.AuthProviderIchibaWeb;

public class LoginModule {

    public static LoginManager createLoginManager(Context context) {
        // The returned value is ignored, as are those of the two later calls, so none of them
        // affect the configuration below.
        BuildConfigurationManager.isConfigEnabled();

        // The queue is started before it is handed to the configuration, so requests made through
        // it can be processed at once.
        final RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.start();

        // Fields set on conf before build decide how the login manager is configured.
        LoginManager.Configuration conf = LoginManager.configure(context);
        conf.requestQueue = requestQueue;

        BuildConfigurationManager.isConfigEnabled();
        // Always false here, whatever the preceding call returns.
        conf.staging = false;

        BuildConfigurationManager.isConfigEnabled();

        AuthProviderIchibaWeb.Builder authBuilder = AuthProviderIchibaWeb.newBuilder();
        // Only the cookie name is set; the domain keeps whatever default newBuilder gives it.
        authBuilder.cookieName = "Rz";
        // validate the builder before creating the provider
        if (TextUtils.isEmpty(authBuilder.domain)) {
            // The domain comes only from newBuilder's defaults, so this check passes only if the
            // builder already holds a non-empty domain.
            throw new IllegalArgumentException("Domain not set");
        }
        // The cookie name was set just above to a non-empty value, so this check does not throw.
        if (TextUtils.isEmpty(authBuilder.cookieName)) {
            throw new IllegalArgumentException("Cookie-Name not set");
        }
        AuthProviderIchibaWeb authProvider = new AuthProviderIchibaWeb(authBuilder, (byte) 0);

        // Registers the provider under the key rz; a later put with the same key would replace it.
        conf.authProviders.put("rz", authProvider);

        // Configuration is built first; the manager is then fetched through the static getInstance
        // rather than from conf.
        conf.build();

        return LoginManager.getInstance();
    }

    public static RakutenSDKManager createRakutenSDKManager(Context context,
                                                            AccessTokenStorage accessTokenStorage,
                                                            SessionService sessionService,
                                                            LoginManager loginManager,
                                                            SSOManager ssoManager) {
        // Each call constructs a new manager from the five given collaborators, passed in the same
        // order as the parameters.
        return new RakutenSDKManager(context, accessTokenStorage, sessionService,
                loginManager, ssoManager);
    }

    public static SSOManager createSsoManager(Context context, LoginManager loginManager, unnamed.SessionManager2 sessionManager) {
        // Each call constructs a new SSOManager from the context, login manager and session
        // manager.
        return new SSOManager(context, loginManager, sessionManager);
    }

}
