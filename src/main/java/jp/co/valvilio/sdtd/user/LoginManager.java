package jp.co.valvilio.sdtd.user;

import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.sdtd.user.account.AccountService;
import jp.co.valvilio.sdtd.user.auth.AuthProvider;
import jp.co.valvilio.sdtd.user.fingerprint.FingerprintService;
import jp.co.valvilio.sdtd.user.internal.Logger;
import jp.co.valvilio.sdtd.user.member.MemberInformationService;
import jp.co.valvilio.sdtd.user.tokencache.TokenCache;

/**
 * The LoginManager holds references to all internal services of the login chain. For the application
 * using this login chain, retrieve the single instance of this LoginManager class by calling
 * {@link #getInstance()}.
 * <p/>
 * You need to initialize the LoginManager before you can use the services. This initialization can
 * be done only once.
 * <p/>
 * To configure, execute {@link #configure(Context)}.
 */
public abstract class LoginManager {

  /**
   * Starts as a placeholder whose methods all throw, and is replaced once by
   * Configuration.build(). Volatile so other threads see the built instance.
   */
  @Deprecated
  public static volatile LoginManager instance = new LoginManagerNotInitalized();

  /**
   * Returns the single instance of the LoginManager. Use this instance to access the services. If
   * the LoginManager is not initialized, the methods of the returned instance throw an
   * IllegalStateException.
   *
   * @return Single instance of LoginManager.
   */
  public static LoginManager getInstance() {
    return instance;
  }

  /**
   * Creates a Configuration to configure RAE login.
   *
   * @param context Application context.
   * @return The Configuration class. Configure optional parameters according to your needs, then
   * call {@link Configuration#build()} to build the LoginManager.
   */
  public static Configuration configure(Context context) {
    return new Configuration(context);
  }

  /**
   * Disables logging of the SDK.
   *
   * @throws IllegalStateException If the LoginManager is not initialized yet.
   */
  public static void disableLogging() {
    // Both flags are cleared before the initialization check below, so logging stays off even when
    // that check throws.
    UserLog.debugEnabled = false;
    Logger.debugEnabled = false;
    // Throws if the LoginManager is not initialized
    instance.getContext();
  }

  /**
   * Get the Intent for the SSO login screen.
   *
   * @return Intent for the SSO login screen.
   */
  public abstract Intent getSsoLoginIntent();

  /**
   * Get the Intent for the Logout screen.
   *
   * @return Intent for the Logout screen.
   */
  public abstract Intent getLogoutIntent();

  /**
   * Returns the login service.
   *
   * @return The login service to process user login.
   */
  public abstract LoginService getLoginService();

  /**
   * Returns the account service.
   *
   * @return The account service, to handle account storage.
   */
  public abstract AccountService getAccountService();

  /**
   * Returns the fingerprint service, to handle biometric authentication.
   *
   * @return The fingerprint service.
   */
  public abstract FingerprintService getFingerprintService();

  /**
   * Returns the member information service.
   *
   * @return The member info service, to load member info like the name.
   */
  @Deprecated
  public abstract MemberInformationService getMemberInformationService();

  /**
   * Package-private; disableLogging calls it only to trigger the not-initialized exception.
   */
  abstract Context getContext();

  /**
   * Returns whether the user is currently logged in.
   *
   * @return True if the user is logged in.
   */
  public abstract boolean isLoggedIn();

  public static class Configuration {

    final Context context;

    /**
     * Service fields left null make LoginManagerImpl create the SDK default for that service.
     */
    AccountService accountService = null;

    LoginService loginService = null;

    FingerprintService fingerprintService = null;

    MemberInformationService memberInformationService = null;

    TokenCache tokenCache = null;

    // Options
    /**
     * {@link RequestQueue} used for sending authentication requests. If not set, a default queue
     * is created.
     */
    public RequestQueue requestQueue = null;

    /**
     * Use this to register custom {@link AuthProvider} implementations. Letting this option empty
     * is fine.
     */
    public Map<String, AuthProvider<?>> authProviders = new HashMap<>();

    /**
     * Set true to enable staging mode.
     */
    public boolean staging = false;

    private Configuration(Context context) {
      // Keeps the application context, so the long-lived LoginManager never holds on to an
      // Activity that was passed in.
      this.context = context.getApplicationContext();
    }

    /**
     * Build the LoginManager. During initialization, the LoginManager will be stored to
     * {@link #getInstance()}.
     *
     * @return The new LoginManager instance.
     * @throws IllegalStateException If the LoginManager is already initialized.
     */
    public final synchronized LoginManager build() {
      // The placeholder is the only other type the instance can hold, so a second build throws.
      synchronized (LoginManager.class) {
        if (instance instanceof LoginManagerImpl) {
          throw new IllegalStateException("LoginManager already initialized!");
        }
        return (instance = new LoginManagerImpl(this));
      }
    }

  }

}
