/*
 * Fills the four injected fields of a SearchCropImagePresenter: the Picasso image loader, the
 * image processing repository, the tracker and the display metrics. Each setter writes a different
 * field, so the order in which they are called does not change the result.
 */
package com.valvilio.room.common.crop.search;

/**
 * Static setters for the members SearchCropImagePresenter has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SearchCropImagePresenter_MembersInjector {
  public static void injectPicasso(SearchCropImagePresenter instance, com.squareup.picasso.Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectImageProcessingRepository(SearchCropImagePresenter instance, com.valvilio.room.common.image.ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectRoomRatTracker(SearchCropImagePresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectDisplayMetrics(SearchCropImagePresenter instance, android.util.DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }
}
