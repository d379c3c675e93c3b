package com.valvilio.room.common.crop;

/**
 * Static setters for the members FreeCropImageActivity has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class FreeCropImageActivity_MembersInjector {
  public static void injectTracker(FreeCropImageActivity instance, unnamed.RoomRatTracker tracker) {
    instance.tracker = tracker;
  }
}
