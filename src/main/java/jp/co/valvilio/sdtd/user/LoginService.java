package jp.co.valvilio.sdtd.user;

import com.android.volley.VolleyError;

import jp.co.valvilio.sdtd.user.auth.AuthProvider;
import jp.co.valvilio.sdtd.user.auth.AuthResponse;

/**
 * The LoginService is used for authentication and holds the authentication state. You can get a
 * reference using {@link LoginManager#getLoginService()}.
 */
public interface LoginService {

  /**
   * Binds authType to a provider that authRequest later looks up by this key. In LoginServiceImpl
   * the first registered type is the default for login and ssoLogin, and registering a key again
   * replaces its provider.
   */
  void registerAuthProvider(String authType, AuthProvider<?> authProvider);

  /**
   * Performs login using userId and password. Must be called on a background thread.
   *
   * @param userId   Login user id.
   * @param password Login user password.
   * @throws AuthException                           An error occurred while retrieving the token.
   * @throws VolleyError                             Volley error.
   * @throws BlockingOperationOnMainThreadException Thrown if the operation has been
   *                                                 started on the main thread.
   */
  void login(String userId, String password)
      throws VolleyError, AuthException, BlockingOperationOnMainThreadException;

  /**
   * Performs SSO login automatically for the given userId. Must be called on a background
   * thread.
   *
   * @param userId Account to be logged in.
   * @throws AuthException                         An error occurred while requesting token.
   * @throws VolleyError                           Volley error.
   * @throws BlockingOperationOnMainThreadException If called on the main thread.
   */
  void ssoLogin(String userId)
      throws AuthException, VolleyError, BlockingOperationOnMainThreadException;

  /**
   * Cancels all tokens and performs logout, but does not remove the account from the local
   * account storage.
   *
   * @throws AuthException                         An error occurred during logout.
   * @throws VolleyError                           Volley error.
   * @throws BlockingOperationOnMainThreadException If this method is called on the main thread.
   */
  void logout() throws VolleyError, AuthException, BlockingOperationOnMainThreadException;

  /**
   * Cancels all tokens and performs logout.
   *
   * @param removeAccount If true, the current account is also removed from the local storage.
   * @throws AuthException                         An error occurred during logout.
   * @throws VolleyError                           Volley error.
   * @throws BlockingOperationOnMainThreadException If this method is called on the main thread.
   */
  @Deprecated
  void logout(boolean removeAccount)
      throws VolleyError, AuthException, BlockingOperationOnMainThreadException;

  /**
   * Returns whether the user is logged in. A return value of true does not mean that valid
   * authentication tokens are available.
   *
   * @return True if the user is logged in.
   */
  boolean isLoggedIn();

  /**
   * Returns the stored userId.
   *
   * @return Stored userId.
   */
  String getUserId();

  /**
   * Performs an authentication request for the given auth type.
   *
   * @param authType Auth type.
   * @return Auth response.
   * @throws AuthException                         Thrown on an exception when requesting token.
   * @throws VolleyError                           Volley error.
   * @throws BlockingOperationOnMainThreadException Thrown if the authRequest is called on the
   *                                                main thread.
   */
  AuthResponse authRequest(String authType)
      throws VolleyError, AuthException, BlockingOperationOnMainThreadException;

}
