package com.valvilio.room.discover.top;

/**
 * Static setters for the fields DiscoverTopFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class DiscoverTopFragment_MembersInjector {
  public static void injectDiscoverTopRepository(DiscoverTopFragment instance, unnamed.DiscoverTopRepository discoverTopRepository) {
    instance.discoverTopRepository = discoverTopRepository;
  }

  public static void injectRoomApiService(DiscoverTopFragment instance, unnamed.RoomApiService roomApiService) {
    instance.roomApiService = roomApiService;
  }

  public static void injectBrazeService(DiscoverTopFragment instance, unnamed.BrazeService brazeService) {
    instance.brazeService = brazeService;
  }

  public static void injectRoomRatTracker(DiscoverTopFragment instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
