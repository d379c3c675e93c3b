package com.valvilio.room.coordinate.create.itemselection;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.user.UserRepository;

public final class ItemSelectPresenter_MembersInjector {
  /**
   * The method says ratTracker, but the field set is roomRatTracker.
   */
  public static void injectRatTracker(ItemSelectPresenter instance, RoomRatTracker ratTracker) {
    instance.roomRatTracker = ratTracker;
  }

  public static void injectUserRepository(ItemSelectPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
