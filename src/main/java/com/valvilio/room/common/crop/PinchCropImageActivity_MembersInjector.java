package com.valvilio.room.common.crop;

/**
 * Static setters for the members PinchCropImageActivity has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class PinchCropImageActivity_MembersInjector {
  public static void injectPresenter(PinchCropImageActivity instance, unnamed.RoomRatTracker presenter) {
    instance.presenter = presenter;
  }
}
