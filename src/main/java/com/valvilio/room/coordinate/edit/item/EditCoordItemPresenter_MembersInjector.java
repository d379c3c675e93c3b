package com.valvilio.room.coordinate.edit.item;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.valvilio.room.common.image.ImageProcessingRepository;
import com.valvilio.room.coordinate.CoordinateRepository;
import com.valvilio.room.coordinate.create.itemselection.IchibaItemRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.Session;

import io.reactivex.Observable;

/**
 * Every method writes a presenter field directly, so these fields must stay non-private under
 * their current names.
 */
public final class EditCoordItemPresenter_MembersInjector {
  public static void injectRepository(
      EditCoordItemPresenter instance, CoordinateRepository repository) {
    instance.repository = repository;
  }

  public static void injectImageProcessingRepository(
      EditCoordItemPresenter instance, ImageProcessingRepository imageProcessingRepository) {
    instance.imageProcessingRepository = imageProcessingRepository;
  }

  public static void injectIchibaItemRepository(
      EditCoordItemPresenter instance, IchibaItemRepository ichibaItemRepository) {
    instance.ichibaItemRepository = ichibaItemRepository;
  }

  public static void injectResources(EditCoordItemPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * The field is named session even though it receives an Observable<Session>. It holds the
   * stream, not a single session.
   */
  public static void injectSessionObservable(
      EditCoordItemPresenter instance, Observable<Session> session) {
    instance.session = session;
  }

  public static void injectSharedPreferences(
      EditCoordItemPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectRatTracker(
      EditCoordItemPresenter instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
