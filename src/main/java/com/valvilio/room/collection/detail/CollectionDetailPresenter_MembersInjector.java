package com.valvilio.room.collection.detail;

import android.content.Context;

import com.valvilio.room.collection.CollectionRepository;
import com.valvilio.room.common.mvp.core.AndroidResource;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.SessionService;

/**
 * Assigns presenter fields directly; they must stay non-private and are unset until these run.
 */
public final class CollectionDetailPresenter_MembersInjector {
  /**
   * The parameter is the application context, so holding it does not pin an activity.
   */
  public static void injectContext(CollectionDetailPresenter instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectRepository(CollectionDetailPresenter instance,
      CollectionRepository collectionRepository) {
    instance.collectionRepository = collectionRepository;
  }

  public static void injectResource(CollectionDetailPresenter instance,
      AndroidResource androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectRatTracker(CollectionDetailPresenter instance,
      RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSessionService(CollectionDetailPresenter instance,
      SessionService sessionService) {
    instance.sessionService = sessionService;
  }
}
