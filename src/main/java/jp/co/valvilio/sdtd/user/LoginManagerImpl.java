/*
 * Assembles the login services once, when LoginManager.Configuration.build runs. Each service
 * comes from the configuration if one was set, otherwise from the SDK default. The default login
 * service is created first because the default fingerprint and member information services are
 * both given it. Two built-in auth providers are then registered, followed by any custom ones, and
 * the getters return the services for the rest of the process. The staging flag picks the base URL
 * that both the providers and the default member information service use.
 */
package jp.co.valvilio.sdtd.user;

import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;

import java.util.Map;

import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.account.AccountUtils;
import jp.co.valvilio.sdtd.user.auth.AuthProvider;
import jp.co.valvilio.sdtd.user.auth.AuthProviderRAE;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintService;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintUtils;
import jp.co.valvilio.sdtd.user.internal.SsoSettings;
import jp.co.valvilio.sdtd.user.member.MemberInformationService;
import jp.co.valvilio.sdtd.user.member.MemberUtils;
import jp.co.valvilio.sdtd.user.tokencache.TokenCache;
import jp.co.valvilio.sdtd.user.tokencache.TokenCacheUtils;
import jp.co.valvilio.sdtd.user.ui.LogoutActivity;
import jp.co.valvilio.sdtd.user.ui.SsoLoginActivity;

final class LoginManagerImpl extends LoginManager {

  private final Context context;

  private final LoginService loginService;

  private final AccountService accountService;

  private final FingerprintService fingerprintService;

  private final MemberInformationService memberInformationService;

  private final TokenCache tokenCache;

  /**
   * The order matters: the request queue, account service and token cache must exist before the
   * default login service is built from them, and the login service must exist before the
   * fingerprint and member services and provider registration use it. A login service from the
   * configuration still receives all provider registrations below.
   */
  LoginManagerImpl(Configuration configuration) {
    this.context = configuration.context;

    String baseUrl;
    if (configuration.staging) {
      baseUrl = "https://staging.auth.example";
    } else {
      baseUrl = "https://auth.example";
    }

    // Use the user-supplied RequestQueue, or create a default one
    RequestQueue requestQueue;
    // The same queue is passed to the default login service and the default member information
    // service, so they share one Volley queue.
    if (configuration.requestQueue != null) {
      requestQueue = configuration.requestQueue;
    } else {
      requestQueue = LoginUtils.createRequestQueue();
    }

    // Initialize services. If user-supplied, choose those, otherwise choose default SDK versions.
    this.accountService = configuration.accountService != null
        ? configuration.accountService
        : AccountUtils.createAccountService(context);

    // Only the default login service uses the token cache; it is left unused when the
    // configuration supplies its own login service.
    this.tokenCache = configuration.tokenCache != null
        ? configuration.tokenCache
        : TokenCacheUtils.create(context);

    // Important: Let fingerprintService and MemberInformationService have a LoginService
    this.loginService = configuration.loginService != null
        ? configuration.loginService
        : LoginUtils.createLoginService(
            context, requestQueue, accountService, tokenCache);
    this.fingerprintService = configuration.fingerprintService != null
        ? configuration.fingerprintService
        : FingerprintUtils.create(context, loginService);
    this.memberInformationService = configuration.memberInformationService != null
        ? configuration.memberInformationService
        : MemberUtils.create(requestQueue, loginService, baseUrl);

    // Initialize default auth providers
    {
      // Registered first, so in LoginServiceImpl this becomes the default auth type for login and
      // ssoLogin, as the first key of its LinkedHashMap.
      AuthProviderRAE.Builder builder = AuthProviderRAE.newJapanIdBuilder()
          .withClientCredentials("YOUR_CLIENT_ID", SsoSettings.ENTRY_POINT);
      builder.scopes = SsoSettings.SCOPES;
      builder.domain = baseUrl;
      // With LoginServiceImpl, the key must pass LoginUtils.isValidSegment or registration throws
      // IllegalArgumentException and construction fails.
      this.loginService.registerAuthProvider(
          "user__internal_jid", builder.build());
    }

    {
      AuthProviderRAE.Builder builder = AuthProviderRAE.newGlobalIdBuilder()
          .withClientCredentials("YOUR_CLIENT_ID", SsoSettings.ENTRY_POINT);
      builder.scopes = SsoSettings.SCOPES;
      // Only the global-id provider gets a mall id; both providers share the scopes, entry point
      // and base URL.
      builder.mallId = "sg";
      builder.domain = baseUrl;
      this.loginService.registerAuthProvider(
          "user__internal_gid", builder.build());
    }

    // Register custom auth providers from configuration
    for (Map.Entry<String, AuthProvider<?>> entry : configuration.authProviders.entrySet()) {
      // Custom entries come from a HashMap, so their relative order is not fixed. In
      // LoginServiceImpl they follow the built-ins and never become the default, but a custom
      // entry under an existing key such as "user__internal_jid" replaces that provider while
      // keeping its first place in the LinkedHashMap.
      this.loginService.registerAuthProvider(entry.getKey(), entry.getValue());
    }
  }

  @Override
  Context getContext() {
    return context;
  }

  @Override
  public final Intent getSsoLoginIntent() {
    // The builder is made fresh from the application context, and each optional intent is attached
    // only when it is non-null, so the activity finds the extra absent rather than null.
    SsoLoginActivity.Builder builder = new SsoLoginActivity.Builder(context);
    Intent intent = new Intent(builder.context, SsoLoginActivity.class);
    if (builder.passwordInputLoginIntent != null) {
      intent.putExtra("passwordInputLoginIntent", builder.passwordInputLoginIntent);
    }
    if (builder.helpIntent != null) {
      intent.putExtra("helpIntent", builder.helpIntent);
    }
    if (builder.privacyPolicyIntent != null) {
      intent.putExtra("ppIntent", builder.privacyPolicyIntent);
    }
    return intent;
  }

  @Override
  public final Intent getLogoutIntent() {
    // The builder label travels as "appName"; like the SSO intent, the privacy policy intent uses
    // the "ppIntent" key.
    LogoutActivity.Builder builder = new LogoutActivity.Builder(context);
    Intent intent = new Intent(builder.context, LogoutActivity.class);
    if (builder.label != null) {
      intent.putExtra("appName", builder.label);
    }
    if (builder.privacyPolicyIntent != null) {
      intent.putExtra("ppIntent", builder.privacyPolicyIntent);
    }
    if (builder.helpIntent != null) {
      intent.putExtra("helpIntent", builder.helpIntent);
    }
    return intent;
  }

  @Override
  public final LoginService getLoginService() {
    return loginService;
  }

  @Override
  public final AccountService getAccountService() {
    return accountService;
  }

  @Override
  public final FingerprintService getFingerprintService() {
    return fingerprintService;
  }

  @Override
  public final MemberInformationService getMemberInformationService() {
    return memberInformationService;
  }

  @Override
  public final boolean isLoggedIn() {
    // In LoginServiceImpl this reads only the stored flag, so true does not guarantee a usable
    // token.
    return loginService.isLoggedIn();
  }

}
