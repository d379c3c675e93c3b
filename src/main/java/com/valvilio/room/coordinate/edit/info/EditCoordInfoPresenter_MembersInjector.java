/*
 * Supplies the info-edit presenter's five dependencies through static setters, each writing one
 * field directly on the given instance. Each call replaces the field's value, null included.
 * Because no setter reads another, they can run in any order, but the presenter's fields must stay
 * non-private and keep these exact names.
 */
package com.valvilio.room.coordinate.edit.info;

public final class EditCoordInfoPresenter_MembersInjector {
  public static void injectRepository(EditCoordInfoPresenter instance, com.valvilio.room.coordinate.CoordinateRepository repository) {
    instance.repository = repository;
  }

  public static void injectSession(EditCoordInfoPresenter instance, io.reactivex.Observable<com.valvilio.room.services.sso.Session> session) {
    instance.session = session;
  }

  public static void injectRoomRatTracker(EditCoordInfoPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectStaticJsonApi(EditCoordInfoPresenter instance, com.valvilio.room.services.api.StaticJsonApi staticJsonApi) {
    instance.staticJsonApi = staticJsonApi;
  }

  public static void injectSharedPreferenceRepository(EditCoordInfoPresenter instance, com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }
}
