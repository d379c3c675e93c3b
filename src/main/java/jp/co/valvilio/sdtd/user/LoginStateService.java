package jp.co.valvilio.sdtd.user;

/**
 * Manages the stored user id and whether that user is logged in.
 * <p/>
 * Internally there is only one implementation of this, which stores the login state in
 * SharedPreferences.
 */
interface LoginStateService {

  /**
   * May still return the last user after logout, since only the logged-in flag is cleared.
   */
  String getUserId();

  void setUserId(String value);

  void setLoggedIn(boolean value);

  boolean isLoggedIn();

}
