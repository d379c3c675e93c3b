/*
 * Sets the item-edit presenter's seven dependencies through static setters, each writing one field
 * directly on the given instance, so those fields must stay non-private with these exact names.
 * Each call overwrites the field, null included. No setter reads another, so the order of calls
 * does not matter.
 */
package com.valvilio.room.coordinate.edit.item;

public final class EditCoordItemPresenter_MembersInjector {
  public static void injectRepository(EditCoordItemPresenter instance, com.valvilio.room.coordinate.CoordinateRepository repository) {
    instance.repository = repository;
  }

  public static void injectIchibaItemRepository(EditCoordItemPresenter instance, com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository ichibaItemRepository) {
    instance.ichibaItemRepository = ichibaItemRepository;
  }

  /**
   * The plain Android SharedPreferences and Resources are injected here, whereas the info-edit
   * presenter gets a SharedPreferenceRepository instead.
   */
  public static void injectSharedPreferences(EditCoordItemPresenter instance, android.content.SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectResources(EditCoordItemPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectRoomRatTracker(EditCoordItemPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  /**
   * Stores the RxJava Observable stream of sessions itself, not a single Session value.
   */
  public static void injectSession(EditCoordItemPresenter instance, io.reactivex.Observable<com.valvilio.room.services.sso.Session> session) {
    instance.session = session;
  }

  public static void injectImageProcessingRepository(EditCoordItemPresenter instance, com.valvilio.room.common.image.ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }
}
