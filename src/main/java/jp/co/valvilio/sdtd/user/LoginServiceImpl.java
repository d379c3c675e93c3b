package jp.co.valvilio.sdtd.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.sdtd.user.account.AccountNotFoundException;
import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.auth.AuthProvider;
import jp.co.valvilio.sdtd.user.auth.AuthProviderRAE;
import jp.co.valvilio.sdtd.user.auth.AuthResponse;
import jp.co.valvilio.sdtd.user.internal.Analytics;
import jp.co.valvilio.sdtd.user.internal.Logger;
import jp.co.valvilio.sdtd.user.internal.Utils;
import jp.co.valvilio.sdtd.user.member.MemberInformationService;
import jp.co.valvilio.sdtd.user.member.NameInfo;
import jp.co.valvilio.sdtd.user.tokencache.TokenCache;
import jp.co.valvilio.sdtd.user.tokencache.TokenData;

/**
 * The LoginService can be used from application code to perform authentication-related actions,
 * e.g. login, logout, authentication requests.
 */
final class LoginServiceImpl implements LoginService {

  private final Logger logger = new Logger("Login");

  private Context context;

  private RequestQueue requestQueue;

  private AccountService accountService;

  private TokenCache tokenCache;

  private LoginStateService loginStateService;

  /**
   * Insertion order matters: the first registered key is the default auth type.
   */
  private Map<String, AuthProvider<?>> authProviders = new LinkedHashMap<>();

  /**
   * Login state is persisted in SharedPreferences through LoginStateServicePrefs.
   */
  LoginServiceImpl(Context context,
      RequestQueue requestQueue, AccountService accountService, TokenCache tokenCache) {

    // Default prefs loginStateService
    this(context, requestQueue, accountService, tokenCache, new LoginStateServicePrefs(context));
  }

  private LoginServiceImpl(
      Context context, RequestQueue requestQueue,
      AccountService accountService, TokenCache tokenCache,
      LoginStateService loginStateService) {

    this.context = context;
    this.requestQueue = requestQueue;
    this.accountService = accountService;
    this.tokenCache = tokenCache;
    this.loginStateService = loginStateService;
  }

  /**
   * Returns null for any failure, including providers that do not support refresh, so authRequest
   * falls back to a password login instead of failing.
   */
  private <T> AuthResponse refreshToken(TokenData tokenData, AuthProvider<T> authProvider) {
    logger.log(Log.DEBUG, "Refresh token, id=%s", tokenData.tokenId);
    try {
      T authToken = authProvider.deserializeToken(tokenData.tokenData);
      return authProvider.refreshToken(requestQueue, authToken);
    } catch (UnsupportedOperationException e) {
      logger.log(Log.DEBUG, "Refresh not supported");
      return null;
    } catch (Exception e) {
      logger.log(Log.ERROR, "Error while refreshing token", e);
      return null;
    }
  }

  /**
   * setPackage limits delivery to receivers in this app's own package.
   */
  private void sendPackageBroadcast(String action, String value, String extraName) {
    String packageName = context.getPackageName();
    Intent broadcastIntent = new Intent(action, Uri.parse("package://" + packageName));
    broadcastIntent.setPackage(packageName);
    broadcastIntent.putExtra(extraName, value);
    context.sendBroadcast(broadcastIntent);
  }

  /**
   * Registers a new authentication provider for the given authentication type.
   *
   * @param authType     Auth type.
   * @param authProvider Auth provider.
   */
  @Override
  public final void registerAuthProvider(String authType, AuthProvider<?> authProvider) {
    // authType becomes the first segment of every token id built by buildKey. logout reads it
    // back with getFirstSegment to find the provider, so it must be a valid segment.
    if (!LoginUtils.isValidSegment(authType)) {
      throw new IllegalArgumentException("Invalid format of authType");
    }
    logger.log(Log.DEBUG, "#registerAuthProvider(authType:", authType,
          ", authProvider:", authProvider.getClass().getSimpleName(), ")");
    // Replaces any provider already registered under this key; the key keeps its original position
    // in the map.
    authProviders.put(authType, authProvider);
  }

