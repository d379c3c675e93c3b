package com.valvilio.room.coordinate.detail.htmlcopy;

import unnamed.CoordinateApi;
import unnamed.RoomRatTracker;

/**
 * Static setters for the fields CoordinateHtmlCopyViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class CoordinateHtmlCopyViewModel_MembersInjector {
  public static void injectRoomRatTracker(CoordinateHtmlCopyViewModel instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectCoordinateRepository(CoordinateHtmlCopyViewModel instance, CoordinateApi coordinateRepository) {
    instance.coordinateRepository = coordinateRepository;
  }
}
