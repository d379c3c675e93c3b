package com.valvilio.room.home.following_feed.collect_feed;

/**
 * Static setters for the fields FeedCollectFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class FeedCollectFragment_MembersInjector {
  public static void injectBrazeService(FeedCollectFragment instance, unnamed.BrazeService brazeService) {
    instance.brazeService = brazeService;
  }

  public static void injectFeedCollectRepository(FeedCollectFragment instance, unnamed.FeedCollectRepository feedCollectRepository) {
    instance.feedCollectRepository = feedCollectRepository;
  }

  public static void injectNavigationHelper(FeedCollectFragment instance, com.valvilio.room.common.navigation.NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }
}
