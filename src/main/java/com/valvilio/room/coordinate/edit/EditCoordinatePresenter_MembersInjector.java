package com.valvilio.room.coordinate.edit;

/**
 * Each method writes one presenter field directly, so repository, session, eventBus and
 * roomRatTracker must stay non-private with these exact names.
 */
public final class EditCoordinatePresenter_MembersInjector {
  public static void injectRepository(EditCoordinatePresenter instance, com.valvilio.room.coordinate.CoordinateRepository repository) {
    instance.repository = repository;
  }

  public static void injectSession(EditCoordinatePresenter instance, io.reactivex.Observable<com.valvilio.room.services.sso.Session> session) {
    instance.session = session;
  }

  public static void injectRoomRatTracker(EditCoordinatePresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectEventBus(EditCoordinatePresenter instance, org.greenrobot.eventbus.EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
