package com.valvilio.room.common.user;

import android.content.res.Resources;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.BlockApi;
import com.valvilio.room.services.api.FollowApi;
import com.valvilio.room.services.sso.AppUser;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.util.Set;

import retrofit2.Call;

/**
 * Static setters that fill UserAdapter's package-private fields. Each one only assigns, so a field
 * stays null until its setter has run. They must finish before the UserAdapter constructor reads
 * them.
 */
public final class UserAdapter_MembersInjector {

  public static void injectResources(UserAdapter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectRatTracker(UserAdapter instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectBlockApi(UserAdapter instance, BlockApi blockApi) {
    instance.blockApi = blockApi;
  }

  public static void injectFollowApi(UserAdapter instance, FollowApi followApi) {
    instance.followApi = followApi;
  }

  public static void injectPicasso(UserAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserObservable(UserAdapter instance, Observable<AppUser> userObservable) {
    instance.userObservable = userObservable;
  }

  public static void injectCalls(UserAdapter instance, Set<Call> calls) {
    instance.calls = calls;
  }
}
