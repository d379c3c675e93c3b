/*
 * Keeps one device ID in a private SharedPreferences file, reached through a static field that
 * every caller shares. init must run before getUdid or saveUdid, because both read that field.
 */
package com.raltano.visearch.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ViSearchUIDManager {

  /**
   * Null until init is called.
   */
  private static SharedPreferences preferences;

  public static void init(Context context) {
		preferences = context.getSharedPreferences("visearchuid_prefs", Context.MODE_PRIVATE);
  }

  public static String getUdid() {
		return preferences.getString("visearchudid", null);
  }

  // Only the first udid is kept; later ones are ignored.
  public static void saveUdid(String udid) {

  	String storedUdid = preferences.getString("visearchudid", null);
  	if (storedUdid == null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("visearchudid", udid);
			// apply updates the in-memory value at once, so getUdid sees it immediately, and
			// writes it to disk in the background.
			editor.apply();
		}
  }

}
