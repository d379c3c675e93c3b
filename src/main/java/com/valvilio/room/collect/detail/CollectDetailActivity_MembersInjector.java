/*
 * Static setters that store shared preferences, a RoomRatTracker, a SessionManager, an
 * ImageLoader3 and an AppUser observable into fields of a CollectDetailActivity. Several method
 * names differ from the fields they fill.
 */
package com.valvilio.room.collect.detail;

import android.content.SharedPreferences;

import unnamed.RoomRatTracker;
import unnamed.AppUser;
import unnamed.SessionManager;
import unnamed.ImageLoader3;

import io.reactivex.Observable;

public final class CollectDetailActivity_MembersInjector {
  public static void injectPrefs(CollectDetailActivity instance, SharedPreferences prefs) {
    instance.sharedPreferences = prefs;
  }

  public static void injectRatTracker(CollectDetailActivity instance, RoomRatTracker ratTracker) {
    instance.roomRatTracker = ratTracker;
  }

  /**
   * Writes the SessionManager into the authManager field.
   */
  public static void injectSsoManager(CollectDetailActivity instance, SessionManager ssoManager) {
    instance.authManager = ssoManager;
  }

  /**
   * Writes an ImageLoader3 into the imageLoader field.
   */
  public static void injectPicasso(CollectDetailActivity instance, ImageLoader3 picasso) {
    instance.imageLoader = picasso;
  }

  /**
   * Only keeps the Observable reference; nothing subscribes to it here.
   */
  public static void injectUserObservable(CollectDetailActivity instance,
      Observable<AppUser> userObservable) {
    instance.appUserObservable = userObservable;
  }
}