  /**
   * Synchronized because it reads and then writes the cache entry for the same id. A token that is
   * already expired is never stored. An unexpired token under the same id is cancelled through the
   * provider before it is overwritten.
   */
  private synchronized void storeToken(
      String authType, AuthProvider<?> authProvider, String userId, AuthResponse authResponse) {
    String tokenId = LoginUtils.buildKey(authType, authProvider, userId);
    TokenData newTokenData = LoginUtils.toTokenData(tokenId, authResponse, authProvider);
    if (!newTokenData.isExpired()) {
      TokenData oldTokenData = tokenCache.getToken(tokenId);
      if (oldTokenData != null && !oldTokenData.isExpired()) {
        logger.log(Log.DEBUG, "Found old token \u2192 cancel");
        cancelToken(oldTokenData, authProvider);
      }
      logger.log(Log.DEBUG, "Store new token with id:", tokenId);
      tokenCache.saveToken(newTokenData);
    }
  }

  /**
   * Performs an authentication request for the given authentication type. A cached token is used
   * if it has not expired. An expired token is refreshed. If no token can be obtained this way,
   * the stored password is used to log in again; if that fails, the user is logged out.
   *
   * @param authType Auth type.
   * @return Auth response.
   * @throws AuthException                           Thrown on an exception when requesting token.
   * @throws VolleyError                             Volley error.
   */
  @Override
  public final AuthResponse authRequest(String authType)
      throws VolleyError, AuthException {
    if (authType == null) {
      throw new NullPointerException("Authtype must not be null");
    }
    LoginUtils.assertNotOnMainThread();

    // Compact trace of how far the request got, sent only with analytics reports. With authType
    // "jid", a cache hit gives "[jid]....<=>{}[]". An expired token that needed a password login
    // gives "[jid]....<!>{!}[+]", and a forced logout ends in "{!x".
    StringBuilder clog = new StringBuilder("[");

    try {
      logger.log(Log.DEBUG, "#authRequest(authType:", authType, ")");
      clog.append(authType).append("]");

      // Fails if no user is logged in
      checkLoggedIn();
      clog.append(".");

      String userId = getLoggedInUserId();
      clog.append(".");

      AuthProvider<?> authProvider = getAuthProvider(authType);
      clog.append(".");

      // Serializes requests that share a provider, so concurrent callers never both refresh or
      // re-login the same token. The cache lookup, refresh and store all happen under this lock.
      synchronized (authProvider) {
        String tokenId = LoginUtils.buildKey(authType, authProvider, userId);
        clog.append(".");

        // Retrieve token from cache
        boolean cached = false;
        AuthResponse token = null;
        TokenData tokenData = tokenCache.getToken(tokenId);
        clog.append("<");
        if (tokenData != null) {
          logger.log(Log.DEBUG, "Got cached token, id:", tokenId);

          if (!tokenData.isExpired()) {

            // Use cached token
            clog.append("=");
            token = LoginUtils.toAuthResponse(tokenData, authProvider);
            cached = true;
          } else {
            clog.append("!");
            logger.log(Log.DEBUG, "Token expired \u2192 refresh");

            // Remove old token because we will refresh it
            tokenCache.removeToken(tokenData.tokenId);

            // Refresh token before using
            token = refreshToken(tokenData, authProvider);
          }
        }

        boolean relogged = false;
        clog.append(">");
        clog.append("{");
        // Reached on a cache miss, or when the expired token could not be refreshed.
        if (token == null) {
          clog.append("!");

          // No cached token \u2192 login
          try {
            logger.log(Log.DEBUG, "Require password for token request");
            String password = accountService.getPassword(userId);
            if (password == null) {
              logger.log(Log.ERROR, "Password not set or unable to retrieve password");
              throw new NotLoggedInException("Password not set or unable to retrieve password.");
            }
            token = authProvider.login(requestQueue, userId, password);
            relogged = true;
          } catch (AuthFailureError | NotLoggedInException | AccountNotFoundException e) {
            // Re-authentication failed \u2192 force logout
            clog.append("x");

            logger.log(Log.ERROR, "Authentication error during token request -> force logout");
            Analytics.reportLoginFailure(context, "auth_request", e);
            // A missing password, a missing account or rejected credentials cannot be recovered
            // from. The user is logged out, keeping the account, before the error is thrown.
            logout(false);
            throw new NotLoggedInException("Forced logout caused by re-authentication error", e);
          }
        }
        clog.append("}");

        clog.append("[");
        // Cache hits are not stored again; refreshed and re-logged tokens are.
        if (!cached) {
          clog.append("+");
          storeToken(authType, authProvider, userId, token);
        }
        clog.append("]");

        // Reported even on success, because a re-login means no cached or refreshed token was
        // available.
        if (relogged) {
          HashMap<String, Object> contextMap = new HashMap<>();
          contextMap.put("clog", clog.toString());
          Analytics.reportError(context, "authRequest did relogin", contextMap, null);
        }
        return token;
      }
    } catch (VolleyError | AuthException | RuntimeException e) {
      logger.log(Log.ERROR, "#authRequest() failed", e);

      HashMap<String, Object> contextMap = new HashMap<>();
      contextMap.put("clog", clog.toString());
      Analytics.reportError(context, "authRequest failed", contextMap, e);
      // Rethrown unchanged after reporting.
      throw e;
    }
  }

