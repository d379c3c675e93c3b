/*
 * Static helpers that each write one dependency into a field of a UserListAdapter without checks.
 * Several method names differ from the field they set, so the assignment is what to go by.
 */
package unnamed;

import android.content.res.Resources;

import com.valvilio.room.common.user.UserListAdapter;

import java.util.Set;

public final class UserListAdapterSetters {
  /**
   * Writes the set of UserWithMyData to pendingCalls.
   */
  public static void setItemSet(
      UserListAdapter userListAdapter,
      Set<UserWithMyData> set) {
    userListAdapter.pendingCalls = set;
  }

  /**
   * Writes the AuthManager to session.
   */
  public static void setAuthManager(
      UserListAdapter userListAdapter, AuthManager authManager) {
    userListAdapter.session = authManager;
  }

  public static void setPresenter(UserListAdapter userListAdapter, BlockApi blockApi) {
    userListAdapter.blockApi = blockApi;
  }

  public static void setNavigator(UserListAdapter userListAdapter, FollowApi followApi) {
    userListAdapter.followApi = followApi;
  }

  public static void setImageLoader(UserListAdapter userListAdapter, ImageLoader imageLoader) {
    userListAdapter.imageLoader = imageLoader;
  }

  public static void setResources(UserListAdapter userListAdapter, Resources resources) {
    userListAdapter.resources = resources;
  }

  /**
   * Writes the RoomRatTracker to analytics.
   */
  public static void setTracker(UserListAdapter userListAdapter, RoomRatTracker roomRatTracker) {
    userListAdapter.analytics = roomRatTracker;
  }

  /**
   * Writes the RewardManager to followStore.
   */
  public static void setEventBus(UserListAdapter userListAdapter, RewardManager rewardManager) {
    userListAdapter.followStore = rewardManager;
  }
}
