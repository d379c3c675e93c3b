/*
 * Static helpers that each assign one value, the Application, an AuthManager or the
 * DisplayMetrics, to a field of a DiscoverNestedScrollTabBaseFragment, writing the argument as
 * given.
 */
package unnamed;

import android.app.Application;
import android.util.DisplayMetrics;

import com.valvilio.room.discover.base.DiscoverNestedScrollTabBaseFragment;

public final class DiscoverFragmentSetters {
  public static void setApp(
      DiscoverNestedScrollTabBaseFragment discoverNestedScrollTabBaseFragment,
      Application application) {
    discoverNestedScrollTabBaseFragment.app = application;
  }

  public static void setAuthManager(
      DiscoverNestedScrollTabBaseFragment discoverNestedScrollTabBaseFragment,
      AuthManager authManager) {
    discoverNestedScrollTabBaseFragment.authManager = authManager;
  }

  /**
   * Each call overwrites the field, so a later call replaces the metrics set by an earlier one.
   */
  public static void setDisplayMetrics(
      DiscoverNestedScrollTabBaseFragment discoverNestedScrollTabBaseFragment,
      DisplayMetrics displayMetrics) {
    discoverNestedScrollTabBaseFragment.displayMetrics = displayMetrics;
  }
}
