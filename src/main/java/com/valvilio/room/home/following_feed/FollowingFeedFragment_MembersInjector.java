package com.valvilio.room.home.following_feed;

import com.valvilio.room.common.mvp.core.repository.SharedPreferenceRepository;
import unnamed.ResourceProvider;

/**
 * Static setters for the fields FollowingFeedFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class FollowingFeedFragment_MembersInjector {
  public static void injectAndroidResource(FollowingFeedFragment instance, ResourceProvider androidResource) {
    instance.androidResource = androidResource;
  }

  public static void injectSharedPreferenceRepository(FollowingFeedFragment instance, SharedPreferenceRepository sharedPreferenceRepository) {
    instance.sharedPreferenceRepository = sharedPreferenceRepository;
  }
}
