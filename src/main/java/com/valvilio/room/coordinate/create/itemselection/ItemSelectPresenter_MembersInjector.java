package com.valvilio.room.coordinate.create.itemselection;

/**
 * Static setters for the members ItemSelectPresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class ItemSelectPresenter_MembersInjector {
  public static void injectRoomRatTracker(ItemSelectPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectUserRepository(ItemSelectPresenter instance, com.valvilio.room.user.UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
