/*
 * Static setters that write five dependencies of a RegisterCoordPresenter straight into its
 * fields, from preferences and resources through to the repository, tracker and session stream.
 * Each call only assigns its argument to one field with no checks, so a null argument is stored as
 * null, and the calls do not depend on each other's order.
 */
package com.valvilio.room.coordinate.edit.register;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.valvilio.room.coordinate.CoordinateRepository;
import unnamed.RoomRatTracker;
import com.valvilio.room.services.sso.Session;

import io.reactivex.Observable;

public final class RegisterCoordPresenter_MembersInjector {
  public static void injectSharedPreferences(
      RegisterCoordPresenter instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectResources(RegisterCoordPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectCoordinateRepository(
      RegisterCoordPresenter instance, CoordinateRepository repository) {
    instance.repository = repository;
  }

  public static void injectRatTracker(
      RegisterCoordPresenter instance, RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSessionObservable(
      RegisterCoordPresenter instance, Observable<Session> sessionObservable) {
    instance.sessionObservable = sessionObservable;
  }
}
