package com.valvilio.room.collect.detail;

import android.content.SharedPreferences;

import unnamed.RoomRatTracker;
import com.valvilio.room.services.sso.AppUser;
import com.valvilio.room.services.sso.SSOManager;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

/**
 * Field setters for the detail activity. The user stream is injected as an Observable, so the
 * activity subscribes to it and is not handed a fixed user.
 */
public final class CollectDetailActivity_MembersInjector {
  public static void injectPrefs(CollectDetailActivity instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectRatTracker(CollectDetailActivity instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectSsoManager(CollectDetailActivity instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectPicasso(CollectDetailActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Stores the Observable itself, not a current value.
   */
  public static void injectUserObservable(CollectDetailActivity instance,
      Observable<AppUser> userObservable) {
    instance.userObservable = userObservable;
  }
}
