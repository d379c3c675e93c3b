package com.valvilio.room.coordinate.edit.info;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.coordinate.CoordinateRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.StaticJsonApi;
import com.valvilio.room.services.sso.Session;

import io.reactivex.Observable;

/**
 * Every method writes a presenter field directly, so those fields must stay non-private with these
 * names.
 */
public final class EditCoordInfoPresenter_MembersInjector {
  /**
   * The component's temp-user-info binding is a StaticJsonApi; it fills staticJsonApi.
   */
  public static void injectTempUserInfoApi(EditCoordInfoPresenter instance, StaticJsonApi api) {
    instance.staticJsonApi = api;
  }

  public static void injectCoordinateRepository(
      EditCoordInfoPresenter instance, CoordinateRepository repository) {
    instance.repository = repository;
  }

  public static void injectSessionObservable(
      EditCoordInfoPresenter instance, Observable<Session> sessionObservable) {
    instance.session = sessionObservable;
  }

  public static void injectRatTracker(
      EditCoordInfoPresenter instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectPreferenceRepository(
      EditCoordInfoPresenter instance, SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }
}
