package com.valvilio.room.common.crop.search;

import android.util.DisplayMetrics;

import com.valvilio.room.common.image.ImageProcessingRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.squareup.picasso.Picasso;

public final class SearchCropImagePresenter_MembersInjector {
  /**
   * The parameter imageRepository lands in the field imageProcessingRepository.
   */
  public static void injectImageRepository(SearchCropImagePresenter instance,
      ImageProcessingRepository imageRepository) {
    instance.imageProcessingRepository = imageRepository;
  }

  public static void injectDisplayMetrics(SearchCropImagePresenter instance,
      DisplayMetrics displayMetrics) {
    instance.displayMetrics = displayMetrics;
  }

  public static void injectPicasso(SearchCropImagePresenter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * The field here is roomRatTracker, not ratTracker as in the activities.
   */
  public static void injectRatTracker(SearchCropImagePresenter instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
