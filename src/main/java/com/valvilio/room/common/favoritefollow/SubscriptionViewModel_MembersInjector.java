package com.valvilio.room.common.favoritefollow;

import unnamed.UserRepository;

/**
 * Static setters for the fields SubscriptionViewModel has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class SubscriptionViewModel_MembersInjector {
  public static void injectFollowRepository(SubscriptionViewModel instance, UserRepository followRepository) {
    instance.followRepository = followRepository;
  }
}
