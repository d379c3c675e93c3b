package com.valvilio.room.home.following_feed.coordinate_feed;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;

/**
 * Static setters for the fields FeedCoordinateFragment has injected. Each call overwrites any earlier value, null
 * included.
 */
public final class FeedCoordinateFragment_MembersInjector {
  public static void injectApp(FeedCoordinateFragment instance, Application app) {
    instance.app = app;
  }

  public static void injectEventBus(FeedCoordinateFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAppSessionState(FeedCoordinateFragment instance, kotlinx.coroutines.flow.StateFlow<unnamed.AuthResult> appSessionState) {
    instance.appSessionState = appSessionState;
  }
}