  /**
   * Retrieves the auth provider with given auth type from cache and returns it.
   *
   * @throws IllegalArgumentException When no auth provider is found for given auth type.
   */
  private AuthProvider<?> getAuthProvider(String authType) {
    if (!authProviders.containsKey(authType)) {
      throw new IllegalArgumentException(String.format(
          "No authentication provider defined for authType '%s'. " +
              "Forgot to call LoginService.registerAuthProvider()?", authType));
    }
    return authProviders.get(authType);
  }

  private String getDefaultAuthType() {
    if (authProviders.isEmpty()) {
      throw new IllegalArgumentException("No authentication provider defined. " +
          "Forgot to call LoginService.registerAuthProvider()?");
    }
    // First key in insertion order. LoginManagerImpl registers "user__internal_jid" first.
    return authProviders.keySet().iterator().next();
  }

  /**
   * Rejects null and any username containing a plain space, such as "a b". An empty string and
   * other whitespace, such as tabs, pass.
   */
  private static void validateUsername(String username) throws AuthException {
    // Verify username
    if (username == null) {
      throw new AuthException("invalid_username");
    }

    // Username may not contain spaces
    if (TextUtils.indexOf(username, ' ') != -1) {
      throw new AuthException("invalid_username");
    }
  }

  /**
   * Returns the userId for the currently logged in user, or throws an error if no user is logged in
   *
   * @throws NotLoggedInException No user logged in.
   */
  private synchronized String getLoggedInUserId() throws NotLoggedInException {
    // The user id stays stored after logout. This only checks that one is set; the logged-in flag
    // is checked separately.
    if (loginStateService.getUserId() == null) {
      throw new NotLoggedInException();
    }
    return loginStateService.getUserId();
  }

  /**
   * Loads the user's name and stores it to the account.
   */
  private void loadUserProfile(AuthProvider<?> authProvider, AuthResponse authResponse)
      throws AuthException {

    logger.log(Log.DEBUG, "Load user profile info and store to account");

    // Throws IllegalStateException if LoginManager was never built. LoginManagerImpl always
    // assigns a member service, creating one by default, so the AuthProviderRAE branch runs only
    // when that value is null.
    MemberInformationService memberInformationService =
        LoginManager.getInstance().getMemberInformationService();
    NameInfo nameInfo = null;
    if (memberInformationService != null) {
      try {
        nameInfo = memberInformationService.getNameInfo();
      } catch (VolleyError e) {
        logger.log(Log.ERROR, "Failed to load name info from sdk user provided member information service", e);
      }
    } else if (authProvider instanceof AuthProviderRAE) {
      nameInfo = ((AuthProviderRAE) authProvider)
              .fetchNameInfo(requestQueue, authResponse.cookieHeader);
    }
    if (nameInfo != null) {
      Map<String, String> map = new HashMap<>();
      map.put("_firstName", nameInfo.firstName);
      map.put("_lastName", nameInfo.lastName);
      // Reads the stored user id, which the caller has already set to the new user.
      accountService.setInfo(getUserId(), map);
    }
  }

  /**
   * Checks if a user is logged in, and throws an error if not.
   *
   * @throws NotLoggedInException No user logged in.
   */
  private synchronized void checkLoggedIn() throws NotLoggedInException {
    if (!loginStateService.isLoggedIn()) {
      throw new NotLoggedInException();
    }
  }

