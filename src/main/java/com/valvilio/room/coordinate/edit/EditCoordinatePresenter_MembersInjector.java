package com.valvilio.room.coordinate.edit;

import com.valvilio.room.coordinate.CoordinateRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.Session;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Each method writes one presenter field directly, so repository, session, eventBus and
 * roomRatTracker must stay non-private with these exact names.
 */
public final class EditCoordinatePresenter_MembersInjector {
  public static void injectCoordinateRepository(
      EditCoordinatePresenter instance, CoordinateRepository repository) {
    instance.repository = repository;
  }

  public static void injectSessionObservable(
      EditCoordinatePresenter instance, Observable<Session> sessionObservable) {
    instance.session = sessionObservable;
  }

  public static void injectEventBus(EditCoordinatePresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectRatTracker(
      EditCoordinatePresenter instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
