package com.valvilio.room.affiliate.list;

import unnamed.RoomRatTracker;

/**
 * The static setter that places the RoomRatTracker into an AffiliateListPresenter.
 */
public final class AffiliateListPresenter_MembersInjector {
  public static void injectRoomRatTracker(AffiliateListPresenter instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }
}
