package jp.co.valvilio.sdtd.user.authenticator;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the federated authenticator and its login screen.
 */
final class AuthenticatorUtils {
  private AuthenticatorUtils() {
  }

  /** A null bundle gives an empty map; values are read as strings. */
  static Map<String, String> toMap(Bundle bundle) {
    Map<String, String> map = new HashMap<>();
    if (bundle != null) {
      for (String key : bundle.keySet()) {
        Object value = bundle.get(key);
        map.put(key, value == null ? null : value.toString());
      }
    }
    return map;
  }

  /** A null map gives an empty bundle. */
  static Bundle toBundle(Map<String, String> map) {
    Bundle bundle = new Bundle();
    if (map != null) {
      for (Map.Entry<String, String> entry : map.entrySet()) {
        bundle.putString(entry.getKey(), entry.getValue());
      }
    }
    return bundle;
  }

  /**
   * A started queue. With useCache, responses are kept on disk under the app's cache dir (the
   * app whitelist is fetched on every access check); without it nothing is stored (logins).
   */
  static RequestQueue newRequestQueue(Context context, boolean useCache) {
    RequestQueue queue = new RequestQueue(
        useCache ? new DiskBasedCache(new File(context.getCacheDir(), "user__authenticator"))
            : new NoCache(),
        new BasicNetwork(new HurlStack()));
    queue.start();
    return queue;
  }

  /**
   * Debuggable builds grant every caller (their signatures are not the released ones the whitelist
   * names); release builds check callers against the app whitelist.
   */
  static AccessChecker newAccessChecker(Context context) {
    if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      return new AccessCheckerNone();
    }
    return new AccessCheckerWhitelist(context);
  }
}