  /**
   * Performs a login with the given userId and password. If a different user is already logged
   * in, a logout is performed first.
   *
   * @param userId   Login user id.
   * @param password Login user password.
   * @throws AuthException                         An error occurred while retrieving the token.
   * @throws VolleyError                           Volley error.
   */
  @Override
  public final synchronized void login(String userId, String password)
      throws VolleyError, AuthException {
    LoginUtils.assertNotOnMainThread();
    // Checked before the password and before any provider call.
    validateUsername(userId);
    if (password == null) {
      throw new NullPointerException("userId and password must not be null");
    }
    String authType = getDefaultAuthType();
    AuthProvider<?> authProvider = getAuthProvider(authType);
    try {
      logger.log(Log.DEBUG, "#login(userId:", userId, ") with authType:", authType);

      logger.log(Log.DEBUG, "Requesting token for auth type:", authType,
          "auth provider:", authProvider.getClass().getSimpleName());
      // Authenticates before touching the current session, so rejected credentials leave the
      // previous user logged in.
      AuthResponse authResponse = authProvider.login(requestQueue, userId, password);

      // If a different user is already logged in, we have to perform logout
      if (!userId.equals(loginStateService.getUserId())) {
        // logout is synchronized on this object too; Java monitors are reentrant, so this call
        // does not block. It runs before setUserId, so it logs out the old user, and before
        // storeToken, so the new token is not cancelled. With no stored id, equals(null) is false,
        // so leftover tokens are still cleared.
        logger.log(Log.DEBUG, "Different user already logged in \u2192 perform logout");
        // Log out the other user, but keep their account in the storage
        logout(false);
      }

      accountService.login(userId, password);

      // The id is written before the flag is set.
      loginStateService.setUserId(userId);
      loginStateService.setLoggedIn(true);

      // Store new token
      storeToken(authType, authProvider, userId, authResponse);

      String easyId = authProvider.fetchEasyId(requestQueue, authResponse.cookieHeader);

      if (!TextUtils.isEmpty(easyId)) {
        sendLocalBroadcast("com.valvilio.esd.sdk.events.user.easyid", easyId, "easyid");
      }

      sendLocalBroadcast(
          "com.valvilio.esd.sdk.events.user.login", "password", "loginMethod");
      sendPackageBroadcast("jp.co.valvilio.sdtd.user.APP_LOGIN", userId, "userId");

      // Runs after the login is committed. A failure here is reported and rethrown but does not
      // undo the login.
      loadUserProfile(authProvider, authResponse);

    } catch (VolleyError | AuthException | RuntimeException e) {
      Analytics.reportLoginFailure(context, "password_login", e);
      logger.log(Log.ERROR, "Login failed", e);
      throw e;
    }
  }

  /**
   * Performs login for the given userId with the password stored in the account service. If a
   * different user is already logged in, a logout is performed first.
   * <p/>
   * This method must be called on a background thread.
   *
   * @param userId Account to be logged in.
   * @throws AuthException                         No password is stored, or an error occurred
   *                                               while requesting a token.
   * @throws VolleyError                           Volley error.
   */
  @Override
  public final synchronized void ssoLogin(String userId) throws AuthException, VolleyError {
    LoginUtils.assertNotOnMainThread();
    validateUsername(userId);

    String authType = getDefaultAuthType();

    // Retrieve default auth provider
    AuthProvider<?> authProvider = getAuthProvider(authType);

    try {
      logger.log(Log.DEBUG, "#ssoLogin(userId:", userId, ")");

      // Load password
      String password = accountService.getPassword(userId);
      if (password == null) {
        logger.log(Log.ERROR, "Password not set \u2192 unable to login automatically");
        throw new NotLoggedInException("No password stored for this account");
      }

      logger.log(Log.DEBUG, "Requesting token for auth type:", authType, ", auth provider:", authProvider.getClass().getSimpleName());
      // Same order as login: authenticate first, then replace the previous session.
      AuthResponse authResponse = authProvider.login(requestQueue, userId, password);

      // If a different user is already logged in, we have to perform logout
      if (!userId.equals(loginStateService.getUserId())) {
        logger.log(Log.DEBUG, "Different user already logged in \u2192 perform logout");

        // Log out the other user, but keep their account in the storage
        logout(false);
      }

      accountService.login(userId, null);

      loginStateService.setUserId(userId);
      loginStateService.setLoggedIn(true);

      // Store new token
      storeToken(authType, authProvider, userId, authResponse);

      // Notify about valid EasyID
      String easyId = authProvider.fetchEasyId(requestQueue, authResponse.cookieHeader);
      if (!TextUtils.isEmpty(easyId)) {
        sendLocalBroadcast("com.valvilio.esd.sdk.events.user.easyid", easyId, "easyid");
      }

      sendLocalBroadcast("com.valvilio.esd.sdk.events.user.login", "one_tap_login", "loginMethod");
      sendPackageBroadcast("jp.co.valvilio.sdtd.user.APP_LOGIN", userId, "userId");

      loadUserProfile(authProvider, authResponse);

    } catch (VolleyError | AuthException | RuntimeException e) {
      Analytics.reportLoginFailure(context, "sso_login", e);
      logger.log(Log.ERROR, "SSO login failed", e);
      throw e;
    }
  }

