package com.valvilio.room.home.following_feed.collection_feed;

/**
 * Static setters for the fields FeedCollectionFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class FeedCollectionFragment_MembersInjector {
  public static void injectAuthManager(FeedCollectionFragment instance, unnamed.SessionManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectAppSessionState(FeedCollectionFragment instance, kotlinx.coroutines.flow.StateFlow<unnamed.AuthResult> appSessionState) {
    instance.appSessionState = appSessionState;
  }
}
