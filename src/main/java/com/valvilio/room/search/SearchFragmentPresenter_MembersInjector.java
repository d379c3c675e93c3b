package com.valvilio.room.search;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import com.valvilio.room.services.sso.SessionService;

import java.util.Random;

import unnamed.RoomRatTracker;

/**
 * Static setters for the fields SearchFragmentPresenter has injected. Each call overwrites any
 * earlier value, null included.
 */
public final class SearchFragmentPresenter_MembersInjector {
  public static void injectRatTracker(SearchFragmentPresenter instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectSessionService(SearchFragmentPresenter instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectSharedPreferenceRepository(SearchFragmentPresenter instance,
      SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }

  public static void injectRandom(SearchFragmentPresenter instance, Random random) {
    instance.random = random;
  }
}
