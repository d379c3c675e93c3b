/*
 * Static helpers that each write one dependency into a field of a MyRoomHeaderPresenter, with no
 * checks on the argument. Several method names differ from the field they set, so the assignment
 * is what to go by.
 */
package unnamed;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;

import android.content.SharedPreferences;

import com.valvilio.room.myroom.header.MyRoomHeaderPresenter;

public final class HeaderSetters {
  /**
   * Writes the ResourceProvider to androidResource.
   */
  public static void setContext(MyRoomHeaderPresenter myRoomHeaderPresenter, ResourceProvider androidResource) {
    myRoomHeaderPresenter.androidResource = androidResource;
  }

  public static void setAuthManager(
      MyRoomHeaderPresenter myRoomHeaderPresenter, AuthManager authManager) {
    myRoomHeaderPresenter.authManager = authManager;
  }

  /**
   * Writes the BlockApi to blockApi.
   */
  public static void setPresenter(MyRoomHeaderPresenter myRoomHeaderPresenter, BlockApi blockApi) {
    myRoomHeaderPresenter.blockApi = blockApi;
  }

  /**
   * Writes the FollowApi to followApi.
   */
  public static void setNavigator(
      MyRoomHeaderPresenter myRoomHeaderPresenter, FollowApi followApi) {
    myRoomHeaderPresenter.followApi = followApi;
  }

  /**
   * Writes the PushRegistrar to pushService.
   */
  public static void setAvatarLoader(MyRoomHeaderPresenter myRoomHeaderPresenter, PushRegistrar pushService) {
    myRoomHeaderPresenter.pushService = pushService;
  }

  public static void setTracker(
      MyRoomHeaderPresenter myRoomHeaderPresenter, RoomRatTracker roomRatTracker) {
    myRoomHeaderPresenter.roomRatTracker = roomRatTracker;
  }

  /**
   * Writes the RewardManager to roomRewardManager.
   */
  public static void setEventBus(
      MyRoomHeaderPresenter myRoomHeaderPresenter, RewardManager rewardManager) {
    myRoomHeaderPresenter.roomRewardManager = rewardManager;
  }

  /**
   * Writes to sharedPreferenceRepository; setPreferences below sets the separate SharedPreferences
   * field.
   */
  public static void setSettings(
      MyRoomHeaderPresenter myRoomHeaderPresenter,
      SharedPreferenceRepository sharedPreferenceRepository) {
    myRoomHeaderPresenter.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void setPreferences(
      MyRoomHeaderPresenter myRoomHeaderPresenter, SharedPreferences sharedPreferences) {
    myRoomHeaderPresenter.sharedPreferences = sharedPreferences;
  }
}
