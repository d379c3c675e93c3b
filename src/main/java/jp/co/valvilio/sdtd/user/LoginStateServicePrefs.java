/*
 * Stores the user id and the logged-in flag under separate keys in a private SharedPreferences
 * file, so each can change without the other. Missing keys read as null and false.
 */
package jp.co.valvilio.sdtd.user;

import android.content.Context;
import android.content.SharedPreferences;

final class LoginStateServicePrefs implements LoginStateService {

  private static final String KEY_USER_ID = "userId";

  private static final String KEY_IS_LOGGED_IN = "loggedIn";

  private final SharedPreferences prefs;

  LoginStateServicePrefs(Context context) {
    prefs = context.getSharedPreferences("jp.co.valvilio.sdtd.user.login_state", Context.MODE_PRIVATE);
  }

  @Override
  public final String getUserId() {
    return prefs.getString(KEY_USER_ID, null);
  }

  @Override
  public final void setUserId(String value) {
    // commit writes synchronously before returning, so a read that follows sees the new value; its
    // success result is ignored.
    prefs.edit()
        .putString(KEY_USER_ID, value)
        .commit();
  }

  @Override
  public final void setLoggedIn(boolean value) {
    prefs.edit()
        .putBoolean(KEY_IS_LOGGED_IN, value)
        .commit();
  }

  @Override
  public final boolean isLoggedIn() {
    return prefs.getBoolean(KEY_IS_LOGGED_IN, false);
  }

}
