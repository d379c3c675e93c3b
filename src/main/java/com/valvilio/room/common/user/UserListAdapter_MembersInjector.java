package com.valvilio.room.common.user;

import android.content.res.Resources;

import com.valvilio.room.services.analytics.rat.RoomRatTracker;
import com.valvilio.room.services.api.BlockApi;
import com.valvilio.room.services.api.FollowApi;
import com.valvilio.room.services.sso.RakutenSDKManager;
import com.valvilio.room.services.sso.SSOManager;
import com.squareup.picasso.Picasso;

import java.util.Set;

import retrofit2.Call;

/**
 * Static setters that fill UserListAdapter's fields. Each one only assigns, so the target fields
 * must be visible within this package. A field stays null until its setter has run on an existing
 * instance.
 */
public final class UserListAdapter_MembersInjector {

  public static void injectResources(UserListAdapter instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectRatTracker(UserListAdapter instance, RoomRatTracker ratTracker) {
    instance.ratTracker = ratTracker;
  }

  public static void injectBlockApi(UserListAdapter instance, BlockApi blockApi) {
    instance.blockApi = blockApi;
  }

  public static void injectFollowApi(UserListAdapter instance, FollowApi followApi) {
    instance.followApi = followApi;
  }

  public static void injectSdkManager(UserListAdapter instance, RakutenSDKManager sdkManager) {
    instance.sdkManager = sdkManager;
  }

  public static void injectSsoManager(UserListAdapter instance, SSOManager ssoManager) {
    instance.ssoManager = ssoManager;
  }

  public static void injectPicasso(UserListAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectCalls(UserListAdapter instance, Set<Call> calls) {
    instance.calls = calls;
  }
}
