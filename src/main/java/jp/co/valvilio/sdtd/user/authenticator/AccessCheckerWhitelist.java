/*
 * Decides access by checking whether the calling package is in a set of allowed package names, and
 * refreshes that set from a remote request on every check. The set starts from the "#"-joined list
 * last saved in shared preferences, or from a bundled string-array resource when nothing was
 * saved. Each checkAccess call first tries to fetch a fresh list and waits up to ten seconds. A
 * successful fetch replaces and persists the set. Any failure is broadcast as an analytics event
 * and logged, and the previous set stays in use. The membership test then runs against whichever
 * set is current.
 */
package jp.co.valvilio.sdtd.user.authenticator;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.co.valvilio.sdtd.analytics.EventBroadcaster;
import jp.co.valvilio.sdtd.user.R;

final class AccessCheckerWhitelist implements AccessChecker {
  /**
   * Holds the last fetched list under the key "appList"; saveWhitelist writes it and the
   * constructor reads it once.
   */
  final SharedPreferences preferences;
  private final RequestQueue requestQueue;
  /**
   * Replaced as a whole, never changed in place, by checkAccess while it holds the object's lock.
   */
  private Set<String> allowedPackages;
  private final EventBroadcaster eventBroadcaster;

  AccessCheckerWhitelist(Context context) {
    this(context, AuthenticatorUtils.newRequestQueue(context, true));
  }

  /**
   * Builds a mutable one-entry map for an event payload, e.g. ("error", message).
   */
  private static Map<String, Object> singletonMap(String key, Object value) {
    Map<String, Object> map = new HashMap<>();
    map.put(key, value);
    return map;
  }

  private AccessCheckerWhitelist(Context context, RequestQueue queue) {
    requestQueue = queue;
    preferences = context.getSharedPreferences("jp.co.valvilio.sdtd.user.app_whitelist", 0);
    eventBroadcaster = new EventBroadcaster(context);

    // A saved value "a#b" yields the set {a, b}. An empty saved string splits into one empty
    // entry, so it still counts as saved and the resource list is not used. Only an absent key
    // falls through to the resource default.
    String appList = preferences.getString("appList", null);
    Set<String> initialWhitelist = null;

    if (appList != null) {
      initialWhitelist = new HashSet<>(Arrays.asList(appList.split("#")));
    }

    allowedPackages = initialWhitelist;

    if (allowedPackages == null) {
      initialWhitelist =
          new HashSet<>(
              Arrays.asList(context.getResources().getStringArray(R.array.user__allowed_applications)));
      allowedPackages = initialWhitelist;
    }
  }

  /**
   * Joins the entries with "#" in the set's iteration order, so {a, b} becomes "a#b", the format
   * the constructor splits. commit writes synchronously, so this call blocks until the value is
   * stored.
   */
  private void saveWhitelist(Set<String> whitelist) {
    StringBuilder builder = new StringBuilder();
    for (String item : whitelist) {
      if (builder.length() != 0) {
        builder.append("#");
      }
      builder.append(item);
    }

    preferences.edit().putString("appList", builder.toString()).commit();
  }

  /**
   * Synchronized, so concurrent callers wait for each other's fetch and each one sees the set left
   * by the previous call. The calling thread can block for up to ten seconds per call.
   */
  @Override
  public synchronized void checkAccess(String packageName) throws AccessException {
    {
      // Update whitelist on a best effort basis, in case of failure keep using the last known value.
      final RequestFuture<List<String>> future = RequestFuture.newFuture();
      // The same future serves as both the success and the error listener, so get() either returns
      // the list or throws with the request's error.
      final GetAppWhitelistRequest request = new GetAppWhitelistRequest(future, future);
      requestQueue.add(request);
      try {
        // Timeouts, interruptions and request errors all end in the catch below; allowedPackages
        // is reassigned only after the fetch and the copy both succeed.
        List<String> whitelist = future.get(10, TimeUnit.SECONDS);
        allowedPackages = new HashSet<>(whitelist);
        saveWhitelist(allowedPackages);
      } catch (Exception error) {
        eventBroadcaster.send(
            "_rem_sso_whitelist_update_failure", singletonMap("error", error.getMessage()));
        Log.error(" > error while updating whitelist", error);
      }
    }

    // Matching is exact string equality; a null package name is refused.
    if (!allowedPackages.contains(packageName)) {
      final AccessException exception =
          new AccessException(
              "Application '" + packageName + "' not allowed to access account information.");
      Log.error(" > access denied", exception);
      eventBroadcaster.send(
          "_rem_sso_whitelist_permission_denied", singletonMap("package", packageName));
      throw exception;
    }
  }
}
