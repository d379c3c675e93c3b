/*
 * Supplies CommentListPresenter with its tracker, SSO manager, resources, collection repository
 * and session stream. Each is written straight into a package-visible field of an instance that
 * must already exist, and none of these setters checks for null.
 */
package com.valvilio.room.collection.detail.comment;

public final class CommentListPresenter_MembersInjector {
  public static void injectRoomRatTracker(CommentListPresenter instance, unnamed.RoomRatTracker roomRatTracker) {
    instance.roomRatTracker = roomRatTracker;
  }

  public static void injectSsoManager(CommentListPresenter instance, com.valvilio.room.services.sso.SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectResources(CommentListPresenter instance, android.content.res.Resources resources) {
    instance.resources = resources;
  }

  public static void injectRepository(CommentListPresenter instance, com.valvilio.room.collection.CollectionRepository repository) {
    instance.repository = repository;
  }

  /**
   * The session arrives as an RxJava Observable, so the presenter subscribes to it rather than
   * receiving one fixed Session value.
   */
  public static void injectSessionObservable(CommentListPresenter instance, io.reactivex.Observable<com.valvilio.room.services.sso.Session> sessionObservable) {
    instance.sessionObservable = sessionObservable;
  }
}
