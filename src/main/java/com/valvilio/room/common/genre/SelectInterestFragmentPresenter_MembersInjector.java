/*
 * Static setters that fill the tracker and InterestApi fields a SelectInterestFragmentPresenter
 * uses in its load, save and finish methods; each overwrites the earlier value.
 */
package com.valvilio.room.common.genre;

import unnamed.RoomRatTracker;
import com.valvilio.room.services.api.InterestApi;

public final class SelectInterestFragmentPresenter_MembersInjector {
  public static void injectRatTracker(SelectInterestFragmentPresenter instance,
      RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectInterestApi(SelectInterestFragmentPresenter instance,
      InterestApi interestApi) {
    instance.interestApi = interestApi;
  }
}
