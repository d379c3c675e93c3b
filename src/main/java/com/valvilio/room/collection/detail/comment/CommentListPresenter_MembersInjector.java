package com.valvilio.room.collection.detail.comment;

import android.content.res.Resources;

import com.valvilio.room.collection.CollectionRepository;
import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.sso.SSOManager;
import com.valvilio.room.services.sso.Session;

import io.reactivex.Observable;

/**
 * Each method assigns a presenter field directly, so these five fields must stay non-private and
 * non-final.
 */
public final class CommentListPresenter_MembersInjector {
  public static void injectResources(CommentListPresenter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectCollectionRepository(CommentListPresenter instance,
      CollectionRepository collectionRepository) {
    instance.collectionRepository = collectionRepository;
  }

  public static void injectRatTracker(CommentListPresenter instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectSsoManager(CommentListPresenter instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  /**
   * Receives an Observable of Session rather than a single Session; the presenter has to subscribe
   * to get a value.
   */
  public static void injectSessionObservable(CommentListPresenter instance,
      Observable<Session> sessionObservable) {
    instance.sessionObservable = sessionObservable;
  }
}