  /**
   * Performs a logout without removing the account from the local storage.
   *
   * @throws AuthException                          An error occurred during logout.
   */
  @Override
  public final synchronized void logout() throws AuthException {
    logout(false);
  }

  /**
   * Cancels all tokens and performs a logout.
   *
   * @param removeAccount If set to true, the current account is also removed from the local
   *                      storage.
   * @throws AuthException                          An error occurred during logout.
   */
  @Override
  public final synchronized void logout(boolean removeAccount) throws AuthException {
    LoginUtils.assertNotOnMainThread();

    try {
      logger.log(Log.DEBUG, "#logout(removeAccount:", removeAccount, ")");

      // Read before any state change. It stays stored after logout, so removeAccount and the
      // broadcasts can still name the user.
      String userId = getUserId();

      // Invalidate tokens
      List<TokenData> tokenKeys = tokenCache.getAllTokens();
      logger.log(Log.DEBUG, "#cancelTokens()");
      // Tokens whose auth type has no registered provider are not cancelled, but clear below
      // still deletes them. cancelToken swallows its own errors, so one failed cancel does not
      // stop the loop.
      for (TokenData tokenData : tokenKeys) {
        String authType = LoginUtils.getFirstSegment(tokenData.tokenId);
        AuthProvider<?> authProvider = null;
        if (authProviders.containsKey(authType)) {
          authProvider = getAuthProvider(authType);
          cancelToken(tokenData, authProvider);
        }
      }

      // Delete tokens
      tokenCache.clear();
      // Tokens are cleared even when nobody is logged in. The flag reset, account logout and
      // broadcasts happen only for a logged-in user. Only the flag is reset; the user id stays
      // stored.
      if (loginStateService.isLoggedIn()) {
        loginStateService.setLoggedIn(false);

        accountService.logout(userId);

        String logoutType;
        boolean fromAutoLogin = removeAccount || Utils.setTestOverride(false);
        logoutType = fromAutoLogin ? "all" : "single";
        sendLocalBroadcast("com.valvilio.esd.sdk.events.user.logout", logoutType, "logoutMethod");

        sendPackageBroadcast("jp.co.valvilio.sdtd.user.APP_LOGOUT", userId, "userId");
      }

      // Account removal does not depend on the logged-in flag; a stored user id is enough.
      if (removeAccount && userId != null) {
        this.accountService.removeAccount(userId);
      }
    } catch (AuthException | RuntimeException e) {
      logger.log(Log.ERROR, "logout failed", e);
      throw e;
    }
  }

  /**
   * Cancels the given token. Both the token and the auth provider must be provided.
   *
   * @param tokenEntry   Token entry.
   * @param authProvider Auth provider to cancel the token through.
   */
  private <T> void cancelToken(TokenData tokenEntry, AuthProvider<T> authProvider) {
    // Never throws. Unsupported cancellation is logged at debug level, and any other error at
    // error level.
    logger.log(Log.DEBUG, "cancelToken(tokenId:", tokenEntry.tokenId, ")");
    try {
      authProvider.deserializeToken(tokenEntry.tokenData);
      authProvider.cancelToken(requestQueue, tokenEntry.token);
    } catch (UnsupportedOperationException e) {
      logger.log(Log.DEBUG, "Cancel not supported");
    } catch (Exception e) {
      logger.log(Log.ERROR, "Error while cancelling token", e);
    }
  }

  @Override
  public final String getUserId() {
    return loginStateService.getUserId();
  }

  @Override
  public final boolean isLoggedIn() {
    return loginStateService.isLoggedIn();
  }

  /**
   * In-process broadcast through LocalBroadcastManager, unlike sendPackageBroadcast, which goes
   * through the system.
   */
  private void sendLocalBroadcast(String action, String value, String extraName) {
    Intent localIntent = new Intent(action);
    localIntent.putExtra(extraName, value);
    LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
  }

}
