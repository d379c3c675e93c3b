/*
 * Static setters that the component uses to fill the injected fields of an AffiliateActivity, one
 * field per method. Each is a plain assignment, so calling one again replaces the earlier value,
 * and none of them checks for null. The fields must be non-private and in this package for these
 * assignments to compile.
 */
package com.valvilio.room.affiliate;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.UserApi;
import com.valvilio.room.settings.debug.DebugSettingRepository;
import com.valvilio.room.user.UserRepository;

import java.util.Set;

import retrofit2.Call;

public final class AffiliateActivity_MembersInjector {
  public static void injectSharedPreferenceRepository(AffiliateActivity instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectRoomRatTracker(AffiliateActivity instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectUserApi(AffiliateActivity instance, UserApi userApi) {
    instance.userApi = userApi;
  }

  public static void injectDebugSettingRepository(AffiliateActivity instance,
      DebugSettingRepository debugSettingRepository) {
    instance.debugSettingRepository = debugSettingRepository;
  }

  public static void injectUserRepository(AffiliateActivity instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Stores the given set itself, uncopied, so the activity and whoever supplied the set share the
   * same collection of Retrofit calls. The raw Call type leaves the response types unchecked.
   */
  public static void injectCalls(AffiliateActivity instance, Set<Call> calls) {
    instance.calls = calls;
  }
}
